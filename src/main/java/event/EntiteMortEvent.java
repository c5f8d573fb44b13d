/*
 * Tells the owner of a non-player entity that it has died, using the same owner tag test as the
 * damage listeners.
 */
package event;

import main.Main;

import net.minecraft.server.v1_9_R2.Entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntiteMortEvent implements Listener {
	@EventHandler
	public void Mort(EntityDeathEvent e){
		// Players are skipped first, so only non-player entities are reported.
		if (!(e.getEntity() instanceof Player)){
			Entity en = ((CraftEntity)e.getEntity()).getHandle();
			String[] tag = Main.getTags(en);
			for (Player p : Bukkit.getOnlinePlayers()) {
				String idP = p.getUniqueId().toString();	
				// The loop breaks after the first matching owner.
				if (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]") ) {
					p.sendMessage(ChatColor.YELLOW+en.getName()+ " est mort(e)");
					break;
				}
			}
		}
	}

}
