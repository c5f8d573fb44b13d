/*
 * Tells the owner of a creeper, in a joking chat line, when that creeper explodes; explosions from
 * any other entity are ignored.
 */
package event;

import main.Main;

import net.minecraft.server.v1_9_R2.Entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftCreeper;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class EntityExploseEvent implements Listener {

	@EventHandler
	public void explosion(EntityExplodeEvent e) {
		
		// Only creepers pass, so TNT, fireballs and other exploding entities are dropped here
		// before any tag lookup.
		if (e.getEntity() instanceof CraftCreeper) {
			
			Entity en = ((CraftEntity)e.getEntity()).getHandle();
			String[] tag = Main.getTags(en);
			
			for (Player p : Bukkit.getOnlinePlayers()) {
				
				String idP = p.getUniqueId().toString();	
				// Same owner test as the damage listeners; the first matching online player is the
				// only one told.
				if (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]") ) {
					
					p.sendMessage(ChatColor.YELLOW+en.getName()+ " c'est suicider telle un bon "+ChatColor.GREEN+"creeper");
					
					break;
				}
			}
		}
	} 
}
