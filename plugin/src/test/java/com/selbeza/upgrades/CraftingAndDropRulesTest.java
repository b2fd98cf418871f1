/*
 * Checks the config rules behind recipes, display items and mob drops. Each test writes a
 * config.yml through TestServer.upgrade, enables the plug-in, and then looks at the console log,
 * the server's recipe list, the upgrade items or the drop list of a death event. Broken entries
 * must be logged without stopping the enable. The dye number must count only for ink sacks and
 * wool, and drops must need both a listed mob and a non-zero weight.
 */
package com.selbeza.upgrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that crafting and mob drops rest on. */
class CraftingAndDropRulesTest {

	@TempDir
	Path folder;

	@Test
	void logsAnImproperDisplayItemOrRecipeEntryAndMakesTheRest() throws Exception {
		// There are three broken entries: an unknown display item, a recipe whose last slot reads
		// DIAMON, and a recipe cut to [PAPER, AIR, AIR], so that its fourth slot has no entry at
		// all.
		TestServer t = new TestServer(folder, "Upgrades:\n"
				+ TestServer.upgrade("Broken", "NOT_A_THING", "Weapon", "Sharpness", "V", 1)
				+ TestServer.upgrade("Typo", "PAPER", "Weapon", "Smite", "V", 1).replace("DIAMOND]", "DIAMON]")
				+ TestServer.upgrade("Short", "PAPER", "Weapon", "Smite", "V", 1).replace(", AIR, AIR, AIR, AIR, AIR, DIAMOND", ""));

		// Broken entries must not stop the plug-in from enabling.
		assertTrue(t.plugin.isEnabled());
		assertTrue(t.enabling.contains("[Upgrades] NOT_A_THING  is an improper item type. Failed creation of: Broken\n"), t.enabling);
		assertTrue(t.enabling.contains("[Upgrades] DIAMON  is an improper recipe item type. Failed creation of: Typo\n"), t.enabling);
		// The cut recipe has only three entries, so the fourth is read as null and logged as
		// "null".
		assertTrue(t.enabling.contains("[Upgrades] null  is an improper recipe item type. Failed creation of: Short\n"), t.enabling);
		List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
		t.server.recipeIterator().forEachRemaining(recipes::add);
		// Broken has no recipe, while Typo and Short still get one each.
		assertEquals(2, recipes.size());
		Map<Character, Material> ingredients = new HashMap<Character, Material>();
		for (char key : "ABCDEFGHI".toCharArray()) {
			ingredients.put(key, null);
		}
		ingredients.put('A', Material.PAPER);
		assertEquals(ingredients, recipes.get(0).getIngredientMap());
		assertEquals(ingredients, recipes.get(1).getIngredientMap());
		// The first recipe belongs to Typo, so recipes follow file order, and Broken, which comes
		// first, left no gap.
		assertEquals(t.upgrade("Typo"), recipes.get(0).getResult());
	}

	@Test
	void takesTheDyeColourForInkSacksAndWoolOnly() throws Exception {
		// Each entry sets DyeColorNumber, but only INK_SACK and WOOL should take it as durability.
		TestServer t = new TestServer(folder, "Upgrades:\n"
				+ TestServer.upgrade("Ink", "INK_SACK", "Helmet", "Respiration", "3", 1) + "    DyeColorNumber: 4\n"
				+ TestServer.upgrade("Wool", "WOOL", "Boots", "Feather Falling", "4", 1) + "    DyeColorNumber: 14\n"
				+ TestServer.upgrade("Paper", "PAPER", "Bow", "Power", "5", 1) + "    DyeColorNumber: 5\n");

		assertEquals(4, t.upgrade("Ink").getDurability());
		assertEquals(14, t.upgrade("Wool").getDurability());
		// PAPER ignores the dye number of 5 and keeps durability 0.
		assertEquals(0, t.upgrade("Paper").getDurability());
	}

	@Test
	void dropsNothingForAnUnlistedMobOrWhenEveryWeightIsNothing() throws Exception {
		// A drop chance of 100 removes chance from the result, so only the mob list and the
		// weights decide.
		String config = "Config:\n  ItemDropMobs: [ZOMBIE]\n  UpgradeDropChance: 100\nUpgrades:\n";
		// The two servers need separate folders because each one reads its own config.yml.
		TestServer weighted = new TestServer(folder.resolve("weighted"),
				config + TestServer.upgrade("Lure", "PAPER", "Fishing Rod", "Lure", "3", 5));
		TestServer unweighted = new TestServer(folder.resolve("unweighted"),
				config + TestServer.upgrade("Lure", "PAPER", "Fishing Rod", "Lure", "3", 0));

		List<ItemStack> drops = new ArrayList<ItemStack>();
		// SKELETON is not in ItemDropMobs.
		weighted.plugins.callEvent(new EntityDeathEvent(EntityType.SKELETON, drops));
		// ZOMBIE is listed, but the only upgrade there has weight 0. Both events share one list,
		// so an empty list proves neither event dropped anything.
		unweighted.plugins.callEvent(new EntityDeathEvent(EntityType.ZOMBIE, drops));
		assertEquals(new ArrayList<ItemStack>(), drops);
	}
}
