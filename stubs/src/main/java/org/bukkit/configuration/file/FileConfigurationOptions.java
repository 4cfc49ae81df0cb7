// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfigurationOptions, as ElteRen calls it.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private String header;

	public String header() { return header; }

	public FileConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}
}
