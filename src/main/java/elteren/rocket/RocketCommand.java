/*
 * Handles the rocket command by turning away any sender that is not a player; a player sender
 * triggers no action.
 */
package elteren.rocket;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import elteren.ElteRen;

public class RocketCommand implements CommandExecutor {
	@SuppressWarnings("unused")
	private final ElteRen plugin;
	
	public RocketCommand(ElteRen plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// The console and command blocks are no player.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Command needs to be sent as a player.");
			// Returning true marks the command handled, so Bukkit shows no usage message.
			return true;
		}
		return true;
	}
}
