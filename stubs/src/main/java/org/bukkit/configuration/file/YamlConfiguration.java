// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration, as ElteRen calls it.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** The file's configuration; empty for a missing or broken file. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			Object root = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
			if (root instanceof Map<?, ?> m)
				c.map.putAll(strings(m));
		} catch (Exception e) {
			// missing or broken: stays empty
		}
		return c;
	}

	/** The map with its keys made strings, nested maps too. */
	private static Map<String, Object> strings(Map<?, ?> m) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : m.entrySet())
			r.put(String.valueOf(e.getKey()), e.getValue() instanceof Map<?, ?> sub ? strings(sub) : e.getValue());
		return r;
	}
}
