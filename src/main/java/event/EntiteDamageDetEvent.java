/*
 * Reports damage taken by owned entities to their owner in chat, in hearts, through three handlers
 * of the same damage event. Bukkit runs them by priority, LOWEST first, so the block handler goes
 * first, then the entity handler, then the cause handler. The shared flag ok keeps the later
 * handlers silent once an earlier one has set it. The cause handler clears ok, so it must stay the
 * last of the three, and ok belongs to the listener instance, not to a single event.
 */
package event;

import main.Main;

import net.minecraft.server.v1_9_R2.Entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.projectiles.BlockProjectileSource;

public class EntiteDamageDetEvent implements Listener {
	
	// set once a detailed message was sent, so the generic handler stays silent
	private boolean ok = false;
	
	/**
	 * Runs first of the three. Block damage such as a cactus also reaches the cause handler at
	 * NORMAL, and setting ok here is what stops it from reporting the same hit again.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void degatBlock(EntityDamageByBlockEvent e){
		// Main.getTags takes the server-side handle, so the Bukkit entity must be a CraftEntity
		// for this cast to succeed.
		Entity en = ((CraftEntity)e.getEntity()).getHandle();
		String[] tag = Main.getTags(en);
		// Each online player is tested as owner, and the loop stops at the first match, so one
		// player at most is told.
		for (Player p : Bukkit.getOnlinePlayers()) {
			String idP = p.getUniqueId().toString();
			// The owner's UUID must sit in getTags' first or second slot, in exactly the bracketed
			// forms compared here. Void damage has no block and is left to the generic handler.
			if (e.getDamager() != null && (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]")) ) {
				String damagerType = e.getDamager().getType().name();
				// getFinalDamage is in health points, two per heart, so 7.0 damage is shown as 3.5
				// hearts.
				double coeur = e.getFinalDamage() / 2;
				p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause d'un bloc de " + damagerType);
				ok = true;
				break;
			}
		}
	}

	@EventHandler(priority=EventPriority.LOW)
	public void degat(EntityDamageByEntityEvent e){
		// Skipped when the block handler has already reported this damage.
		if (!ok) {
			Entity en = ((CraftEntity)e.getEntity()).getHandle();
			String[] tag = Main.getTags(en);
			for (Player p : Bukkit.getOnlinePlayers()) {
				String idP = p.getUniqueId().toString();
				if (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]") ) {
					double coeur = e.getFinalDamage() / 2;
					
					// For arrows the shooter is named rather than the arrow: a player, any other
					// entity, or a block projectile source.
					if (e.getDamager().getType() == EntityType.ARROW) {
						Arrow arrow = (Arrow) e.getDamager();
						if (arrow.getShooter() instanceof Player) {
							Player pl = (Player) arrow.getShooter();
							p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts par une flèche de " + pl.getName());
						} 
						
						else if (arrow.getShooter() instanceof org.bukkit.entity.Entity) {
							org.bukkit.entity.Entity ent= (org.bukkit.entity.Entity) arrow.getShooter();
							p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts par une flèche de " + ent.getName());
						
						}
						
						else if (arrow.getShooter() instanceof BlockProjectileSource) {
							Block block = ((BlockProjectileSource) arrow.getShooter()).getBlock();
							p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts par une flèche provenant d'un"+block.getType());
						}
						
						// ok is set even when the shooter matched none of the three branches and
						// nothing was sent, so the cause handler stays silent in that case too.
						ok = true;
					}
					
					else {
						// A player damager is named directly, while any other entity gets the
						// 'un(e)' article before its name.
						if (e.getDamager().getType() != EntityType.PLAYER) {
							p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts par un(e) " + e.getDamager().getName());
						} else {
							p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts par " + e.getDamager().getName());
						}
						ok = true;
					}
				
					break;
				}
			}
		}
	}

	/**
	 * Runs last and receives every damage event, including the two subclasses handled above; it
	 * reports only when neither earlier handler did.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	public void degatCause(EntityDamageEvent e){
		if (!ok) {
			Entity en = ((CraftEntity)e.getEntity()).getHandle();
			String[] tag = Main.getTags(en);
			for (Player p : Bukkit.getOnlinePlayers()) {
				String idP = p.getUniqueId().toString();
				if (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]") ) {
					double coeur = e.getFinalDamage() / 2;
					// The cause's enum name picks the wording. FIRE and FIRE_TICK share one
					// message, and unlisted causes such as STARVATION fall through to the
					// unknown-cause line.
					String cause = e.getCause().toString();
					if (cause.equalsIgnoreCase("SUFFOCATION")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts de suffocation");
					}
					else if (cause.equalsIgnoreCase("FALL")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause d'une chute");
					}
					else if (cause.equalsIgnoreCase("FIRE") || cause.equalsIgnoreCase("FIRE_TICK") ) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause du feux");
					}
					else if (cause.equalsIgnoreCase("LAVA")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause de la lave");
					}
					else if (cause.equalsIgnoreCase("DROWNING")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause de l'eau");
					}
					else if (cause.equalsIgnoreCase("VOID")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause du vide");
					}
					else if (cause.equalsIgnoreCase("LIGHTNING")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause d'un éclaire");
					}
					else if (cause.equalsIgnoreCase("POISON")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause du poison");
					}
					else if (cause.equalsIgnoreCase("WITHER")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause du WITHER");
					}
					else if (cause.equalsIgnoreCase("THORNS")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause de l'enchatement THORNS");
					}
					else if (cause.equalsIgnoreCase("DRAGON_BREATH")) {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts à cause du dragon");
					}
					else {
						p.sendMessage(ChatColor.YELLOW+en.getName()+" a prit "+ChatColor.RED+coeur+"❤"+ChatColor.YELLOW+" de dégâts (cause inconue)");
					}
					break;
				}
			}
		}
		// Cleared at the end of every call, whether an owner was found or not, so the next damage
		// event starts with ok false.
		ok =false;
	}
}
