/* Stand-in for the Bukkit 1.8 API, not the real one: some of the mobs. */
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, BLAZE, WITCH, PIG, COW, SHEEP, CHICKEN
}
