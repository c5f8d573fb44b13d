// Stand-in for the Bukkit API: the entity kinds.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ARROW, CREEPER, SKELETON, ZOMBIE, SPIDER, WOLF, OCELOT, HORSE, PIG, COW, SHEEP, CHICKEN
}
