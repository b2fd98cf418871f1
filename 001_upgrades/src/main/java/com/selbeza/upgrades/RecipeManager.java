/*
 * Registers one shaped crafting recipe for each entry under the Upgrades config section, with the
 * upgrade item from UpgradeCreator as its result. Construction runs the whole registration at
 * once. For each entry, the Recipe list supplies nine material names, laid row by row over a 3x3
 * grid lettered A to I. Each slot is matched and set on its own, so a bad name skips only that
 * slot. An entry whose DisplayItem can't be built gets no recipe and is logged.
 */
package com.selbeza.upgrades;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class RecipeManager {

	JavaPlugin plugin;

	/**
	 * These fields are overwritten for each entry in turn and only carry values into
	 * createUpgrade.
	 */
	String name, item, group, enchantment, strength, upgradeSection;

	UpgradeCreator upcr;
	ItemStack upgrade;

	public RecipeManager(JavaPlugin plugin) {
		this.plugin = plugin;

		upcr = new UpgradeCreator(plugin);

		// Registration happens inside the constructor, so the config must be loaded before this
		// object is built.
		addRecipes();

	}

	public void addRecipes() {

		Set<String> upgradesSet = plugin.getConfig()
				.getConfigurationSection("Upgrades").getKeys(false);

		for (String section : upgradesSet) {

			// Entries past the ninth are never read, because only indices 0 to 8 are used below.
			List<String> recipe = plugin.getConfig().getStringList(
					"Upgrades." + section + ".Recipe");
			// A missing entry stands as null, which no material matches, so its slot is logged.
			while (recipe.size() < 9) {
				recipe.add(null);
			}

			plugin.getLogger().info(
					"Creating Upgrade: "
							+ plugin.getConfig().getString(
									"Upgrades." + section + ".DisplayName"));

			name = plugin.getConfig().getString(
					"Upgrades." + section + ".DisplayName");
			item = plugin.getConfig().getString(
					"Upgrades." + section + ".DisplayItem");

			group = plugin.getConfig()
					.getString("Upgrades." + section + ".Group");
			enchantment = plugin.getConfig().getString(
					"Upgrades." + section + ".Enchantment");
			strength = plugin.getConfig().getString(
					"Upgrades." + section + ".EnchantStrength");

			upgradeSection = section;

			// A new ItemStack is built for each entry, from the same keys MobMonitor reads for
			// drops.
			upgrade = upcr.createUpgrade(upgradeSection, name, item, group, enchantment, strength);

			if (upgrade != null) {

				ShapedRecipe upgradeRecipe = new ShapedRecipe(upgrade);

				// Rows ABC, DEF and GHI map list indices 0-2, 3-5 and 6-8; for example,
				// recipe.get(4) fills E, the centre slot.
				upgradeRecipe.shape("ABC", "DEF", "GHI");

				try {
					// A slot naming AIR gets no ingredient and stays an empty grid position. Any
					// RuntimeException from matching or setting is caught for that slot alone, so
					// the other eight are still tried and the recipe is still added.
					if (Material.matchMaterial(recipe.get(0)) != Material.AIR) {
						upgradeRecipe.setIngredient('A',
								Material.matchMaterial(recipe.get(0)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(0) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(1)) != Material.AIR) {
						upgradeRecipe.setIngredient('B',
								Material.matchMaterial(recipe.get(1)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(1) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(2)) != Material.AIR) {
						upgradeRecipe.setIngredient('C',
								Material.matchMaterial(recipe.get(2)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(2) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(3)) != Material.AIR) {
						upgradeRecipe.setIngredient('D',
								Material.matchMaterial(recipe.get(3)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(3) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(4)) != Material.AIR) {
						upgradeRecipe.setIngredient('E',
								Material.matchMaterial(recipe.get(4)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(4) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(5)) != Material.AIR) {
						upgradeRecipe.setIngredient('F',
								Material.matchMaterial(recipe.get(5)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(5) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(6)) != Material.AIR) {
						upgradeRecipe.setIngredient('G',
								Material.matchMaterial(recipe.get(6)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(6) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(7)) != Material.AIR) {
						upgradeRecipe.setIngredient('H',
								Material.matchMaterial(recipe.get(7)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(7) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}

				try {
					if (Material.matchMaterial(recipe.get(8)) != Material.AIR) {
						upgradeRecipe.setIngredient('I',
								Material.matchMaterial(recipe.get(8)));
					}
				} catch (RuntimeException e) {
					plugin.getLogger().info(
							recipe.get(8) + "  is an improper recipe item type. Failed creation of: " + 
					plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
				}
				
				// Added even when some slots failed, with those slots left unset.
				plugin.getServer().addRecipe(upgradeRecipe);

			} else {

				// Reached when createUpgrade returned null, which happens when DisplayItem doesn't
				// name a material.
				plugin.getLogger().info(
						item + "  is an improper item type. Failed creation of: " + 
				plugin.getConfig().getString("Upgrades." + section + ".DisplayName"));
			}

		}

	}
}
