/* Stand-in for the Bukkit 1.8 API, not the real one: enchantments, their top levels and the items they fit. */
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL(4, Enchantment.ARMOUR), PROTECTION_FIRE(4, Enchantment.ARMOUR),
	PROTECTION_EXPLOSIONS(4, Enchantment.ARMOUR), PROTECTION_PROJECTILE(4, Enchantment.ARMOUR),
	THORNS(3, Enchantment.ARMOUR), PROTECTION_FALL(4, "_BOOTS"), DEPTH_STRIDER(3, "_BOOTS"), OXYGEN(3, "_HELMET"),
	WATER_WORKER(1, "_HELMET"), DAMAGE_ALL(5, "_SWORD _AXE"), DAMAGE_UNDEAD(5, "_SWORD _AXE"),
	DAMAGE_ARTHROPODS(5, "_SWORD _AXE"), KNOCKBACK(2, "_SWORD"), FIRE_ASPECT(2, "_SWORD"), LOOT_BONUS_MOBS(3, "_SWORD"),
	DIG_SPEED(5, Enchantment.TOOLS), SILK_TOUCH(1, Enchantment.TOOLS), LOOT_BONUS_BLOCKS(3, Enchantment.TOOLS),
	DURABILITY(3, Enchantment.ARMOUR + " _SWORD " + Enchantment.TOOLS + " BOW FISHING_ROD"), ARROW_DAMAGE(5, "BOW"),
	ARROW_KNOCKBACK(2, "BOW"), ARROW_FIRE(1, "BOW"), ARROW_INFINITE(1, "BOW"), LUCK(3, "FISHING_ROD"),
	LURE(3, "FISHING_ROD");

	private static final String ARMOUR = "_HELMET _CHESTPLATE _LEGGINGS _BOOTS";
	private static final String TOOLS = "_PICKAXE _AXE _SPADE";

	private final int maxLevel;
	/** The endings of the material names this enchantment fits. */
	private final String[] fits;

	Enchantment(int maxLevel, String fits) {
		this.maxLevel = maxLevel;
		this.fits = fits.split(" ");
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * In this stub an item fits only when its material's name ends with one of these endings
	 * (DIAMOND_AXE ends in "_AXE", so DAMAGE_ALL fits); in Bukkit, the server decides this.
	 */
	public boolean canEnchantItem(ItemStack item) {
		for (String ending : fits) {
			if (item.getType().name().endsWith(ending)) {
				return true;
			}
		}
		return false;
	}
}
