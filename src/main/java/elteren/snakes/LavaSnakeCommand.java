/*
 * Handles the lava snake command. A player with op, elteren.snake.lava or elteren.* spawns a lava
 * snake of size 6 two blocks above the block at their feet, moving up and targeting themselves.
 * Nothing spawns if the plugin is off in their world or the spot is inside a protected region,
 * checked with the same region test and size 6.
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

public class LavaSnakeCommand implements CommandExecutor {

    private final SnakeMain snakeMain;
    private final ElteRen plugin;

    public LavaSnakeCommand(ElteRen _plugin, SnakeMain _snakeMain) {
        plugin = _plugin;
        snakeMain = _snakeMain;

    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {

        if (!cs.isOp() && !cs.hasPermission("elteren.snake.lava") && !cs.hasPermission("elteren.*")) {
            cs.sendMessage(ChatColor.RED + "You don't have the 'elteren.snake.lava' permission.");
        } else {
            if (cs instanceof Player) {
                Player p = (Player) cs;
                
                        if (!plugin.isEnabledForWorld(p.getWorld().getName(), cs)) {
            return true;
        }
                if (!plugin.isRegioned(p.getLocation().getBlock().getRelative(0, 2, 0).getLocation(), new Vector(0, 1, 0), 6, new ArrayList())) {
                    snakeMain.getSnakes().add(new LavaSnake(plugin, p.getLocation().getBlock().getRelative(0, 2, 0).getLocation(), p, new Vector(0, 1, 0), 6));
                    cs.sendMessage(ChatColor.DARK_AQUA + "Spawned a new §6Lava Snake§3. Watch out!");
                } else {
                    cs.sendMessage(ChatColor.RED + "cannot spawn snakes inside of protected regions.");
                }
            } else {
                cs.sendMessage("You can only use this command as a player.");
            }
        }

        // Returning true in every case means Bukkit never prints the command's usage text.
        return true;
    }
}
