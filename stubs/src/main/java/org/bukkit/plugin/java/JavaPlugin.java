// Stand-in for the Bukkit API: the base of a plug-in, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	/** The server has read plugin.yml and chosen the data folder before it creates the plug-in. */
	private final CraftServer server = Bukkit.getServer();
	private FileConfiguration config;

	public PluginDescriptionFile getDescription() {
		return server.description;
	}

	public File getDataFolder() {
		return server.dataFolder;
	}

	public Logger getLogger() {
		return server.logger;
	}

	public PluginCommand getCommand(String name) {
		return server.commands.get(name);
	}

	/** The data folder's config.yml, with the jar's config.yml for the keys it lacks. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(resource(), StandardCharsets.UTF_8)));
		}
		return config;
	}

	/** Writes the jar's config.yml into the data folder, only when none is there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				Files.copy(resource(), file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The config.yml of the plug-in's own jar or folder. */
	private InputStream resource() {
		try {
			return server.resource("config.yml");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
