// Stand-in for CraftBukkit 1.9.4: a creeper.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import java.util.UUID;

import org.bukkit.entity.EntityType;

/**
 * Unlike CraftBukkit's, this stub implements no Creeper interface.
 */
public class CraftCreeper extends CraftEntity {
	public CraftCreeper(String name, UUID uuid) {
		super(EntityType.CREEPER, name, uuid);
	}
}
