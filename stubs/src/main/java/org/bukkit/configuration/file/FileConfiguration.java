// Stand-in for the Bukkit API: settings as nested sections, read and written by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** The value at the path, else the defaults' value there. */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof Map;
	}

	public Set<String> getKeys(boolean deep) {
		return getValues(deep).keySet();
	}

	/** Each key with its value; deep adds the keys inside sections as dotted paths. */
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		collect(root, "", deep, values);
		return values;
	}

	private static void collect(Map<?, ?> section, String prefix, boolean deep, Map<String, Object> values) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			values.put(prefix + entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof Map) {
				collect((Map<?, ?>) entry.getValue(), prefix + entry.getKey() + ".", deep, values);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	/**
	 * The file's folder must already exist here, whereas Bukkit's save creates missing parent
	 * folders first.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
