package com.selbeza.upgrades;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Upgrades plugin: upgrade items that can be crafted or dropped by mobs
 * and applied to equipment to enchant it.
 */

public class Upgrades extends JavaPlugin{
	
	@Override
	public void onEnable(){
		
		//create ze configs
		saveDefaultConfig();
		
		getLogger().info(" -- Config loaded! -- ");
		
		new UpgradeManager(this);
		new CommandMonitor(this);
		
		getLogger().info("-- Adding Recipes --");
		// Recipes and drop weights are read once here, so config edits take effect only after
		// re-enabling.
		new RecipeManager(this);
		new MobMonitor(this);
		getLogger().info("-- All set! --");
	}
	
	@Override
	public void onDisable(){
		getLogger().info("-- Thanks for using Upgrades! --");
	}

}
