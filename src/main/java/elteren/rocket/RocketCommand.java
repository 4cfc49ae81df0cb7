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
		// The sender is cast to Player without a check.
		Player p = (Player)sender;
		
		// Returning true tells Bukkit the command was handled, so no usage text is shown.
		return true;
	}
}
