// Stand-in for the Bukkit API: the item and block kinds used here.
package org.bukkit;

public enum Material {
	AIR, NAME_TAG, STICK, STONE, CACTUS, SAND, GRAVEL
}
