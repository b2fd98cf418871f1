/*
 * Builds the single-item stack that represents an upgrade. The material comes from a config name,
 * and dye and wool take their colour data from the entry's DyeColorNumber. The display name and
 * three lore lines carry the upgrade's group, enchantment and strength, plus instructions for use.
 * Both callers pass values read from the same Upgrades keys.
 */
package com.selbeza.upgrades;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class UpgradeCreator {

	JavaPlugin plugin;

	String name, item, group, enchantment, strength, upgradeSection;
	String upgradeInfo1, upgradeInfo2;

	public UpgradeCreator(JavaPlugin plugin) {

		this.plugin = plugin;
		upgradeInfo1 = ChatColor.YELLOW + "Right click the upgrade and then right";
		upgradeInfo2 = ChatColor.YELLOW + "click the item you wish to add it to";

	}

	/**
	 * Returns null when item is not a material name or matching throws. The arguments are also
	 * kept in fields, which each call overwrites.
	 */
	public ItemStack createUpgrade(String upgradeSection, String name, String item, String group, String enchantment,
			String strength) {

		this.name = name;
		this.item = item;
		this.group = group;
		this.enchantment = enchantment;
		this.strength = strength;
		this.upgradeSection = upgradeSection;

		Material material;
		try {
			material = Material.matchMaterial(item);
		} catch (RuntimeException e) {
			return null;
		}
		if (material == null) {
			return null;
		}

		ItemStack upgrade;

		// if is dye, pull dye color number data value
		if (material.equals(Material.INK_SACK)) {

			// The cast keeps the low 16 bits, so a config value of 65537 becomes 1.
			short dColor = (short) plugin.getConfig().getInt("Upgrades." + upgradeSection + ".DyeColorNumber");
			upgrade = new ItemStack(Material.matchMaterial(item), 1, dColor);

		} else if (material.equals(Material.WOOL)) {

			short wColor = (short) plugin.getConfig().getInt("Upgrades." + upgradeSection + ".DyeColorNumber");
			upgrade = new ItemStack(Material.matchMaterial(item), 1, wColor);

		} else {
			upgrade = new ItemStack(Material.matchMaterial(item), 1);
		}

		ChatColor upNameColor = ChatColor.getByChar(plugin.getConfig().getString("Config.UpgradeNameColor"));

		ItemMeta upgradeMeta = upgrade.getItemMeta();

		upgradeMeta.setDisplayName(upNameColor + name);
		// With group Sword, enchantment SHARPNESS and strength 2, the first lore line reads "Sword
		// Upgrade: SHARPNESS - 2".
		upgradeMeta.setLore(
				Arrays.asList(ChatColor.LIGHT_PURPLE + group + " Upgrade: " + enchantment + " - " + strength, // upgrade
																												// line
						upgradeInfo1, // info
						upgradeInfo2)); // info

		upgrade.setItemMeta(upgradeMeta);

		return upgrade;

	}

}
