package com.selbeza.upgrades;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class UpgradeCreator {
	
	JavaPlugin plugin;
	
	String name;
	String item;
	String group;
	String enchantment;
	String strength;
	
	String upgradeInfo1;
	String upgradeInfo2;
	
	public UpgradeCreator(JavaPlugin plugin){
		
		this.plugin = plugin;
		//set up some upgrade info
		upgradeInfo1 = ChatColor.YELLOW + "Right click the upgrade and then right";
		upgradeInfo2 = ChatColor.YELLOW + "click the item you wish to add it to";
	}

	
	/**
	 * Returns a one-item stack of the given material with its display name and lore set, or null
	 * if item is not a material. The first lore line reads like "Weapon Upgrade: Sharpness - 3",
	 * and UpgradeManager parses that line.
	 */
	public ItemStack createUpgrade(String name, String item, String group, String enchantment, String strength){
		
		//set the info
		this.name = name;
		this.item = item;
		this.group = group;
		this.enchantment = enchantment;
		this.strength = strength;
		
		//give up if the item doesn't name a material
		try {
			// A name whose lookup throws is treated the same as an unknown one.
			if (Material.matchMaterial(item) == null)
				return null;
		} catch (RuntimeException e) {
			return null;
		}
		ItemStack upgrade = new ItemStack(Material.matchMaterial(item),1);
		//set the name
		ItemMeta itemMeta = upgrade.getItemMeta();
		itemMeta.setDisplayName(name);
		//set the lore
		List<String> upgradeInfo = Arrays.asList(group+" Upgrade: "+enchantment+" - "+strength,
				upgradeInfo1,upgradeInfo2);
		itemMeta.setLore(upgradeInfo);
		//save it into the item 
		upgrade.setItemMeta(itemMeta);
		
		//return the item you created
		return upgrade;
	}	
}
