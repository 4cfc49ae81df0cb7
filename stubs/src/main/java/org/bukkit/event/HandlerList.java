// Stand-in for Bukkit's org.bukkit.event.HandlerList, as ElteRen calls it.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
	/** Drops every event handler that the plugin registered. */
	public static void unregisterAll(Plugin plugin) {
		Bukkit.getServer().getPluginManager().unregisterEvents(plugin);
	}
}
