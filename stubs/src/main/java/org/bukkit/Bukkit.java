// Stand-in for Bukkit's org.bukkit.Bukkit, as ElteRen calls it.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/** Static access to the one running server; the host sets it, and a new host replaces it. */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	/**
	 * This replaces any earlier server; Bukkit throws instead.
	 */
	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Player[] getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
}
