/* Stand-in for the Bukkit 1.8 API, not the real one: a mob dies and leaves its drops. */
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends Event {

	private final EntityType entityType;
	private final List<ItemStack> drops;

	public EntityDeathEvent(EntityType entityType, List<ItemStack> drops) {
		this.entityType = entityType;
		this.drops = drops;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
