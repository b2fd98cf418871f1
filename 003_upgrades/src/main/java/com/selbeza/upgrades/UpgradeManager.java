/*
 * Turns two interactions into an enchantment. The first right-click on an item whose first lore
 * line carries the configured upgrade label arms the player: it stores that stack, its strength
 * and the lore line in three maps and sets a per-player metadata flag. The next interaction, of
 * any kind, clears the flag and drains the maps. If the held item fits the group named in the lore
 * line, it then adds the matching enchantment at the stored strength and removes one upgrade item.
 * Group and enchantment names are read from config on every match, while the label, the wrong-item
 * message and the sound setting are read once in the constructor.
 */
package com.selbeza.upgrades;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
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

public class UpgradeManager implements Listener{
	private JavaPlugin plugin;
	List <String> equipment;
	/**
	 * upgrade, info, strength, upgradeStrength, im, upgradeInfo and sound are scratch values
	 * overwritten on each event, not per-player state; per-player state lives in the maps and the
	 * metadata flag.
	 */
	ItemStack upgrade;
	Player player;
	String info;
	int strength;
	int upgradeStrength;
	ItemMeta im;
	String upgradeInfo;
	Sound sound;
	String upgradeStringName;
	String wrongItem;
	boolean enableSound;
	/**
	 * These three maps are filled together when a player is armed and read together on the next
	 * click, which removes them.
	 */
	HashMap <Player,ItemStack> playerAndItem;
	HashMap <Player,String> playerAndInfo;
	HashMap <Player,Integer> playerAndStrength;
	/**
	 * Config values read here stay fixed for the life of this object, and the listener is
	 * registered only after the maps exist.
	 */
	public UpgradeManager(final JavaPlugin plugin){
		this.plugin = plugin;
		playerAndItem = new HashMap <Player,ItemStack>();
		playerAndInfo = new HashMap <Player,String>();
		playerAndStrength = new HashMap <Player,Integer>();
		equipment = plugin.getConfig().getStringList("Equipment");
		enableSound = plugin.getConfig().getBoolean("Config.UpgradeAnvilSound");
		upgradeStringName = plugin.getConfig().getString("Language.UpgradeName");
		wrongItem = plugin.getConfig().getString("Language.WrongItemforUpgrade");
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onPlayerInteract(final PlayerInteractEvent event){
		ItemStack playerItem = event.getPlayer().getItemInHand();
		// This branch runs only for right-clicks while the player is not armed; once armed, the
		// else-if below takes any action, left-clicks included.
		if((event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) && !getUpgradeClicked(event.getPlayer())){
			// Items without meta or lore cannot be upgrades, and returning here leaves the event
			// uncancelled.
			if(event.getPlayer().getItemInHand().getItemMeta() == null){
				
				return;
			}
			if(event.getPlayer().getItemInHand().getItemMeta().getLore() == null){
				
				return;
			}
			
			if(playerItem.getItemMeta().getLore().get(0).contains(upgradeStringName)){
				upgradeInfo = playerItem.getItemMeta().getLore().get(0);
				// Strength comes from a digit or a roman numeral after "- ", tested from 5 down
				// because "- III" also contains "- II" and "- I". For "Weapon Upgrade: Sharpness -
				// III" there is no digit and "- V" and "- IV" fail, so strength is 3. A digit
				// anywhere else in the line is seen too.
				if((upgradeInfo.contains("5") || upgradeInfo.contains("- V")))
					upgradeStrength = 5;
				else if(upgradeInfo.contains("4") || upgradeInfo.contains("- IV"))
					upgradeStrength = 4;
				else if(upgradeInfo.contains("3") || upgradeInfo.contains("- III"))
					upgradeStrength = 3;
				else if(upgradeInfo.contains("2") || upgradeInfo.contains("- II"))
					upgradeStrength = 2;
				else if(upgradeInfo.contains("1") || upgradeInfo.contains("- I"))
					upgradeStrength = 1;
				// The flag, the maps and the metadata are all keyed per player, so several players
				// can be armed at the same time.
				setUpgradeClicked(event.getPlayer(), true);
				plugin.getLogger().info("player: "+event.getPlayer().getDisplayName());
				plugin.getLogger().info("item: "+playerItem.getType().name());
				// The stack in hand is stored as is; on the second interaction a one-item clone of
				// it is what gets checked and removed.
				playerAndItem.put(event.getPlayer(),playerItem);
				playerAndStrength.put(event.getPlayer(), upgradeStrength);
				playerAndInfo.put(event.getPlayer(), upgradeInfo);
				event.getPlayer().sendMessage(ChatColor.YELLOW+"["+upgradeStringName+"]: "+"Right click an item to add the upgrade.");
				// Only the right-click that selects an upgrade is cancelled.
				event.setCancelled(true);
			}
			// Right-clicks with items that are not upgrades end here without cancelling the event.
			return;
		}else if(getUpgradeClicked(event.getPlayer())){
			event.setCancelled(true);
			// The flag is cleared on every second click, applied or not, and before anything is
			// applied, so a failed attempt, even one where addEnchantment throws, needs the upgrade
			// to be right-clicked again.
			setUpgradeClicked(event.getPlayer(), false);
			
			// playerItem now refers to the target item held at this second interaction, not the
			// upgrade.
			im = playerItem.getItemMeta();
			info = playerAndInfo.remove(event.getPlayer());
			// remove both reads and clears each entry, so the stored state serves exactly one
			// attempt.
			strength = playerAndStrength.remove(event.getPlayer());
			upgrade = playerAndItem.remove(event.getPlayer());
			// One upgrade is used up, though the stack it was selected from may hold more.
			upgrade = upgrade.clone();
			upgrade.setAmount(1);
			// An upgrade that has left the inventory since it was selected is not applied.
			if(!event.getPlayer().getInventory().containsAtLeast(upgrade, 1)){
				return;
			}
			if(enableSound)
				sound = Sound.ANVIL_USE;
			else sound = null;
			// Each group is found in the lore line by substring match against its configured name
			// and must also accept one representative enchantment. A group name present in the
			// line but unfit for the held item falls through to the next group, or to the
			// wrong-item message.
			if(info.contains(plugin.getConfig().getString("Language.Groups.Armor"))&&
					Enchantment.PROTECTION_EXPLOSIONS.canEnchantItem(playerItem)){
				// Within a group, the first configured enchantment name found in the line wins.
				// The specific protections are tested before plain Protection, which matters when
				// that name is a substring of theirs. addEnchantment runs before removeItem, so if
				// the level is outside the enchantment's range and it throws, the upgrade stays in
				// the inventory.
				if(info.contains(plugin.getConfig().getString("Language.Enchantments.BlastProtection"))){
					playerItem.addEnchantment(Enchantment.PROTECTION_EXPLOSIONS, strength);
					// Consumes one of the upgrade items recorded when the player was armed.
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.FireProtection"))){
					playerItem.addEnchantment(Enchantment.PROTECTION_FIRE, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.ProjectileProtection"))){
					playerItem.addEnchantment(Enchantment.PROTECTION_PROJECTILE, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Protection"))){
					playerItem.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Thorns"))){
					playerItem.addEnchantment(Enchantment.THORNS, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Unbreaking"))){
					playerItem.addEnchantment(Enchantment.DURABILITY, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}
			}else if(info.contains(plugin.getConfig().getString("Language.Groups.Helmet"))&&
					Enchantment.OXYGEN.canEnchantItem(playerItem)){
				if(info.contains(plugin.getConfig().getString("Language.Enchantments.Respiration"))){
					playerItem.addEnchantment(Enchantment.OXYGEN, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.AquaAffinity"))){
					playerItem.addEnchantment(Enchantment.WATER_WORKER, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}
			}else if(info.contains(plugin.getConfig().getString("Language.Groups.Boots"))&&
					Enchantment.PROTECTION_FALL.canEnchantItem(playerItem)){
				if(info.contains(plugin.getConfig().getString("Language.Enchantments.FeatherFalling"))){
					playerItem.addEnchantment(Enchantment.PROTECTION_FALL, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.DepthStrider"))){
					playerItem.addEnchantment(Enchantment.DEPTH_STRIDER, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}
			}else if(info.contains(plugin.getConfig().getString("Language.Groups.Weapon"))&&
					Enchantment.DAMAGE_ALL.canEnchantItem(playerItem)){
				if(info.contains(plugin.getConfig().getString("Language.Enchantments.Sharpness"))){
					playerItem.addEnchantment(Enchantment.DAMAGE_ALL, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Smite"))){
					playerItem.addEnchantment(Enchantment.DAMAGE_UNDEAD, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.BaneofArthropods"))){
					playerItem.addEnchantment(Enchantment.DAMAGE_ARTHROPODS, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Knockback"))){
					playerItem.addEnchantment(Enchantment.KNOCKBACK, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.FireAspect"))){
					playerItem.addEnchantment(Enchantment.FIRE_ASPECT, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Looting"))){
					playerItem.addEnchantment(Enchantment.LOOT_BONUS_MOBS, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Unbreaking"))){
					playerItem.addEnchantment(Enchantment.DURABILITY, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}
			}else if(info.contains(plugin.getConfig().getString("Language.Groups.Tool"))&&
					Enchantment.DIG_SPEED.canEnchantItem(playerItem)){
				if(info.contains(plugin.getConfig().getString("Language.Enchantments.Efficiency"))){
					playerItem.addEnchantment(Enchantment.DIG_SPEED, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.SilkTouch"))){
					playerItem.addEnchantment(Enchantment.SILK_TOUCH, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Fortune"))){
					playerItem.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Unbreaking"))){
					playerItem.addEnchantment(Enchantment.DURABILITY, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}
			}else if(info.contains(plugin.getConfig().getString("Language.Groups.Bow"))&&
					Enchantment.ARROW_DAMAGE.canEnchantItem(playerItem)){
				if(info.contains(plugin.getConfig().getString("Language.Enchantments.Power"))){
					playerItem.addEnchantment(Enchantment.ARROW_DAMAGE, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Punch"))){
					playerItem.addEnchantment(Enchantment.ARROW_KNOCKBACK, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Flame"))){
					playerItem.addEnchantment(Enchantment.ARROW_FIRE, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Infinity"))){
					playerItem.addEnchantment(Enchantment.ARROW_INFINITE, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Unbreaking"))){
					playerItem.addEnchantment(Enchantment.DURABILITY, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}
			}else if(info.contains(plugin.getConfig().getString("Language.Groups.FishingRod"))&&
					Enchantment.LUCK.canEnchantItem(playerItem)){
				if(info.contains(plugin.getConfig().getString("Language.Enchantments.LuckoftheSea"))){
					playerItem.addEnchantment(Enchantment.LUCK, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Lure"))){
					playerItem.addEnchantment(Enchantment.LURE, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}else if(info.contains(plugin.getConfig().getString("Language.Enchantments.Unbreaking"))){
					playerItem.addEnchantment(Enchantment.DURABILITY, strength);
					event.getPlayer().getInventory().removeItem(upgrade);
					event.getPlayer().updateInventory();
					event.getPlayer().playSound(event.getPlayer().getLocation(), sound, 1.0f, 1.0f);
				}
			}else{
				// This message appears only when no group both appears in the line and fits the
				// item. A matching group whose enchantment names are all absent from the line
				// changes nothing and sends nothing, and the flag and maps are already cleared by
				// then.
				event.getPlayer().sendMessage(ChatColor.RED+"["+upgradeStringName+"]: "+wrongItem);
			}
		}else{
			// Left-clicks and other actions while not armed land here and just write false again.
			setUpgradeClicked(event.getPlayer(), false);
		}
	}
	
	/**
	 * Several plugins may store a value under this key, so this reads the one stored under this
	 * plugin's name. It defaults to false when there is none, as for a player never armed.
	 */
	private boolean getUpgradeClicked(Player player){
		List<MetadataValue> values = player.getMetadata("Upgrades.clicked");
		for(MetadataValue value:values){
			if(value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())){
				return value.asBoolean();
			}
		}
		return false;
	}
	private void setUpgradeClicked(Player player, boolean clicked){
		// Stores the flag as a fixed value owned by this plugin; Bukkit keeps one value per plugin
		// per key, so this replaces the earlier one.
		player.setMetadata("Upgrades.clicked", new FixedMetadataValue(plugin, clicked));
	}
}
