/* Stand-in for the Bukkit 1.8 API, not the real one: the materials the plug-in, its config and its tests name. */
package org.bukkit;

import java.util.Locale;

public enum Material {
	AIR, INK_SACK, WOOL, PAPER, BOOK, STRING, FEATHER, ARROW, REDSTONE, GLOWSTONE_DUST, BLAZE_POWDER, OBSIDIAN,
	IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD,
	LEATHER_HELMET, IRON_HELMET, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, LEATHER_BOOTS, IRON_BOOTS,
	DIAMOND_BOOTS, WOOD_SWORD, IRON_SWORD, DIAMOND_SWORD, IRON_AXE, DIAMOND_AXE, IRON_PICKAXE, DIAMOND_PICKAXE,
	DIAMOND_SPADE, BOW, FISHING_ROD;

	/** Upper case, spaces to underscores, then the exact name; null when there is none. */
	public static Material matchMaterial(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		try {
			return valueOf(name.toUpperCase(Locale.ENGLISH).replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
