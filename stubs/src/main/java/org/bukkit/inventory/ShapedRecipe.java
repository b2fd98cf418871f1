/* Stand-in for the Bukkit 1.8 API, not the real one: a crafting recipe whose rows name a material by a key per slot. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {

	private final ItemStack result;
	private String[] rows;
	/** Each key of the shape, with no material while its slot is empty. */
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows.clone();
		ingredients.clear();
		for (String row : rows) {
			for (char key : row.toCharArray()) {
				ingredients.put(key, null);
			}
		}
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (!ingredients.containsKey(key)) {
			throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
		}
		if (ingredient == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		ingredients.put(key, ingredient);
		return this;
	}

	public String[] getShape() {
		return rows.clone();
	}

	public Map<Character, Material> getIngredientMap() {
		return new HashMap<Character, Material>(ingredients);
	}

	public ItemStack getResult() {
		return result.clone();
	}
}
