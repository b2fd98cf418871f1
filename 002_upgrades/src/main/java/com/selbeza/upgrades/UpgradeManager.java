package com.selbeza.upgrades;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Upgrades are applied in two steps. A right click with an upgrade in hand selects it, and the
 * next interaction applies it to the held item. The selection is held as player metadata plus
 * three maps keyed by player, whose entries that interaction removes.
 */
public class UpgradeManager implements Listener{

	private JavaPlugin plugin;
	
	List<String> equipment;
	ItemStack upgrade;
	Player player;
	String info;
	
	int strength;
	int upgradeStrength;
	ItemMeta itemMeta;
	String upgradeInfo;
	
	HashMap<Player, ItemStack> playerAndItem;
	HashMap<Player, String> playerAndInfo;
	HashMap<Player, Integer> playerAndStrength;
	
	public UpgradeManager(JavaPlugin plugin){
		
		//set it up
		this.plugin=plugin;
		//create the hash maps
		playerAndItem = new HashMap<Player,ItemStack>();
		playerAndInfo = new HashMap<Player,String>();
		playerAndStrength = new HashMap<Player,Integer>();
		equipment = plugin.getConfig().getStringList("Equipment");
		
		//register it
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		
		//a right click with no upgrade selected picks an upgrade up,
		//anything else applies the selected upgrade (if any) to the item in hand
		ItemStack item = e.getPlayer().getItemInHand();
		// Pending selections are handled first, even on a right click. A non-right-click with
		// nothing selected only clears the flag.
		if (e.getAction() != Action.RIGHT_CLICK_AIR
				&& e.getAction() != Action.RIGHT_CLICK_BLOCK
				|| getUpgradeClicked(e.getPlayer())){
			if (getUpgradeClicked(e.getPlayer())){
				// The selection is cleared whether or not an enchantment is added, and before
				// anything is added, so after a mismatch, or when addEnchantment throws, the upgrade
				// has to be selected again.
				setUpgradeClicked(e.getPlayer(),false);
				
				itemMeta = e.getPlayer().getItemInHand().getItemMeta();
				info = playerAndInfo.remove(e.getPlayer());
				// This unboxes, so whenever the flag is true there must be an entry here. All
				// three maps are filled together when an upgrade is selected.
				strength = playerAndStrength.remove(e.getPlayer());
				upgrade = playerAndItem.remove(e.getPlayer());
				// One upgrade is used up, though the stack it was selected from may hold more.
				upgrade = upgrade.clone();
				upgrade.setAmount(1);
				// An upgrade that has left the inventory since it was selected is not applied.
				if (!e.getPlayer().getInventory().containsAtLeast(upgrade, 1))
					return;
				
				//match the upgrade's group to the item in hand, then add its enchantment
				if (info.contains("Armor") && Enchantment.PROTECTION_EXPLOSIONS.canEnchantItem(e.getPlayer().getItemInHand())){
					if (info.contains("Blast Protection")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.PROTECTION_EXPLOSIONS, strength);
						// This takes one of the selected upgrades out of the inventory once it has
						// been used.
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Fire Protection")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.PROTECTION_FIRE, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Projectile Protection")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.PROTECTION_PROJECTILE, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Protection")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Thorns")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.THORNS, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Unbreaking")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DURABILITY, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					}
				} else if (info.contains("Helmet") && Enchantment.OXYGEN.canEnchantItem(e.getPlayer().getItemInHand())){
					if (info.contains("Respiration")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.OXYGEN, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Aqua Affinity")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.WATER_WORKER, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					}
				} else if (info.contains("Boots") && Enchantment.PROTECTION_FALL.canEnchantItem(e.getPlayer().getItemInHand())){
					if (info.contains("Feather Falling")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.PROTECTION_FALL, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Depth Strider")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DEPTH_STRIDER, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					}
				} else if (info.contains("Weapon") && Enchantment.DAMAGE_ALL.canEnchantItem(e.getPlayer().getItemInHand())){
					if (info.contains("Sharpness")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DAMAGE_ALL, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Smite")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DAMAGE_UNDEAD, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Bane of Arthropods")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DAMAGE_ARTHROPODS, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Knockback")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.KNOCKBACK, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Fire Aspect")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.FIRE_ASPECT, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Looting")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.LOOT_BONUS_MOBS, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Unbreaking")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DURABILITY, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					}
				} else if (info.contains("Tool") && Enchantment.DIG_SPEED.canEnchantItem(e.getPlayer().getItemInHand())){
					if (info.contains("Efficiency")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DIG_SPEED, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Silk Touch")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.SILK_TOUCH, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Fortune")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Unbreaking")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DURABILITY, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					}
				} else if (info.contains("Bow") && Enchantment.ARROW_DAMAGE.canEnchantItem(e.getPlayer().getItemInHand())){
					if (info.contains("Power")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.ARROW_DAMAGE, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Punch")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.ARROW_KNOCKBACK, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Flame")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.ARROW_FIRE, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Infinity")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.ARROW_INFINITE, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Unbreaking")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DURABILITY, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					}
				} else if (info.contains("Fishing Rod") && Enchantment.LUCK.canEnchantItem(e.getPlayer().getItemInHand())){
					if (info.contains("Luck of the Sea")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.LUCK, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Lure")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.LURE, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					} else if (info.contains("Unbreaking")){
						e.getPlayer().getItemInHand().addEnchantment(Enchantment.DURABILITY, strength);
						e.getPlayer().getInventory().removeItem(upgrade);
					}
				} else {
					e.getPlayer().sendMessage(ChatColor.RED + "You can't use that upgrade on this item.");
				}
				
			} else {
				setUpgradeClicked(e.getPlayer(),false);
			}
		} else {
			
			//nothing to do if the item in hand has no meta
			if (e.getPlayer().getItemInHand().getItemMeta() == null)
				return;
			//nothing to do if the item in hand has no lore
			if (e.getPlayer().getItemInHand().getItemMeta().getLore() == null)
				return;
			//check if the first lore line marks the item as an upgrade
			if (e.getPlayer().getItemInHand().getItemMeta().getLore().get(0).contains("Upgrade")){
				upgradeInfo=e.getPlayer().getItemInHand().getItemMeta().getLore().get(0);
				// Strength is taken from a digit or a roman numeral, checked from 5 down. "- III"
				// also contains "- II" and "- I", so the higher values must be tested first.
				if (upgradeInfo.contains("5") || upgradeInfo.contains("- V"))
					upgradeStrength = 5;
				else if (upgradeInfo.contains("4") || upgradeInfo.contains("- IV"))
					upgradeStrength = 4;
				else if (upgradeInfo.contains("3") || upgradeInfo.contains("- III"))
					upgradeStrength = 3;
				else if (upgradeInfo.contains("2") || upgradeInfo.contains("- II"))
					upgradeStrength = 2;
				else if (upgradeInfo.contains("1") || upgradeInfo.contains("- I"))
					upgradeStrength = 1;
				
				
				//Store it as a player's click
				setUpgradeClicked(e.getPlayer(),true);
				plugin.getLogger().info("player: " + e.getPlayer().getDisplayName());
				plugin.getLogger().info("item: " + item.getType().name());
				// This keeps the stack held at selection time, which is removed from the inventory
				// later.
				playerAndItem.put(e.getPlayer(), item);
				playerAndStrength.put(e.getPlayer(), upgradeStrength);
				playerAndInfo.put(e.getPlayer(), upgradeInfo);
				// The selecting right click is cancelled, so the upgrade's normal use does not
				// also fire. Other items keep theirs.
				e.setCancelled(true);
			}
		}
	}
	
/**
 * This reads only the value this plugin set, matched by plugin name. No value means false.
 */
private boolean getUpgradeClicked(Player player) {
		
		boolean ret = false;
		List<MetadataValue> values = player.getMetadata("Upgrades.clicked");
		for (MetadataValue value: values) {
			if (value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())) {
				ret = value.asBoolean();
				break;
			}
		}
		return ret;
	}
	
	private void setUpgradeClicked(Player player, boolean clicked){
		// This replaces this plugin's previous value under the same key.
		player.setMetadata("Upgrades.clicked", new FixedMetadataValue(plugin, clicked));
	}
}
