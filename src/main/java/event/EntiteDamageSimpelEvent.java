/*
 * Sends each owner a one-line notice, in hearts, whenever an entity they own takes damage of any
 * cause, with no detail about the source. It uses the same owner tag test as the other listeners
 * and tells only the first matching online player.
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
import org.bukkit.event.entity.EntityDamageEvent;

public class EntiteDamageSimpelEvent implements Listener {
	@EventHandler
	public void degat(EntityDamageEvent e){
		Entity en = ((CraftEntity)e.getEntity()).getHandle();
		String[] tag = Main.getTags(en);
		for (Player p : Bukkit.getOnlinePlayers()) {
			String idP = p.getUniqueId().toString();
			if (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]") ) {
				double coeur = e.getFinalDamage() / 2;
				p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts");
				break;
			}
		}
	}
}
