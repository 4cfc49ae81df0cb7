/*
 * Handles the water-snake command: a player who is op or holds elteren.snake.water or elteren.*
 * and stands in an enabled world gets a WaterSnake spawned two blocks above their feet, heading
 * up, size 6, targeting them. The snake is added to SnakeMain's list so the sweep and compass
 * tasks see it.
 */
package elteren.snakes;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import elteren.ElteRen;

public class WaterSnakeCommand implements CommandExecutor {
	private final SnakeMain snakeMain;
	private final ElteRen plugin;

	public WaterSnakeCommand(ElteRen plugin, SnakeMain snakeMain) {
		this.plugin = plugin;
		this.snakeMain = snakeMain;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label,
			String[] args) {
		if (!sender.isOp()
				&& !sender.hasPermission("elteren.snake.water")
				&& !sender.hasPermission("elteren.*")) {
			sender.sendMessage(ChatColor.RED + "You don't have the "
					+ "'elteren.snake.water' permission.");
		} else {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (!plugin.isEnabledForWorld(p.getWorld().getName(), sender)) {
					return true;
				}
				// The region check gets the same spot, upward direction and size 6 as the spawn
				// below, so both describe one snake.
				if (!plugin.isRegioned(p.getLocation().getBlock()
						.getRelative(0, 2, 0).getLocation(),
						new Vector(0, 1, 0), 6, new ArrayList<>())) {
					snakeMain.getSnakes().add(
							new WaterSnake(plugin, p.getLocation()
									.getBlock().getRelative(0, 2, 0)
									.getLocation(), p, new Vector(0, 1, 0), 6));
					sender.sendMessage(ChatColor.DARK_AQUA + "Spawned a new "
							+ "§6Water Snake§3. Watch out!");
				} else {
					sender.sendMessage(ChatColor.RED + "cannot spawn snakes "
							+ "inside of protected regions.");
				}
			} else {
				sender.sendMessage("You can only use this command as a " +
						"player.");
			}
		}
		// Every path returns true, so Bukkit never prints the command's usage message.
		return true;
	}
}
