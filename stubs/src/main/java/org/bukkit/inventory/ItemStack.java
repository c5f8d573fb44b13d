// Stand-in for the Bukkit API: an item, with the display name it may have been given.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final String displayName;

	public ItemStack(Material type) {
		this(type, null);
	}

	public ItemStack(Material type, String displayName) {
		this.type = type;
		this.displayName = displayName;
	}

	public Material getType() {
		return type;
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && Objects.equals(displayName, other.displayName);
	}

	public ItemMeta getItemMeta() {
		return () -> displayName;
	}
}
