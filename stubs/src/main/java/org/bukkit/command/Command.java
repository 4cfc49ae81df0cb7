// Stand-in for Bukkit's org.bukkit.command.Command, as ElteRen calls it.
package org.bukkit.command;

import java.util.List;

public class Command {
	private final String name;
	private final List<String> aliases;
	private final String usage;

	public Command(String name, List<String> aliases, String usage) {
		this.name = name;
		this.aliases = aliases;
		this.usage = usage;
	}

	public String getName() { return name; }
	public List<String> getAliases() { return aliases; }
	public String getUsage() { return usage; }
}
