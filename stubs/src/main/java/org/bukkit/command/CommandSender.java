// Stand-in for Bukkit's org.bukkit.command.CommandSender, as ElteRen calls it.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();

	boolean hasPermission(String node);

	String getName();
}
