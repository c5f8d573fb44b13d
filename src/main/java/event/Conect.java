/*
 * Greets one player, picked out by a fixed UUID string, with a three-line yellow banner each time
 * they join; every other joining player gets nothing.
 */
package event;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Conect implements Listener{

	@EventHandler
	public void connexion(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		String idP = p.getUniqueId().toString();
		
		// The match is on the UUID's string form, so a change of player name does not affect it.
		if (idP.equals("00000000-0000-4000-8000-000000000000")) {
			p.sendMessage(ChatColor.YELLOW+"<------------------------------------->");
			p.sendMessage(ChatColor.YELLOW+"bonjour "+e.getPlayer().getName() + ", ce serveur utilise votre plugin "+ChatColor.GREEN + "tp pets");
			p.sendMessage(ChatColor.YELLOW+"<------------------------------------->");
		}
	}
}
