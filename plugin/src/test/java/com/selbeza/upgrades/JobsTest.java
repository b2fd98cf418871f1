/*
 * Runs each job of the plug-in once on a TestServer in a fresh folder. The jobs are enabling with
 * the default config and disabling, crafting recipes, dropping an upgrade from a mob, applying an
 * upgrade with two right-clicks, and answering /upgrades. The tests read the recorded console, the
 * server's recipe list, event results and inventories. Paths such as target/classes are relative,
 * so the tests expect to run from the plug-in's module folder.
 */
package com.selbeza.upgrades;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the plug-in. */
class JobsTest {

	@TempDir
	Path folder;

	@Test
	void startsWithTheDefaultConfigAndStops() throws Exception {
		TestServer t = new TestServer(folder, null);

		assertTrue(t.plugin.isEnabled());
		// The enabling log must show these two lines back to back, and it must end with "All set".
		assertTrue(t.enabling.contains("[Upgrades]  -- Config loaded! -- \n[Upgrades] -- Adding Recipes --\n"), t.enabling);
		assertTrue(t.enabling.endsWith("[Upgrades] -- All set! --\n"), t.enabling);
		// Without a config of its own, the plug-in must copy its bundled config.yml byte for byte
		// into plugins/Upgrades.
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")),
				Files.readAllBytes(folder.resolve("plugins/Upgrades/config.yml")));

		// Disabling is recorded separately from enabling, so only its own log is checked.
		String stopping = TestServer.console(() -> t.plugins.disablePlugin(t.plugin));
		assertTrue(stopping.endsWith("[Upgrades] -- Thanks for using Upgrades! --\n"), stopping);
		assertFalse(t.plugin.isEnabled());
	}

	@Test
	void craftsOneRecipePerUpgrade() throws Exception {
		TestServer t = new TestServer(folder, null);

		List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
		t.server.recipeIterator().forEachRemaining(recipes::add);
		// There must be one recipe for each key under Upgrades in the default config.
		assertEquals(t.plugin.getConfig().getConfigurationSection("Upgrades").getKeys(false).size(), recipes.size());

		// The first recipe belongs to the default config's first upgrade, Protection.
		ShapedRecipe protection = recipes.get(0);
		assertArrayEquals(new String[] { "ABC", "DEF", "GHI" }, protection.getShape());
		// The grid is read slot by slot from A to I. The corners are empty, iron ingots sit on the
		// four edges, and paper is in the centre.
		assertEquals(Arrays.asList(null, Material.IRON_INGOT, null, Material.IRON_INGOT, Material.PAPER,
				Material.IRON_INGOT, null, Material.IRON_INGOT, null), Arrays.asList(
				"ABCDEFGHI".chars().mapToObj(key -> protection.getIngredientMap().get((char) key)).toArray()));
		ItemStack result = protection.getResult();
		assertEquals(Material.PAPER, result.getType());
		assertEquals("\u00a76Protection Upgrade", result.getItemMeta().getDisplayName());
		List<String> instructions = Arrays.asList("\u00a7fRight click the upgrade and then right",
				"\u00a7fclick the item you wish to add it to");
		assertEquals("\u00a7dArmor Upgrade: Protection - IV", result.getItemMeta().getLore().get(0));
		// Every upgrade's lore, after its first line, must be the same two lines of instructions.
		for (ShapedRecipe recipe : recipes) {
			List<String> lore = recipe.getResult().getItemMeta().getLore();
			assertEquals(instructions, lore.subList(1, lore.size()));
		}
	}

	@Test
	void aListedMobDropsTheOnlyWeightedUpgrade() throws Exception {
		// The mob is written in lower case but must still match ZOMBIE. With a chance of 100 and
		// weights of 0, 4 and 0, Lure is the only upgrade that can drop.
		TestServer t = new TestServer(folder, "Config:\n  ItemDropMobs: [zombie]\n  UpgradeDropChance: 100\nUpgrades:\n"
				+ TestServer.upgrade("Sharp", "PAPER", "Weapon", "Sharpness", "V", 0)
				+ TestServer.upgrade("Lure", "PAPER", "Fishing Rod", "Lure", "3", 4)
				+ TestServer.upgrade("Power", "PAPER", "Bow", "Power", "2", 0));

		// The list starts with a feather, so the upgrade must be appended and must not replace the
		// existing drops.
		List<ItemStack> drops = new ArrayList<ItemStack>(Collections.singletonList(new ItemStack(Material.FEATHER, 1)));
		t.plugins.callEvent(new EntityDeathEvent(EntityType.ZOMBIE, drops));

		assertEquals(Arrays.asList(new ItemStack(Material.FEATHER, 1), t.upgrade("Lure")), drops);
	}

	@Test
	void appliesAnUpgradeWithTwoRightClicks() throws Exception {
		TestServer t = new TestServer(folder, null);
		Player player = new Player("Alex");
		player.getInventory().addItem(t.upgrade("Protection Upgrade"), new ItemStack(Material.DIAMOND_CHESTPLATE, 1));

		// The first click must be cancelled, which shows the plug-in took it as selecting the
		// upgrade.
		String selecting = TestServer.console(() -> assertTrue(t.rightClick(player).isCancelled()));
		assertTrue(selecting.contains("[Alex sees] \u00a7e[Upgrade]: Right click an item to add the upgrade.\n"), selecting);

		player.getInventory().setHeldItemSlot(1);
		String applying = TestServer.console(() -> t.rightClick(player));
		// The default config's strength IV gives level 4.
		assertEquals(Collections.singletonMap(Enchantment.PROTECTION_ENVIRONMENTAL, 4), player.getItemInHand().getEnchantments());
		// The single upgrade in slot 0 is used up.
		assertNull(player.getInventory().getContents()[0]);
		// Applying prints nothing but the anvil sound.
		assertEquals("[Alex hears] ANVIL_USE\n", applying);

		// From a stack of two upgrades one is used up. One that leaves the inventory after it is
		// selected is not applied.
		ItemStack upgrades = t.upgrade("Protection Upgrade");
		// A stack of two is used to check that applying takes just one.
		upgrades.setAmount(2);
		Player second = t.apply(upgrades, Material.DIAMOND_LEGGINGS);
		assertEquals(Collections.singletonMap(Enchantment.PROTECTION_ENVIRONMENTAL, 4), second.getItemInHand().getEnchantments());
		ItemStack left = second.getInventory().getContents()[0];
		assertEquals(1, left.getAmount());
		second.getInventory().setHeldItemSlot(0);
		t.rightClick(second);
		// The remaining upgrade is selected and then removed, so the next click has no upgrade
		// item to spend.
		second.getInventory().remove(left);
		second.getInventory().addItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
		t.rightClick(second);
		// The new chestplate must stay without enchantments.
		assertEquals(Collections.emptyMap(), second.getItemInHand().getEnchantments());
	}

	@Test
	void listsTheUpgradesAndShowsTheUsage() throws Exception {
		String config = "Upgrades:\n" + TestServer.upgrade("Sharp", "PAPER", "Weapon", "Sharpness", "V", 1)
				+ TestServer.upgrade("Lure", "PAPER", "Fishing Rod", "Lure", "3", 1);
		TestServer t = new TestServer(folder, config);
		Player player = new Player("Alex");

		// Each line is DisplayName, Group, Enchantment and EnchantStrength, and the upgrades come
		// in file order.
		assertEquals("[Alex sees] Sharp: Weapon Sharpness - V\n[Alex sees] Lure: Fishing Rod Lure - 3\n",
				TestServer.console(() -> t.server.dispatchCommand(player, "upgrades")));
		// Any argument makes the executor return false, so the stub PluginCommand sends the usage
		// line instead of the list.
		assertEquals("[Alex sees] /upgrades\n", TestServer.console(() -> t.server.dispatchCommand(player, "upgrades x")));
		// Neither enabling nor the command may rewrite a config.yml that was already there.
		assertEquals(config, new String(Files.readAllBytes(folder.resolve("plugins/Upgrades/config.yml")), "UTF-8"));
	}
}
