/*
 * Checks how an upgrade gets onto an item. Each test writes its own config.yml into a fresh folder
 * and starts a TestServer on it. TestServer.apply then has a new player right-click with the
 * upgrade in slot 0 and again with a plain item in slot 1. The tests read the held item's
 * enchantments and, through TestServer.console, what the player saw or heard. The rules covered
 * are strengths given as digits or numerals, the top level of an enchantment, the protection
 * variants, wrong items, and configured words and sound.
 */
package com.selbeza.upgrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that applying an upgrade rests on. */
class ApplyRulesTest {

	/**
	 * JUnit gives each test a new empty folder, so every TestServer reads only the config that
	 * test wrote.
	 */
	@TempDir
	Path folder;

	@Test
	void readsTheStrengthFromADigitOrANumeral() throws Exception {
		// Insertion order is kept, and each key serves both as the strength written into the
		// config and as part of the display name that t.upgrade looks up.
		Map<String, Integer> levels = new LinkedHashMap<String, Integer>();
		levels.put("V", 5);
		levels.put("IV", 4);
		levels.put("III", 3);
		levels.put("2", 2);
		levels.put("I", 1);
		StringBuilder config = new StringBuilder("Upgrades:\n");
		for (String strength : levels.keySet()) {
			config.append(TestServer.upgrade("Sharp " + strength, "PAPER", "Weapon", "Sharpness", strength, 1));
		}
		// In the Enchantment stub, Protection tops out at 4, so a strength of V is over its
		// maximum.
		config.append(TestServer.upgrade("Too strong", "PAPER", "Armor", "Protection", "V", 1));
		TestServer t = new TestServer(folder, config.toString());

		for (Map.Entry<String, Integer> level : levels.entrySet()) {
			Player player = t.apply(t.upgrade("Sharp " + level.getKey()), Material.DIAMOND_SWORD);
			// The strength is passed as the message, so a failure names the strength that was read
			// wrongly.
			assertEquals(level.getValue(), player.getItemInHand().getEnchantments().get(Enchantment.DAMAGE_ALL), level.getKey());
		}

		// A strength above the enchantment's maximum is not applied, and the selection still ends.
		Player player = t.apply(t.upgrade("Too strong"), Material.DIAMOND_CHESTPLATE);
		assertEquals(Collections.emptyMap(), player.getItemInHand().getEnchantments());
		player.getInventory().setHeldItemSlot(0);
		// The upgrade was not used up, so it is still in slot 0, and clicking it again must bring
		// the selection prompt back.
		assertTrue(TestServer.console(() -> t.rightClick(player)).contains("Right click an item to add the upgrade."));
	}

	@Test
	void takesBlastFireAndProjectileProtectionBeforePlainProtection() throws Exception {
		// All four names end in "Protection", and the test expects each one to give its own
		// enchantment rather than PROTECTION_ENVIRONMENTAL.
		Map<String, Enchantment> enchantments = new LinkedHashMap<String, Enchantment>();
		enchantments.put("Blast Protection", Enchantment.PROTECTION_EXPLOSIONS);
		enchantments.put("Fire Protection", Enchantment.PROTECTION_FIRE);
		enchantments.put("Projectile Protection", Enchantment.PROTECTION_PROJECTILE);
		enchantments.put("Protection", Enchantment.PROTECTION_ENVIRONMENTAL);
		StringBuilder config = new StringBuilder("Upgrades:\n");
		for (String enchantment : enchantments.keySet()) {
			config.append(TestServer.upgrade(enchantment, "PAPER", "Armor", enchantment, "2", 1));
		}
		TestServer t = new TestServer(folder, config.toString());

		for (Map.Entry<String, Enchantment> enchantment : enchantments.entrySet()) {
			Player player = t.apply(t.upgrade(enchantment.getKey()), Material.DIAMOND_HELMET);
			// A singleton map also requires that no second enchantment was added alongside the
			// expected one at level 2.
			assertEquals(Collections.singletonMap(enchantment.getValue(), 2), player.getItemInHand().getEnchantments());
		}
	}

	@Test
	void keepsTheUpgradeForAWrongItemAndSelectsItAgain() throws Exception {
		// With a null config TestServer writes no file, so the plug-in's own default config
		// supplies "Sharpness Upgrade".
		TestServer t = new TestServer(folder, null);
		ItemStack upgrade = t.upgrade("Sharpness Upgrade");

		Player player = new Player("Alex");
		// Sharpness fits only names ending in _SWORD or _AXE in the stub, so the chestplate in
		// slot 1 must be refused.
		player.getInventory().addItem(upgrade, new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
		t.rightClick(player);
		player.getInventory().setHeldItemSlot(1);
		assertEquals("[Alex sees] \u00a7c[Upgrade]: You can't use that upgrade on this item.\n",
				TestServer.console(() -> t.rightClick(player)));
		assertEquals(Collections.emptyMap(), player.getItemInHand().getEnchantments());
		// The upgrade in slot 0 must be untouched, with the same type, amount, name and lore.
		assertEquals(upgrade, player.getInventory().getContents()[0]);

		// An empty hand, an item without lore or one whose lore is no upgrade's does nothing; the
		// upgrade can be selected again.
		player.getInventory().setHeldItemSlot(2);
		// Slot 2 is still empty here, and an uncancelled event shows the plug-in did not handle
		// the click.
		assertFalse(t.rightClick(player).isCancelled());
		player.getInventory().setHeldItemSlot(1);
		// The chestplate has no lore, so it is not taken for an upgrade.
		assertFalse(t.rightClick(player).isCancelled());
		ItemStack bow = new ItemStack(Material.BOW, 1);
		ItemMeta meta = bow.getItemMeta();
		// The lore "Old" matches no configured upgrade, so the bow must be ignored as well.
		meta.setLore(Collections.singletonList("Old"));
		bow.setItemMeta(meta);
		player.getInventory().addItem(bow);
		player.getInventory().setHeldItemSlot(2);
		assertFalse(t.rightClick(player).isCancelled());
		player.getInventory().setHeldItemSlot(0);
		assertTrue(TestServer.console(() -> t.rightClick(player)).contains("Right click an item to add the upgrade."));
	}

	@Test
	void usesTheConfiguredWordsAndPlaysNoSoundWhenTurnedOff() throws Exception {
		// The upgrade's group is "Blade", which the Language section maps from Weapon, so applying
		// it to an iron sword depends on that mapping. UpgradeName replaces the default
		// "[Upgrade]" prefix seen in JobsTest.
		TestServer t = new TestServer(folder, "Config:\n  UpgradeAnvilSound: false\n"
				+ "Language:\n  UpgradeName: Boost\n  Groups:\n    Weapon: Blade\n"
				+ "Upgrades:\n" + TestServer.upgrade("Edge", "PAPER", "Blade", "Sharpness", "3", 1));

		String applying = TestServer.console(() -> {
			Player player = t.apply(t.upgrade("Edge"), Material.IRON_SWORD);
			assertEquals(Collections.singletonMap(Enchantment.DAMAGE_ALL, 3), player.getItemInHand().getEnchantments());
		});
		assertTrue(applying.contains("[Alex sees] \u00a7e[Boost]: Right click an item to add the upgrade.\n"), applying);
		// The player stub prints sounds as "[Alex hears] ...", so the absence of "hears" means the
		// anvil sound was not played.
		assertFalse(applying.contains("hears"), applying);
	}
}
