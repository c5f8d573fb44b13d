// Stand-in for the Bukkit API: a player online.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	PlayerInventory getInventory();
}
