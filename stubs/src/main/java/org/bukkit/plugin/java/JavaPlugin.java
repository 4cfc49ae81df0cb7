// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin, as ElteRen calls it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;

/** The base of a plugin's main class; the host gives it its name, server and data folder. */
public class JavaPlugin implements Plugin {
	private String name;
	private Server server;
	private File dataFolder;

	public final void init(String name, Server server, File dataFolder) {
		this.name = name;
		this.server = server;
		this.dataFolder = dataFolder;
	}

	@Override
	public String getName() { return name; }
	@Override
	public Server getServer() { return server; }
	@Override
	public File getDataFolder() { return dataFolder; }

	/** This plugin's command of that name or alias, without regard to case, or null. */
	public PluginCommand getCommand(String name) {
		PluginCommand c = server.getPluginCommand(name);
		return c != null && c.getPlugin() == this ? c : null;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
