// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender, as ElteRen calls it.
package org.bukkit.command;

import org.bukkit.Server;

/** The server console: an op with every permission; what it is sent is printed. */
public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) { this.server = server; }
	@Override
	public void sendMessage(String message) { server.print("[Console] " + message); }
	@Override
	public boolean isOp() { return true; }
	@Override
	public boolean hasPermission(String node) { return true; }
	@Override
	public String getName() { return "CONSOLE"; }
}
