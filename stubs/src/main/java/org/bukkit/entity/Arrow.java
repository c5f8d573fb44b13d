// Stand-in for the Bukkit API: an arrow and who shot it.
package org.bukkit.entity;

public interface Arrow extends Entity {
	Object getShooter();
}
