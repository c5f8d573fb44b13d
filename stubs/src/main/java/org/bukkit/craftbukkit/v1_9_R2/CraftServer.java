// Stand-in for the CraftBukkit 1.9.4 server: loads the plug-in and carries out the lines typed on its console.
package org.bukkit.craftbukkit.v1_9_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftCreeper;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer {
	private static final Pattern ENTITYDATA = Pattern.compile("entitydata (\\S+) \\{Tags:\\[(.*)\\]\\}");
	private static final Pattern TP = Pattern.compile("tp @e\\[type=!Player,(?:name=(\\w+),)?tag=([\\w-]+)\\] (\\w+)");
	private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final PluginManager pluginManager = new PluginManager();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	public final CommandSender console;
	public PluginDescriptionFile description;
	public File dataFolder;
	public Logger logger;
	private URLClassLoader loader;
	private final Map<String, CraftEntity> entities = new LinkedHashMap<String, CraftEntity>();
	private final File root;
	private final PrintStream out;

	/** A server whose folder is root, printing what happens to out. */
	public CraftServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		this.console = message -> out.println(message);
	}

	/** java -jar stubs.jar &lt;plug-in jar&gt;: a server in the working directory, on this console. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		new CraftServer(new File("."), out).run(new File(args[0]),
				new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/** Loads and enables the plug-in (a jar or a folder), carries out each line until stop or the end, then disables it. */
	public void run(File plugin, BufferedReader lines) throws Exception {
		Bukkit.setServer(this);
		loader = new URLClassLoader(new URL[] { plugin.toURI().toURL() }, getClass().getClassLoader());
		description = new PluginDescriptionFile(resource("plugin.yml"));
		dataFolder = new File(root, "plugins/" + description.getName());
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + description.getName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			// A usage is sent as written, so <command> is not replaced by the typed label as
			// Bukkit does; a command without a usage sends null.
			commands.put(command.getKey(), new PluginCommand(command.getKey(), String.valueOf(command.getValue().get("usage"))));
		}
		JavaPlugin main = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		main.onEnable();
		for (String line; (line = lines.readLine()) != null && !line.trim().equals("stop");) {
			try {
				perform(line.trim());
			} catch (Exception e) {
				out.println("error: " + e);
			}
		}
		main.onDisable();
	}

	/** A file of the plug-in's own jar or folder. */
	public InputStream resource(String name) throws IOException {
		return loader.findResource(name).openStream();
	}

	private void perform(String line) throws ReflectiveOperationException {
		String[] w = line.split(" +");
		switch (w[0]) {
		case "join":
			CraftPlayer joined = new CraftPlayer(w[1], w.length > 2 ? UUID.fromString(w[2])
					: UUID.nameUUIDFromBytes(("OfflinePlayer:" + w[1]).getBytes(StandardCharsets.UTF_8)));
			players.put(w[1], joined);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			break;
		case "spawn":
			EntityType type = EntityType.valueOf(w[2]);
			String kind = w[2].charAt(0) + w[2].substring(1).toLowerCase();
			UUID uuid = w.length > 3 ? UUID.fromString(w[3]) : UUID.randomUUID();
			entities.put(w[1], type == EntityType.CREEPER ? new CraftCreeper(kind, uuid) : new CraftEntity(type, kind, uuid));
			out.println(w[1] + ": " + kind + " " + uuid);
			break;
		case "hold":
			String[] held = line.split(" +", 4);
			find(players, w[1]).hand = new ItemStack(Material.valueOf(w[2]), held.length > 3 ? held[3] : null);
			break;
		case "click":
			CraftPlayer player = find(players, w[1]);
			CraftEntity clicked = entity(w[2]);
			PlayerInteractEntityEvent click = new PlayerInteractEntityEvent(player, clicked);
			pluginManager.callEvent(click);
			String name = player.hand.getItemMeta().getDisplayName();
			if (click.isCancelled()) {
				out.println("interaction cancelled");
			} else if (player.hand.getType() == Material.NAME_TAG && name != null) {
				// The name tag stays in the hand afterwards, whereas the game uses it up in
				// survival mode.
				clicked.getHandle().customName = name;
			}
			break;
		case "damage":
			CraftEntity target = entity(w[1]);
			double amount = Double.parseDouble(w[2]);
			pluginManager.callEvent(w[3].equals("block")
					? new EntityDamageByBlockEvent(() -> Material.valueOf(w[4]), target, DamageCause.CONTACT, amount)
					: w[3].equals("by") ? new EntityDamageByEntityEvent(entity(w[4]), target, DamageCause.ENTITY_ATTACK, amount)
					: w[3].equals("arrow") ? new EntityDamageByEntityEvent(new CraftArrow(entity(w[4])), target, DamageCause.PROJECTILE, amount)
					: new EntityDamageEvent(target, DamageCause.valueOf(w[3]), amount));
			break;
		case "die":
			pluginManager.callEvent(new EntityDeathEvent(entity(w[1])));
			entities.remove(w[1]);
			break;
		case "explode":
			pluginManager.callEvent(new EntityExplodeEvent(entity(w[1])));
			entities.remove(w[1]);
			break;
		case "wait":
			scheduler.advance(Long.parseLong(w[1]));
			break;
		default:
			if (w.length > 1 && w[1].startsWith("/")) {
				find(commands, w[1].substring(1)).execute(find(players, w[0]), Arrays.copyOfRange(w, 2, w.length));
			} else {
				dispatchCommand(console, line);
			}
		}
	}

	/** Carries out entitydata (sets an entity's tags) and tp (brings the selected entities to a player). */
	public boolean dispatchCommand(CommandSender sender, String command) {
		out.println("console: " + command);
		Matcher entitydata = ENTITYDATA.matcher(command);
		Matcher tp = TP.matcher(command);
		if (entitydata.matches()) {
			for (CraftEntity entity : entities.values()) {
				if (entity.getUniqueId().toString().equals(entitydata.group(1))) {
					entity.getHandle().tags.clear();
					for (Matcher tag = QUOTED.matcher(entitydata.group(2)); tag.find();) {
						entity.getHandle().tags.add(tag.group(1));
					}
				}
			}
		} else if (tp.matches()) {
			for (Map.Entry<String, CraftEntity> entity : entities.entrySet()) {
				String name = entity.getValue().getName();
				if ((tp.group(1) == null || tp.group(1).equals(name)) && entity.getValue().getHandle().tags.contains(tp.group(2))) {
					out.println("Teleported " + entity.getKey() + " (" + name + ") to " + tp.group(3));
				}
			}
		} else {
			out.println("Unknown command");
			return false;
		}
		return true;
	}

	private CraftEntity entity(String id) {
		return entities.containsKey(id) ? entities.get(id) : find(players, id);
	}

	private static <T> T find(Map<String, T> map, String id) {
		if (!map.containsKey(id)) {
			throw new IllegalArgumentException("unknown: " + id);
		}
		return map.get(id);
	}

	/** A player: an entity that holds an item in its main hand and reads its messages on the console. */
	public class CraftPlayer extends CraftEntity implements Player {
		private ItemStack hand = new ItemStack(Material.AIR);

		CraftPlayer(String name, UUID uuid) {
			super(EntityType.PLAYER, name, uuid);
		}

		public PlayerInventory getInventory() {
			return () -> hand;
		}

		public void sendMessage(String message) {
			out.println("[" + getName() + "] " + message);
		}
	}

	private static class CraftArrow extends CraftEntity implements Arrow {
		private final Object shooter;

		CraftArrow(Object shooter) {
			super(EntityType.ARROW, "Arrow", UUID.randomUUID());
			this.shooter = shooter;
		}

		public Object getShooter() {
			return shooter;
		}
	}
}
