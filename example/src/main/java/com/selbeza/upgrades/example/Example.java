package com.selbeza.upgrades.example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Does the server's part around the plug-in, in the current folder: loads and enables it, prints
 * its recipes, lets a mob die, has a player apply an upgrade and type /upgrades, then stops.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.out.println("usage: java -jar upgrades-example.jar <plugin jar> <mob> <recipe number> <item>");
			System.exit(2);
		}
		Server server = new Server(new File("."));
		PluginManager plugins = server.getPluginManager();
		JavaPlugin plugin = plugins.loadPlugin(new File(args[0]));
		plugins.enablePlugin(plugin);

		List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
		// The recipes are copied into a list so that the printed recipe numbers can index it
		// later.
		server.recipeIterator().forEachRemaining(recipes::add);
		for (int i = 0; i < recipes.size(); i++) {
			System.out.println("Recipe " + (i + 1) + ":");
			for (String row : recipes.get(i).getShape()) {
				StringBuilder line = new StringBuilder();
				for (char key : row.toCharArray()) {
					// Each character of a shape row is a key into the ingredient map, and a key
					// with no material prints as "-".
					Material ingredient = recipes.get(i).getIngredientMap().get(key);
					// Padding each name to 16 columns lines the three slots of every row up under
					// each other.
					line.append(String.format("  %-16s", ingredient == null ? "-" : ingredient));
				}
				System.out.println(line);
			}
			print("  makes ", recipes.get(i).getResult());
		}

		List<ItemStack> drops = new ArrayList<ItemStack>();
		// The name is upper-cased, so "zombie" works, and a name that EntityType lacks makes
		// valueOf throw IllegalArgumentException. The list starts empty, so its size afterwards
		// counts only what the listeners added.
		plugins.callEvent(new EntityDeathEvent(EntityType.valueOf(args[1].toUpperCase()), drops));
		System.out.println("A " + args[1] + " dies and drops " + drops.size() + " item(s)");
		for (ItemStack drop : drops) {
			print("  ", drop);
		}

		Player player = new Player("Steve");
		// The recipe number is 1-based, to match the printed "Recipe N", so an argument of 3 takes
		// recipes.get(2).
		player.getInventory().addItem(recipes.get(Integer.parseInt(args[2]) - 1).getResult(),
				new ItemStack(Material.matchMaterial(args[3]), 1));
		System.out.println("Steve right-clicks holding slot 0, then slot 1");
		plugins.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		player.getInventory().setHeldItemSlot(1);
		plugins.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		// After the switch to slot 1, the item in hand is the one named by the fourth argument.
		System.out.println(args[3] + " now has " + player.getItemInHand().getEnchantments());
		System.out.println("Steve's inventory:");
		// Empty slots come back as null and are skipped.
		for (ItemStack item : player.getInventory().getContents()) {
			if (item != null) {
				print("  ", item);
			}
		}

		System.out.println("Steve types /upgrades");
		server.dispatchCommand(player, "upgrades");
		plugins.disablePlugin(plugin);
	}

	/**
	 * Prints one line such as 1 PAPER:0 "name" {enchantments}, leaving out the quoted name when it
	 * is null, then each lore line indented two more spaces.
	 */
	private static void print(String indent, ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		System.out.println(indent + item.getAmount() + " " + item.getType() + ":" + item.getDurability()
				+ (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"") + " " + item.getEnchantments());
		if (meta.getLore() != null) {
			for (String lore : meta.getLore()) {
				System.out.println(indent + "  " + lore);
			}
		}
	}
}
