/* Stand-in for the Bukkit 1.8 API, not the real one: a player's 36 slots and the one held. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private int heldSlot;

	/** Puts a copy of each item in the first empty slot. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item.clone();
					break;
				}
			}
		}
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	/** The live stack in the held slot, or air. */
	public ItemStack getItemInHand() {
		return slots[heldSlot] == null ? new ItemStack(Material.AIR, 0) : slots[heldSlot];
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	/** Whether the stacks similar to item hold at least amount items together. */
	public boolean containsAtLeast(ItemStack item, int amount) {
		for (ItemStack slot : slots) {
			if (item.isSimilar(slot)) {
				amount -= slot.getAmount();
			}
		}
		return amount <= 0;
	}

	/** Empties every slot whose stack equals item. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	/** Takes each item's amount off the stacks similar to it. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (item.isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].getAmount());
					left -= taken;
					slots[i].setAmount(slots[i].getAmount() - taken);
					if (slots[i].getAmount() == 0) {
						slots[i] = null;
					}
				}
			}
		}
	}
}
