/*
 * Lets players claim, rename and group entities by right-clicking them with a name tag or a stick,
 * storing owner and group as entity tags written through a console entitydata command. A name tag
 * claims an entity whose first tag slot reads no, writing the clicker's UUID plus the placeholder
 * non. A named stick swaps that placeholder for uuid_group, the tag the group teleport selects,
 * and a plain stick puts non back.
 */
package event;

import java.util.ArrayList;
import java.util.UUID;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Rename implements Listener {

	private Plugin pl;
	/**
	 * Players who clicked with a name tag or stick within the last 10 ticks; while listed, every
	 * entity interaction they make is cancelled.
	 */
	private ArrayList<Player> cooldowns = new ArrayList<Player>();
	
	public Rename(Plugin p) {
		this.pl = p;
	}
	
	@EventHandler
	public void interaction(PlayerInteractEntityEvent ev) {
		final Player p = ev.getPlayer();
		Entity e = ev.getRightClicked();
		ItemStack item = p.getInventory().getItemInMainHand();
		String idP = p.getUniqueId().toString();
		
		if(!cooldowns.contains(p)){
			if (item.getType() == Material.NAME_TAG) {
				cooldowns.add(p);
				// 10 ticks is half a second at the normal 20 ticks per second.
				Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
					@Override
					public void run() {
						cooldowns.remove(p);
					}
				}, 10);

				net.minecraft.server.v1_9_R2.Entity en = ((CraftEntity) e).getHandle();
				String[] tag = Main.getTags(en);
				if (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]")) {
					// An unrenamed tag matches a fresh one, so no new name is applied; a renamed
					// tag goes on to the name check.
					if (item.isSimilar(new ItemStack(Material.NAME_TAG))) {
						p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité vous appartient déjà");
					} else {
						if (analise(item.getItemMeta().getDisplayName())) {
							p.sendMessage(ChatColor.RED+"[tpPets] le nom de votre entité contient autre chose que des letre ou des chifre et ne poura pas être tp.");
							// Cancelling keeps the tag from applying a name that the teleport
							// commands, which accept only letters, digits and '_', could never
							// select.
							ev.setCancelled(true);
						} else {
							p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité vous appartient déjà et a été renommé");
						}
					}
				} else {
					if (tag[0].equals("no")) {
						final UUID ide = e.getUniqueId();
						// The claim is written before the name check, so the entity becomes owned
						// even when its new name is then rejected.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"entitydata " + ide + " {Tags:[\"" + idP + "\",\"non\"]}");

						if (item.isSimilar(new ItemStack(Material.NAME_TAG))) {
							p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité vous appartient mais ne possède pas de nom");
						} else {
							if (analise(item.getItemMeta().getDisplayName())) {
								p.sendMessage(ChatColor.RED+"[tpPets] le nom de votre entité contient autre chose que des letre ou des chifre.");
								ev.setCancelled(true);
							} else {
								p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité vous appartient et à été renommé");
							}
						}
					} else {
						p.sendMessage(ChatColor.RED+"[tpPets] l'entité appartient déjà à quelqu'un!");
						ev.setCancelled(true);
					}
				}
			} else if (item.getType() == Material.STICK) {
				cooldowns.add(p);
				Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
					@Override
					public void run() {
						cooldowns.remove(p);
					}
				}, 10);
				ev.setCancelled(true);

				net.minecraft.server.v1_9_R2.Entity en = ((CraftEntity) e)
						.getHandle();
				String[] tag = Main.getTags(en);
				if (tag[0].equals("[0:\"" + idP + "\"") || tag[1].equals("1:\"" + idP + "\"]")) {
					// A plain stick takes the entity out of its group by writing non back into the
					// second tag.
					if (item.isSimilar(new ItemStack(Material.STICK))) {
						final UUID ide = e.getUniqueId();
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"entitydata " + ide + " {Tags:[\"" + idP + "\",\"non\"]}");
						p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité a été suprimer du groupe");
					} else {
						// The group name ends up in a tag and in the group teleport selector, so
						// it gets the same check; a rejected name leaves the tags unchanged.
						if (analise(item.getItemMeta().getDisplayName())) {
							p.sendMessage(ChatColor.RED+"[tpPets] le nom de votre groupe contient autre chose que des letre ou des chifre.");
						} else {
							final UUID ide = e.getUniqueId();
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "entitydata " + ide + " {Tags:[\"" + idP
									+ "\",\"" + idP + "_" + item.getItemMeta().getDisplayName() + "\"]}");
							p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité a été ajouter au groupe");
						}
					}
				} else {
					if (tag[0].equals("no")) {
						p.sendMessage(ChatColor.YELLOW+"[tpPets] l'entité appartient à personne");
					} else {
						p.sendMessage(ChatColor.RED+"[tpPets] l'entité appartient à quelqu'un!");
					}
				}
			}
		} else {
			ev.setCancelled(true);
		}
	}
	/**
	 * analise compares case-insensitively, so upper-case letters pass too, while spaces, accented
	 * letters and colour codes do not.
	 */
	private static String[] letre = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z","1","2","3","4","5","6","7","8","9","0","_"};
	// true when the name holds a character outside letre
	private boolean analise(String name) {
		boolean incorect = false;
		boolean trouve = false;
		// Stops at the first character not found: 'Rex_2' gives false, while 'Rex 2' gives true at
		// the space. An empty name gives false.
		for (int i = 0; i < name.length() && !incorect; i++) {
			String text = name.charAt(i)+"";
			trouve = false;
			for (int j = 0; j < letre.length && !trouve; j++) {
				if (text.equalsIgnoreCase(letre[j])) {
					trouve = true;
				}
			}
			if (!trouve) {
				incorect = true;
			}
		}
		return incorect;
	}
}
