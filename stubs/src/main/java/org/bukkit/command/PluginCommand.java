// Stand-in for Bukkit's org.bukkit.command.PluginCommand, as ElteRen calls it.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** A command of a plugin, run by its executor (the plugin itself until one is set). */
public class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases, String usage, Plugin owner) {
		super(name, aliases, usage);
		this.owner = owner;
	}

	public Plugin getPlugin() { return owner; }
	public CommandExecutor getExecutor() { return executor == null ? owner : executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** Runs the executor; false sends the usage, an exception the internal-error line. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean ok;
		try {
			ok = getExecutor().onCommand(sender, this, label, args);
		} catch (Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			owner.getServer().log("Unhandled exception executing command '" + label + " " + String.join(" ", args)
					+ "' in plugin " + owner.getName(), t);
			return false;
		}
		if (!ok)
			for (String line : getUsage().replace("<command>", label).split("\n"))
				sender.sendMessage(line);
		return ok;
	}
}
