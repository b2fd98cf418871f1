package com.selbeza.upgrades;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A stand-in server in its own folder, with the plug-in loaded from plugin/target/classes and
 * enabled as a server does it. What the console shows can be recorded.
 */
class TestServer {

	final Server server;
	final PluginManager plugins;
	final JavaPlugin plugin;
	/** What the console showed while the plug-in was enabled. */
	final String enabling;

	/** config is written to plugins/Upgrades/config.yml first, unless it is null. */
	TestServer(Path folder, String config) throws Exception {
		if (config != null) {
			Path file = folder.resolve("plugins/Upgrades/config.yml");
			Files.createDirectories(file.getParent());
			Files.write(file, config.getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(folder.toFile());
		plugins = server.getPluginManager();
		plugin = plugins.loadPlugin(new File("target/classes"));
		enabling = console(() -> plugins.enablePlugin(plugin));
	}

	/** One upgrade's section under Upgrades, with a recipe whose slots A and I are PAPER and DIAMOND. */
	static String upgrade(String key, String item, String group, String enchantment, String strength, int dropChance) {
		return "  " + key + ":\n    DisplayName: " + key + "\n    DisplayItem: " + item + "\n    Group: " + group
				+ "\n    Enchantment: " + enchantment + "\n    EnchantStrength: " + strength + "\n    DropChance: "
				+ dropChance + "\n    Recipe: [PAPER, AIR, AIR, AIR, AIR, AIR, AIR, AIR, DIAMOND]\n";
	}

	/** What the console shows while action runs. */
	static String console(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream recorded = new ByteArrayOutputStream();
		System.setOut(new PrintStream(recorded, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return recorded.toString();
	}

	/** The result of the recipe whose upgrade has this display name, less its colour. */
	ItemStack upgrade(String name) {
		for (Iterator<ShapedRecipe> i = server.recipeIterator(); i.hasNext();) {
			ItemStack result = i.next().getResult();
			if (result.getItemMeta().getDisplayName().substring(2).equals(name)) {
				return result;
			}
		}
		throw new AssertionError("no recipe makes " + name);
	}

	PlayerInteractEvent rightClick(Player player) {
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR);
		plugins.callEvent(event);
		return event;
	}

	/** A player right-clicks holding the upgrade in slot 0, then holding a new item in slot 1. */
	Player apply(ItemStack upgrade, Material item) {
		Player player = new Player("Alex");
		player.getInventory().addItem(upgrade, new ItemStack(item, 1));
		rightClick(player);
		player.getInventory().setHeldItemSlot(1);
		rightClick(player);
		return player;
	}
}
