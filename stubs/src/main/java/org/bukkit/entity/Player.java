/* Stand-in for the Bukkit 1.8 API, not the real one: a player, whose client is the server's console. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;

public class Player implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();

	public Player(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** Replaces the value that the same plug-in set under key. */
	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> values = getMetadata(key);
		values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
		values.add(value);
		metadata.put(key, values);
	}

	public List<MetadataValue> getMetadata(String key) {
		List<MetadataValue> values = metadata.get(key);
		return values == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(values);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + " sees] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		if (sound != null) {
			System.out.println("[" + name + " hears] " + sound);
		}
	}

	/** The client would be sent the inventory again; the console has nothing to redraw. */
	public void updateInventory() {
	}

	public Location getLocation() {
		return new Location();
	}
}
