/*
 * Adds one weighted random upgrade item to the drops of listed mob types when they die. The
 * constructor sums every upgrade's DropChance once and registers the listener. Each death then
 * rolls whether to drop and, within that sum, which upgrade UpgradeCreator should build.
 */
package com.selbeza.upgrades;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MobMonitor implements Listener{

	private JavaPlugin plugin;
	
	List<String> dropMobs;
	
	int dropChance;
	int totalChance;
	Set<String> upgradesSet;
	String [] upgrades;
	
	String name;
	String item;
	String group;
	String enchantment;
	String strength;
	
	UpgradeCreator upcr;
	ItemStack upgrade;
	
	public MobMonitor(JavaPlugin plugin){
		
		//set it up
		this.plugin=plugin;
		upcr = new UpgradeCreator(plugin);
		dropMobs = plugin.getConfig().getStringList("Config.ItemDropMobs");
		dropChance = plugin.getConfig().getInt("Config.UpgradeDropChance");
		// If the config has no Upgrades section, this is null and the constructor throws.
		upgradesSet = plugin.getConfig().getConfigurationSection("Upgrades").getKeys(false);
		for (String up: upgradesSet){
			totalChance+=plugin.getConfig().getInt("Upgrades."+ up +".DropChance");
		}
		
		//register it
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	//mob death
	@EventHandler
	public void onEntityDeathEvent(EntityDeathEvent event){
		
		for (int i = 0; i < dropMobs.size(); i++){
			if (event.getEntityType().name().equalsIgnoreCase(dropMobs.get(i))){
				//roll drop chance for upgrade drop
				if ((int)(Math.random()*100) <= dropChance){
					//roll which upgrade, weighted by each upgrade's drop chance
					int rand = (int)(Math.random()*totalChance);
					
					// The roll just above gives 0 to 99 and passes when it is at most dropChance,
					// so a dropChance of 10 passes on 11 of 100 values; rand here runs from 0 to
					// totalChance - 1.
					for (String up: upgradesSet){
						
						// Subtracting each weight in turn picks the upgrade whose band holds rand:
						// with weights 3 then 7, rand 5 becomes 2 and then -5, picking the second.
						// The same set is walked as in the constructor, so the bands add up to
						// totalChance; if totalChance is 0, rand stays 0 and nothing is picked.
						rand-=plugin.getConfig().getInt("Upgrades."+ up +".DropChance");
						
						if (rand<0){
							
							//get the name String
							name = plugin.getConfig().getString("Upgrades."+ up +".DisplayName");
							item = plugin.getConfig().getString("Upgrades."+ up +".DisplayItem");
							group = plugin.getConfig().getString("Upgrades."+ up +".Group");
							enchantment = plugin.getConfig().getString("Upgrades."+ up +".Enchantment");
							strength = plugin.getConfig().getString("Upgrades."+ up +".EnchantStrength");
							upgrade = upcr.createUpgrade(name, item, group, enchantment, strength);
							
							if (upgrade != null){
								
								event.getDrops().add(upgrade);
								
							} else {
								plugin.getLogger().info(item + "  is an improper "
										+ "item type. Mob couldn't drop: " + 
										plugin.getConfig().getString("Upgrades."+ up +".DisplayName"));
							}
							
							// Only one upgrade is picked per death, even when its creation failed.
							return;
						}
					}
				}
				//we found the right mob, don't bother looking for another
				break;
			}
		}
	}
}
