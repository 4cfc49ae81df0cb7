/*
 * Handles the snake command by branching first on the argument count and then on the first
 * argument, which is a case-insensitive subcommand name with aliases. Each subcommand passes if
 * the sender is op, holds that subcommand's own node, or holds the elteren.* wildcard. It then
 * reads or changes the snake list and the trackers collection kept by the shared SnakeMain, and
 * takes spawn configurations and the limit from its getFm() object. Spawning also asks the plugin
 * whether the world is enabled and whether the spot is regioned. Every path returns true, so
 * Bukkit never falls back to the command's usage text.
 */
package elteren.snakes;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import elteren.ElteRen;

/**
 * Keeps no snake state itself: the two references set at construction lead to everything it reads
 * or changes.
 */
public class SnakeCommand implements CommandExecutor {

    private final ElteRen plugin;
    private final SnakeMain snakeMain;

    public SnakeCommand(ElteRen plugin, SnakeMain sm) {
        this.plugin = plugin;
        this.snakeMain = sm;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label,
            String[] args) {
        // Stays null for console senders, so later branches test either this or the sender's type
        // before using the player.
        Player player = null;

        if (sender instanceof Player) {
            player = (Player) sender;
        }

        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("spawn")) {
                // Ops pass every permission check. So does anyone holding the wildcard node
                // elteren.*.
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.spawn") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYOu can't do that. You need the 'elteren.snake.spawn' permission node.");
                } else {
                    if (null == player) {
                        sender.sendMessage("Command needs to be sent as a player.");
                        return true;
                    }
                    if (sender instanceof Player) {
                        if (!plugin.isEnabledForWorld(player.getWorld().getName(), sender)) {
                            return true;
                        }
                        // The count is checked before the add, so the list never grows past the
                        // limit through this path.
                        if (isAtSnakeLimit()) {
                            sender.sendMessage(ChatColor.RED + "Too many snakes are already active.");
                        } else {
                            // The region check uses the same upward vector and size 8 that the new
                            // Snake is built with, and each call gets a fresh empty list.
                            if (!plugin.isRegioned(player.getLocation(), new Vector(0, 1, 0), 8, new ArrayList<>())) {
                                // Without a type name, the first entry of snakeConfigs is always
                                // used, so that list must hold at least one configuration for this
                                // call to succeed.
                                this.snakeMain.getSnakes().add(new Snake(plugin, new Vector(0, 1, 0), player.getLocation(), player, snakeMain.getFm().snakeConfigs.get(0), 8));
                                sender.sendMessage(ChatColor.GREEN + "Omg! It be a snake!");
                            } else {
                                sender.sendMessage(ChatColor.RED + "Cannot spawn snakes in this region.");
                            }
                        }
                    } else {
                        System.out.println("Silly console user, that command is for humans!");
                    }
                }
            } else if (args[0].equalsIgnoreCase("track") || args[0].equalsIgnoreCase("locate") || args[0].equalsIgnoreCase("find")) {
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.find") || sender.hasPermission("elteren.snake.track") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYou cannot do that without the 'elteren.snake.track' permission node.");
                } else {
                    // The empty check runs before the player check, so a console sender gets the
                    // no-snakes reply while the list is empty.
                    if (this.snakeMain.getSnakes().isEmpty()) {
                        sender.sendMessage(ChatColor.RED + "There are no snakes to track right now. ");
                        return true;
                    }

                    if (!(sender instanceof Player)) {
                        System.out.println("Silly human. consoles cannot use compasses.");
                        return true;
                    }
                    // Trackers are stored by sender name rather than by Player object, so the same
                    // name is what untrack later removes.
                    if (this.snakeMain.trackers.contains(sender.getName())) {
                        sender.sendMessage("§cYou're already tracking snakes. (/untrack?)");
                    } else {
                        this.snakeMain.trackers.add(sender.getName());
                        sender.sendMessage("§aNow pointing a compass at the closest snakes. ");
                    }
                }

            } else if (args[0].equalsIgnoreCase("untrack") || args[0].equalsIgnoreCase("unfind")) {
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.find") || sender.hasPermission("elteren.snake.track") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYou need the 'elteren.snake.track' permission node for that.");
                } else {
                    if (this.snakeMain.trackers.contains(sender.getName())) {
                        sender.sendMessage(ChatColor.GREEN + "No longer tracking any snakes.");
                        this.snakeMain.trackers.remove(sender.getName());
                    } else {
                        sender.sendMessage("§cYou are already off the trackers list.");
                    }
                }
            } else if (args[0].equalsIgnoreCase("unagro") || args[0].equalsIgnoreCase("untaunt")) {
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.agro") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYou cannot do that without the 'elteren.snake.agro' permission node.");
                } else {
                    if (this.snakeMain.getSnakes().isEmpty()) {
                        sender.sendMessage(ChatColor.RED + "There are no snakes to untaunt right now. ");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        sender.sendMessage("Silly human. consoles cannot taunt a snake.");
                        return true;
                    }
                    // Every snake whose target is this player picks a new target, and each one
                    // sends its own message, numbered by its list index as in list and taunt.
                    for (int i = 0; i < this.snakeMain.getSnakes().size(); i++) {
                        // Snakes with no target are skipped, so equals is never called on a null
                        // target.
                        if (null != this.snakeMain.getSnakes().get(i).getTarget()) {
                            if (this.snakeMain.getSnakes().get(i).getTarget().equals(player)) {
                                this.snakeMain.getSnakes().get(i).targetNearestEntity();
                                sender.sendMessage(ChatColor.DARK_AQUA + "Snake " + i + " has been untaunted.");
                            }
                        }
                    }
                }
            } else if (args[0].equalsIgnoreCase("list")) {
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.list") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYou cannot do that without the 'elteren.snake.list' permission node.");
                } else {
                    sender.sendMessage("§3====================================");
                    if (this.snakeMain.getSnakes().isEmpty()) {
                        sender.sendMessage("Snakes list is empty.");
                    } else {
                        // Dead snakes are skipped but keep their index, so the output can jump,
                        // for example printing 0) and 2) when snake 1 is dead. The printed numbers
                        // are the ones taunt expects.
                        for (int i = 0; i < this.snakeMain.getSnakes().size(); i++) {
                            if (!this.snakeMain.getSnakes().get(i).isDead()) {
                                sender.sendMessage(i + ") " + this.snakeMain.getSnakes().get(i).toString());
                            }
                        }
                    }
                    sender.sendMessage("§3====================================");
                }
            } else if (args[0].equalsIgnoreCase("kill")) {
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.kill") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYou cannot do that without the 'elteren.snake.kill' permission node.");
                } else {
                    // The count is read before the loop, because the loop empties the list and
                    // size() would then give 0.
                    int snakeCount = this.snakeMain.getSnakes().size();
                    if (this.snakeMain.getSnakes().isEmpty()) {
                        // Nothing is sent for an empty list, not even the summary line.
                        return true;
                    }
                    // Removing through the iterator lets the loop delete the current snake while
                    // walking the list without a ConcurrentModificationException.
                    Iterator<Snake> itr = this.snakeMain.getSnakes().iterator();
                    while (itr.hasNext()) {
                        Snake s = itr.next();
                        sender.sendMessage(ChatColor.DARK_AQUA + "Removed " + s.body.size() + " blocks from snake. ");
                        // Every snake is taken out of the list, but killSnake runs only on those
                        // still alive. The block count is reported before the kill.
                        if (!s.isDead()) {
                            s.killSnake();
                        }
                        itr.remove();
                    }
                    sender.sendMessage(ChatColor.GREEN + "Killed " + snakeCount + " snakes.");
                }
            } else {
                printHelp(sender);
            }
        } else if (args.length == 2) {
            // With two arguments, the second names a snake type, matched case-insensitively
            // against each configuration's spawningName.
            if (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("spawn")) {
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.spawn") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYou cannot do that without the 'elteren.snake.spawn' permission node.");
                } else {
                    SnakeConfig snakeConfig = null;
                    if (!(sender instanceof Player)) {
                        sender.sendMessage("§cyou need to use that command as a player.");
                        return true;
                    }
                    if (!plugin.isEnabledForWorld(player.getWorld().getName(), sender)) {
                        return true;
                    }
                    // The region check comes before the name lookup, so an unknown name in a
                    // regioned area gets only the region message and no list of types.
                    if (!plugin.isRegioned(player.getLocation(), new Vector(0, 1, 0), 8, new ArrayList<>())) {
                        // The loop does not stop at a match, so if two configurations share a
                        // spawning name, the later one wins.
                        for (SnakeConfig sgTemp : this.snakeMain.getFm().snakeConfigs) {
                            if (args[1].equalsIgnoreCase(sgTemp.spawningName)) {
                                snakeConfig = sgTemp;
                            }
                        }
                        // The limit is tested only once a type is found. An unknown name lists the
                        // available types even when the cap is reached.
                        if (null != snakeConfig && isAtSnakeLimit()) {
                            sender.sendMessage(ChatColor.RED + "Too many snakes are already active.");
                        } else if (null != snakeConfig) {
                            this.snakeMain.getSnakes().add(new Snake(plugin, new Vector(0, 1, 0), player.getLocation(), player, snakeConfig, 8));
                            player.sendMessage("§3Omg! It be a(n) §6" + snakeConfig.snakeType);
                        } else {
                            sender.sendMessage("§cAvailable snake types: ");
                            for (SnakeConfig sgTemp : this.snakeMain.getFm().snakeConfigs) {
                                sender.sendMessage("§c- " + sgTemp.spawningName);
                            }
                        }
                    } else {
                        sender.sendMessage("area is regioned.");
                    }
                }
            }

            // This is a separate if rather than else-if. Its names never equal the spawn names, so
            // at most one of the two blocks runs.
            if (args[0].equalsIgnoreCase("agro") || args[0].equalsIgnoreCase("taunt")) {
                if (!(sender.isOp() || sender.hasPermission("elteren.snake.agro") || sender.hasPermission("elteren.*"))) {
                    sender.sendMessage("§cYou cannot do that without the 'elteren.snake.agro' permission node.");
                } else {
                    if (null == player) {
                        sender.sendMessage("Command needs to be sent as a player.");
                        return true;
                    }
                    int i = 0;
                    if (this.snakeMain.getSnakes().isEmpty()) {
                        sender.sendMessage(ChatColor.RED + "There are no snakes to taunt right now. ");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        System.out.println("Silly human. consoles cannot taunt a snake.");
                        return true;
                    }
                    // An argument that does not parse gets the usage message and nothing more.
                    try {
                        i = Integer.parseInt(args[1]);
                    } catch (NumberFormatException nfe) {
                        sender.sendMessage(ChatColor.RED + "/sb taunt #");
                        return true;
                    } finally {
                        // index must point at an existing snake
                        if (this.snakeMain.getSnakes().isEmpty() || this.snakeMain.getSnakes().size() <= i || i < 0) {
                            sender.sendMessage(ChatColor.RED + "That snake doesn't exist.");
                            return true;
                        }
                    }
                    // Sets the chosen snake's target to the sender, which is the target that
                    // untaunt later looks for.
                    this.snakeMain.getSnakes().get(i).setTarget(player);
                    sender.sendMessage(ChatColor.DARK_AQUA + "Snake " + i + " has been taunted.");
                }
            }

        } else {
            printHelp(sender);
        }
        return true;
    }

    /**
     * A configured limit of -1 means there is no cap.
     */
    private boolean isAtSnakeLimit() {
        // The limit is reached when the count is at or above it, unless the limit is -1. With a
        // limit of 5, five snakes block a spawn and four allow it. With -1, no count ever blocks
        // one.
        return this.snakeMain.getSnakes().size() >= this.snakeMain.getFm().getSnakeLimit() && this.snakeMain.getFm().getSnakeLimit() != -1;
    }

    /**
     * Sent for a one-argument call with an unknown word and for any argument count other than one
     * or two, including none.
     */
    private void printHelp(CommandSender sender) {
        sender.sendMessage("§3======§fSuperMobs Help§3========");
        sender.sendMessage("§3=§f/snake spawn");
        sender.sendMessage("§3=§f/snake spawn <type of snake>");
        sender.sendMessage("§3=§f/lavasnake");
        sender.sendMessage("§3=§f/watersnake");
        sender.sendMessage("§3=§f/snake kill");
        sender.sendMessage("§3=§f/snake track/find");
        sender.sendMessage("§3=§f/snake untrack/unfind");
        sender.sendMessage("§3=§f/snake untaunt");
        sender.sendMessage("§3=§f/snake taunt <#>");
        sender.sendMessage("§3=§f/snake list");
        sender.sendMessage("§3=§f http://dev.bukkit.org/server-mods/supermobs/");
        sender.sendMessage("§3======§fSnake Menu §3=======");

    }
}
