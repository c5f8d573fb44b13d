// Stand-in for the Bukkit API: an entity dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDeathEvent {
	private final Entity entity;

	public EntityDeathEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
