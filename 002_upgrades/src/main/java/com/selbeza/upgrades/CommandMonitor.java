package com.selbeza.upgrades;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Answers /upgrades with one line for each configured upgrade. It registers itself as the
 * command's executor when constructed.
 */
public class CommandMonitor implements CommandExecutor{

	private JavaPlugin plugin;
	
	public CommandMonitor(JavaPlugin plugin){
		
		//set it up
		this.plugin=plugin;
		
		//register it
		plugin.getCommand("upgrades").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		
		// Arguments are a wrong use, so the server shows the usage instead.
		if (args.length > 0){
			return false;
		}
		
		// One line per key under Upgrades, in file order.
		for (String up: plugin.getConfig().getConfigurationSection("Upgrades").getKeys(false)){
			sender.sendMessage(plugin.getConfig().getString("Upgrades."+ up +".DisplayName") + ": "
					+ plugin.getConfig().getString("Upgrades."+ up +".Group") + " "
					+ plugin.getConfig().getString("Upgrades."+ up +".Enchantment") + " - "
					+ plugin.getConfig().getString("Upgrades."+ up +".EnchantStrength"));
		}
		return true;
	}
}
