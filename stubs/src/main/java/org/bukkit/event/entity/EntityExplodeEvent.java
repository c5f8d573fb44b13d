// Stand-in for the Bukkit API: an entity explodes.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent {
	private final Entity entity;

	public EntityExplodeEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
