/*
 * Registers one shaped crafting recipe for each entry under the config's Upgrades section, each
 * producing the upgrade item that UpgradeCreator builds from that entry's display fields. The
 * constructor runs addRecipes straight away, so building a RecipeManager is what registers the
 * recipes. Each entry's Recipe list fills a three by three grid slot by slot, and each slot is set
 * or logged on its own before the recipe goes to the server.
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
	 * These are overwritten for each section in turn and hold the last section's values
	 * afterwards.
	 */
	String name;
	String item;
	String group;
	String enchantment;
	String strength;
	
	UpgradeCreator upcr;
	ItemStack upgrade;
	
	public RecipeManager(JavaPlugin plugin){
		
		this.plugin = plugin;
		//upcr is for getting the upgrade from the enchantments
		upcr = new UpgradeCreator(plugin);
		
		addRecipes();
	}
	
	public void addRecipes(){
		
		// If the config has no Upgrades section, this is null and the call throws before any
		// recipe is added.
		Set<String> upgradesSet = plugin.getConfig().getConfigurationSection("Upgrades").getKeys(false);
		
		for (String section: upgradesSet){
			
			// A missing Recipe key gives an empty list, which the padding turns into nine null
			// slots; entries past the ninth are never read.
			List<String> recipe = plugin.getConfig().getStringList("Upgrades."+section+".Recipe");
			// A missing entry stands as null, which no material matches, so its slot is logged.
			while (recipe.size() < 9)
				recipe.add(null);
			
			// The display name is logged before creation, so any failure message that follows
			// belongs to this entry.
			plugin.getLogger().info("Creating Upgrade: " + plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
			
			//get the name String
			name = plugin.getConfig().getString("Upgrades."+ section +".DisplayName");
			item = plugin.getConfig().getString("Upgrades."+ section +".DisplayItem");
			group = plugin.getConfig().getString("Upgrades."+ section +".Group");
			enchantment = plugin.getConfig().getString("Upgrades."+ section +".Enchantment");
			strength = plugin.getConfig().getString("Upgrades."+ section +".EnchantStrength");
			upgrade = upcr.createUpgrade(name, item, group, enchantment, strength);
		
			// A null upgrade means DisplayItem named no material, so the whole entry is skipped
			// and no recipe is added for it.
			if (upgrade == null){
				
				plugin.getLogger().info(item + "  is an improper "
						+ "item type. Failed creation of: " + 
						plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
			} else {
			
				//The recipe list from the config fills this shaped grid:
				//ABC
				//DEF
				//GHI
				ShapedRecipe shapedRecipe = new ShapedRecipe(upgrade);
				// List index i goes to the i-th letter, row by row: index 0 is the top left, index
				// 4 the centre and index 8 the bottom right.
				shapedRecipe.shape("ABC","DEF","GHI");
				
				
				//set into the recipe			
				try {
					// A slot matching AIR is left with no ingredient; a slot whose lookup or
					// setIngredient throws is logged and also left with none.
					if (Material.matchMaterial(recipe.get(0)) != Material.AIR)
						shapedRecipe.setIngredient('A',Material.matchMaterial(recipe.get(0)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(0) + "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				// Each slot has its own try, so one bad entry does not stop the slots after it.
				try {
					if (Material.matchMaterial(recipe.get(1)) != Material.AIR)
						shapedRecipe.setIngredient('B',Material.matchMaterial(recipe.get(1)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(1) + "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				try {
					if (Material.matchMaterial(recipe.get(2)) != Material.AIR)
						shapedRecipe.setIngredient('C',Material.matchMaterial(recipe.get(2)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(2) + "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				try {
					if (Material.matchMaterial(recipe.get(3)) != Material.AIR)
						shapedRecipe.setIngredient('D',Material.matchMaterial(recipe.get(3)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(3) + "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				try {
					if (Material.matchMaterial(recipe.get(4)) != Material.AIR)
						shapedRecipe.setIngredient('E',Material.matchMaterial(recipe.get(4)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(4) + "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				try {
					if (Material.matchMaterial(recipe.get(5)) != Material.AIR)
						shapedRecipe.setIngredient('F',Material.matchMaterial(recipe.get(5)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(5) + "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				try {
					if (Material.matchMaterial(recipe.get(6)) != Material.AIR)
						shapedRecipe.setIngredient('G',Material.matchMaterial(recipe.get(6)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(6) + "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				try {
					if (Material.matchMaterial(recipe.get(7)) != Material.AIR)
						shapedRecipe.setIngredient('H',Material.matchMaterial(recipe.get(7)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(7)+ "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				// Even with failed slots, the recipe is still added afterwards with whatever
				// ingredients were set.
				try {
					if (Material.matchMaterial(recipe.get(8)) != Material.AIR)
						shapedRecipe.setIngredient('I',Material.matchMaterial(recipe.get(8)));
				} catch (RuntimeException e){
					plugin.getLogger().info(recipe.get(8)+ "  is an improper "
							+ "recipe item type. Failed creation of: " + 
							plugin.getConfig().getString("Upgrades."+ section +".DisplayName"));
				}
				
				//finally, let's add this guy
				plugin.getServer().addRecipe(shapedRecipe);
			}
		}
	}
}
