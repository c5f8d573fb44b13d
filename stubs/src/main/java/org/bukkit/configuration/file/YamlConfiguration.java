// Stand-in for the Bukkit API: settings read from YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** A missing or unreadable file gives empty settings. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader in) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws here, where Bukkit logs it and returns empty settings.
		Map<String, Object> values = new Yaml().load(in);
		if (values != null) {
			config.root = values;
		}
		return config;
	}
}
