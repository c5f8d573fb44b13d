// Stand-in for the Bukkit API: an entity of the world.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
	EntityType getType();

	String getName();

	UUID getUniqueId();
}
