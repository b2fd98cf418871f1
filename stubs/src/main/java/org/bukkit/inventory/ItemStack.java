/* Stand-in for the Bukkit 1.8 API, not the real one: a stack of one material with its data value, meta and enchantments. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stores the material, amount, data value, meta and enchantments; the data value is fixed when the
 * stack is made, unlike Bukkit, which also has setDurability.
 */
public class ItemStack {

	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta = new ItemMeta();
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** The data value, such as a dye's colour. */
	public short getDurability() {
		return durability;
	}

	/** A copy of the meta, or null for air. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		// Always returns true here, unlike Bukkit, which returns false and keeps the old meta when
		// the meta does not suit the material.
		this.meta = meta == null ? new ItemMeta() : meta.clone();
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		if (level < 1 || level > enchantment.getMaxLevel()) {
			throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level
					+ ", bounds are 1 to " + enchantment.getMaxLevel() + ")");
		}
		if (!enchantment.canEnchantItem(this)) {
			throw new IllegalArgumentException("Specified enchantment cannot be applied to this itemstack");
		}
		enchantments.put(enchantment, level);
	}

	/** Equal but for the amount. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && meta.equals(other.meta)
				&& enchantments.equals(other.enchantments);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && amount == ((ItemStack) other).amount && isSimilar((ItemStack) other);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta, enchantments);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.meta = meta.clone();
		copy.enchantments.putAll(enchantments);
		return copy;
	}
}
