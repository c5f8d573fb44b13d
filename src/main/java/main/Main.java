package main;

import command.TpeCommand;
import command.TpgCommand;

import event.Conect;
import event.EntiteDamageDetEvent;
import event.EntiteDamageSimpelEvent;
import event.EntiteMortEvent;
import event.EntityExploseEvent;
import event.Rename;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import net.minecraft.server.v1_9_R2.Entity;
import net.minecraft.server.v1_9_R2.NBTBase;
import net.minecraft.server.v1_9_R2.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private FileConfiguration config = getConfig();

	public void onEnable() {
		getLogger().info("chargement");

		if (!getDataFolder().exists()) { // si il n'existe pas alors on le
											// créer avec les place holder initial (auto save);
			getLogger().info("creation du fichier de config");
			saveDefaultConfig();

		} else {
			// The existing file must have a version key, since its value is compared directly.
			if (!config.getString("version").equalsIgnoreCase(getDescription().getVersion())) { // si
																								// il
																								// existe
																								// et
																								// que
																								// ça
																								// version
																								// et
																								// differente
																								// de
																								// la
																								// version
																								// acctuelle
																								// on
																								// sauvegard
																								// l
																								// ancienne
																								// version
																								// puis
																								// on
																								// le
																								// supprime
																								// pour
																								// remplacer
																								// par
																								// la
																								// nouvelle
																								// version

				Map<String, Object> valeur = config.getValues(true);// on stock
																	// les valeur
																	// de l'
																	// ancienne
																	// config
				getLogger().info("update du fichier de config");
				try { // on sauvegard l'ancien fichier de config
					// The backup is written before the delete. With old version 1.0 it is named
					// "config 1.0.yml".
					config.save(getDataFolder().getPath() + "/config " + config.getString("version") + ".yml");

				} catch (IOException e) {
					getLogger().warning("probleme creation backup du fichier de config");
				}
				getLogger().info("creation du nouveau fichier de config");
				try {
					// The old file must be deleted first, because saveDefaultConfig only writes
					// when config.yml is missing.
					Files.delete(Paths.get(getDataFolder().getPath() + "/config.yml"));

				} catch (IOException e) { // on supprime l'ancien fichier de
											// config
					getLogger().warning("probleme suppression ancien fichier de config");

				}
				saveDefaultConfig();// on crer le nouveau

				// The config field still holds the old values, so the new file is read back from
				// disk before it is merged.
				config = YamlConfiguration.loadConfiguration(new File(getDataFolder() + "/config.yml"));

				// Only keys found in both files are carried over. "version" and the sections
				// ("degat" and any other) are skipped, so a section keeps the keys the new file
				// adds, and nested keys such as "degat.affichage_simple" keep their old values.
				for (String s : config.getKeys(true)) {// on met les valeur de
														// l'ancienne config sur
														// la nouvelle a
														// l'exeption de la
														// version et des degat
					if (valeur.containsKey(s) && (!(s.equalsIgnoreCase("version"))
							&& !(s.equalsIgnoreCase("degat"))) && !config.isConfigurationSection(s)) {
						config.set(s, valeur.get(s));

					}

				}

				try {
					config.save(new File(getDataFolder() + "/config.yml"));

				} catch (IOException e) {
					getLogger().warning("probleme sauvegarde nouvelle config");

				}

			} else {
				// The versions match, so the existing file is kept as it is.
				saveDefaultConfig();// on garde la config existante
			}

		}

		super.onEnable();
		getLogger().info("OK");

		// *********Commande***********

		getCommand("tpe").setExecutor(new TpeCommand());
		getCommand("tpg").setExecutor(new TpgCommand());
		// ******events********

		Bukkit.getPluginManager().registerEvents(new Rename(this), this);
		Bukkit.getPluginManager().registerEvents(new Conect(), this);
		// If both display options are true, only the simple one is registered.
		if (config.getBoolean("degat.affichage_simple")) {
			Bukkit.getPluginManager().registerEvents(new EntiteDamageSimpelEvent(), this);
		} else if (config.getBoolean("degat.affichage_detaille")) {
			Bukkit.getPluginManager().registerEvents(new EntiteDamageDetEvent(), this);

		}
		// The "mort" option turns on both the death and the explosion listeners.
		if (config.getBoolean("mort")) {
			Bukkit.getPluginManager().registerEvents(new EntiteMortEvent(), this);
			Bukkit.getPluginManager().registerEvents(new EntityExploseEvent(), this);

		}

	}

	public void onDisable() {
		getLogger().info("arret en cours");

		super.onDisable();
		getLogger().info("off");
	}

	/**
	 * This always returns two entries, and an empty slot stays "no". Only the first two
	 * comma-separated parts of the Tags string form are used.
	 */
	public static String[] getTags(Entity e) {

		String[] tagSplit = new String[2];

		NBTTagCompound tag = new NBTTagCompound();
		e.c(tag);

		NBTBase tags = tag.get("Tags");
		tagSplit[0] = "no";
		tagSplit[1] = "no";
		if (tags != null) {
			String[] listeTag = tags.toString().split(",");
			if (listeTag.length > 1) {
				tagSplit[0] = listeTag[0];
				tagSplit[1] = listeTag[1];
			} else if (listeTag.length == 1) {
				tagSplit[0] = listeTag[0];

			}
		}

		return tagSplit;

	}

}
