// Stand-in for the Bukkit API: the data of an item.
package org.bukkit.inventory.meta;

public interface ItemMeta {
	String getDisplayName();
}
