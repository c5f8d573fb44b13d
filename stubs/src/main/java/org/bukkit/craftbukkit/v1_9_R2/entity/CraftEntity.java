// Stand-in for CraftBukkit 1.9.4: the Bukkit side of a server entity.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.Entity;

import org.bukkit.entity.EntityType;

public class CraftEntity implements org.bukkit.entity.Entity {
	private final Entity handle;
	private final EntityType type;
	private final UUID uuid;

	/**
	 * This makes its own handle from the name, where CraftBukkit wraps an existing server entity.
	 */
	public CraftEntity(EntityType type, String name, UUID uuid) {
		this.handle = new Entity(name);
		this.type = type;
		this.uuid = uuid;
	}

	public Entity getHandle() {
		return handle;
	}

	public EntityType getType() {
		return type;
	}

	public String getName() {
		return handle.getName();
	}

	public UUID getUniqueId() {
		return uuid;
	}
}
