/*
 * Builds a one-item upgrade stack whose material, display name and lore come from the plugin
 * config. The constructor loads the instruction lines and upgrade label once. Each createUpgrade
 * call puts a lore line holding group, label, enchantment and strength before those lines, and
 * UpgradeManager later parses it. A material name that does not match gives null.
 */
package com.selbeza.upgrades;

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
	String upgradeSection;
	String upgradeStringName;
	List <String> instructions;
	public UpgradeCreator(final JavaPlugin plugin){
		this.plugin = plugin;
		// Each instruction line gets its white prefix here, once, and every createUpgrade call
		// reuses the same list.
		instructions = plugin.getConfig().getStringList("Language.OnItemInstructions");
		upgradeStringName = plugin.getConfig().getString("Language.UpgradeName");
		for(int i = 0; i < instructions.size(); i++){
			instructions.set(i, ChatColor.WHITE+instructions.get(i));
		}
		
	}
	public ItemStack createUpgrade(final String upgradeSection, final String name, final String item, final String group, final String enchantment, final String strength){
		this.name = name;
		this.item = item;
		this.group = group;
		this.enchantment = enchantment;
		this.strength = strength;
		this.upgradeSection = upgradeSection;
		ItemStack upgrade; 
		Material material;
		try{
			material = Material.matchMaterial(item);
		}catch(RuntimeException e){
			
			return null;
		}
		if(material == null){
			return null;
		}
		// Ink sacks and wool take their data value from DyeColorNumber under the given upgrade
		// section; a missing key reads as 0.
		if(material.equals(Material.INK_SACK)){
			short dye = ((short)plugin.getConfig().getInt("Upgrades."+upgradeSection+".DyeColorNumber"));
			upgrade = new ItemStack(Material.matchMaterial(item), 1, dye);
			
		}else if(material.equals(Material.WOOL)){
			short dye = ((short)plugin.getConfig().getInt("Upgrades."+upgradeSection+".DyeColorNumber"));
			upgrade = new ItemStack(Material.matchMaterial(item), 1, dye);
			
		}else {
			
			upgrade = new ItemStack(Material.matchMaterial(item), 1);
		
		}
		
		// Group Weapon, label Upgrade, enchantment Sharpness and strength 3 give the line "Weapon
		// Upgrade: Sharpness - 3". It goes first and is removed after setLore, so the next call
		// starts from the instruction lines alone.
		String loreLine = ChatColor.LIGHT_PURPLE+group+" "+upgradeStringName+": "+enchantment+" - "+strength;
		instructions.add(0,loreLine);
		
		ChatColor color = ChatColor.getByChar(plugin.getConfig().getString("Config.UpgradeNameColor"));
		ItemMeta im = upgrade.getItemMeta();
		im.setDisplayName(color+name);
		im.setLore(instructions);
		upgrade.setItemMeta(im);
		instructions.remove(0);
		return upgrade;			
	}
}
