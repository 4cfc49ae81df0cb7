// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration, as ElteRen calls it.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

/** A configuration saved to a YAML file in block style, under its header as "# " lines. */
public class FileConfiguration extends ConfigurationSection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration() { super(new LinkedHashMap<>()); }
	public FileConfigurationOptions options() { return options; }

	public String saveToString() {
		StringBuilder sb = new StringBuilder();
		if (options.header() != null) {
			for (String line : options.header().split("\n", -1))
				sb.append("# ").append(line).append('\n');
			sb.append('\n');
		}
		if (!map.isEmpty()) {
			DumperOptions o = new DumperOptions();
			o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
			o.setIndent(2);
			sb.append(new Yaml(o).dump(map));
		}
		return sb.toString();
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}
}
