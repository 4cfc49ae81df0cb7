// Stand-in for Bukkit's org.bukkit.plugin.Plugin, as ElteRen calls it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
	String getName();

	File getDataFolder();

	Server getServer();

	void onEnable();

	void onDisable();
}
