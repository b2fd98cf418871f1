/*
 * Adds a configured upgrade item to the drops of listed mob types when they die. The constructor
 * reads the mob list, the overall drop percentage and the sum of all upgrade DropChance weights,
 * then registers itself as a listener. On each death the handler checks the mob type first, then
 * the percentage roll, then picks one upgrade by weight and has UpgradeCreator build it.
 */
package com.selbeza.upgrades;

import java.util.List;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MobMonitor implements Listener {

	private JavaPlugin plugin;
	List<String> dropMobs;
	/**
	 * totalChance is summed once here, while the handler rereads each weight from config on every
	 * death.
	 */
	int dropChance, totalChance;

	Set<String> upgradesSet;
	String[] upgrades;
	String name, item, group, enchantment, strength, upgradeSection;
	UpgradeCreator upcr;
	ItemStack upgrade;

	public MobMonitor(JavaPlugin plugin) {
		this.plugin = plugin;
		upcr = new UpgradeCreator(plugin);

		dropMobs = plugin.getConfig().getStringList("Config.ItemDropMobs");
		dropChance = plugin.getConfig().getInt("Config.UpgradeDropChance");

		upgradesSet = plugin.getConfig().getConfigurationSection("Upgrades").getKeys(false);

		for (String up : upgradesSet) {
			totalChance = totalChance + plugin.getConfig().getInt("Upgrades." + up + ".DropChance");
		}

		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onEntityDeathEvent(EntityDeathEvent event) {
		for (int i = 0; i < dropMobs.size(); i++) {

			if (event.getEntityType().name().equalsIgnoreCase(dropMobs.get(i))) {

				// With dropChance 25 the roll passes for values 0 through 25, which is 26 of the
				// 100 possible values.
				if ((int) (Math.random() * 100) <= this.dropChance) {

					// weighted pick using each upgrade's DropChance
					int r = (int) (Math.random() * totalChance);
					// Example: weights 10 and 30 give a total of 40; r = 15 drops to 5 after the
					// first weight and to -25 after the second, so the second upgrade is chosen.
					// If every weight is 0, r stays 0 and nothing drops.
					for (String up : upgradesSet) {
						r = r - plugin.getConfig().getInt("Upgrades." + up + ".DropChance");
						if (r < 0) {

							name = plugin.getConfig().getString("Upgrades." + up + ".DisplayName");
							item = plugin.getConfig().getString("Upgrades." + up + ".DisplayItem");
							group = plugin.getConfig().getString("Upgrades." + up + ".Group");
							enchantment = plugin.getConfig().getString("Upgrades." + up + ".Enchantment");
							strength = plugin.getConfig().getString("Upgrades." + up + ".EnchantStrength");
							upgradeSection = up;

							upgrade = upcr.createUpgrade(upgradeSection, name, item, group, enchantment, strength);

							if (upgrade != null) {
								event.getDrops().add(upgrade);
							} else {
								plugin.getLogger().info(item + "  is an improper item type. Mob couldn't drop: " 
										+ plugin.getConfig().getString("Upgrades." + up + ".DisplayName"));
							}
							
							break;
						}

					}

				}

				// Stops after the first matching name, so a mob listed twice still gets only one
				// roll.
				break;
			}

		}

	}

}
