// Stand-in for Bukkit's org.bukkit.Server, as ElteRen calls it.
package org.bukkit;

import java.io.PrintStream;
import java.util.*;

import org.bukkit.block.Biome;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server: its worlds, players, commands, plugins, scheduler and console output. */
public class Server {
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final List<PluginCommand> commands = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private int lastEntityId;

	public Server(PrintStream out) {
		this.out = out;
		worlds.put("world", new World(this, "world", Biome.DESERT));
		worlds.put("other", new World(this, "other", Biome.PLAINS));
	}

	/** Prints one console line, without colour codes. */
	public void print(String line) { out.println(line.replaceAll("\u00a7.?", "")); }

	public void log(String line, Throwable t) {
		print(line);
		t.printStackTrace(out);
	}

	public int nextEntityId() { return ++lastEntityId; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public World getWorld(String name) { return worlds.get(name); }
	public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
	public void addPlayer(Player p) { players.add(p); }

	/**
	 * This needs the whole name, unlike Bukkit, which also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		for (Player p : players)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public Player[] getOnlinePlayers() { return players.toArray(new Player[0]); }

	/** Sends the message to every player and to the console; gives the number of players. */
	public int broadcastMessage(String message) {
		for (Player p : players)
			p.sendMessage(message);
		console.sendMessage(message);
		return players.size();
	}

	public void addCommand(PluginCommand c) { commands.add(c); }

	/** The command with that name or alias, without regard to case, or null. */
	public PluginCommand getPluginCommand(String label) {
		for (PluginCommand c : commands)
			if (c.getName().equalsIgnoreCase(label))
				return c;
		for (PluginCommand c : commands)
			for (String a : c.getAliases())
				if (a.equalsIgnoreCase(label))
					return c;
		return null;
	}

	/** Runs "name args..." as sent by sender. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.trim().split(" +");
		String label = parts[0].toLowerCase();
		PluginCommand c = getPluginCommand(label);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return false;
		}
		return c.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
	}
}
