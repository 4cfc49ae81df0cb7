/*
 * Handles the /cacti command for players and the console, acting on the list of CactiKing objects
 * held by CactiMain. One argument selects list, spawn or on, or kill. Two arguments take a list
 * index first and an attack second (sandwave or wave, sandfloor, sandsnake), then call that method
 * on the king at that index. The index is the position printed by list, so spawning or killing
 * changes which king a number refers to. Anything else prints the help text.
 */
package elteren.angrycacti;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import elteren.ElteRen;

/**
 * Bukkit command executor that uses the plugin for world checks and CactiMain for the shared king
 * list and its file manager.
 */
public class CactiCommand implements CommandExecutor
{

    private final ElteRen plugin;
    private final CactiMain cMain;

    public CactiCommand(ElteRen plugin, CactiMain cactiMain)
    {
        this.plugin = plugin;
        this.cMain = cactiMain;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // Stays null for console and other non-player senders. Spawn needs a location and rejects
        // them, while list and kill work for any sender.
        Player p = null;
        if (sender instanceof Player)
        {
            p = (Player) sender;
        }

        if (args.length == 1)
        { // All the "/cacti X" commands will go here.
            if (args[0].equalsIgnoreCase("list"))
            {
                sender.sendMessage("§3====================================");
                if (cMain.cactiKings.isEmpty())
                {
                    sender.sendMessage("Cacti list is empty.");
                } else
                {
                    // The printed index i is the same number the two-argument form expects.
                    for (int i = 0; i < cMain.cactiKings.size(); i++)
                    {
                        CactiKing ck = cMain.cactiKings.get(i);
                        sender.sendMessage(i + ") " + ck.toString());
                    }
                }
                sender.sendMessage("§3====================================");
            } else if (args[0].equalsIgnoreCase("spawn") || args[0].equalsIgnoreCase("on"))
            {
                // Either the permission node or operator status is enough, and the same check
                // guards kill and each attack.
                if (!sender.hasPermission("elteren.cacti.control") && !sender.isOp())
                {
                    sender.sendMessage("§c you need the 'elteren.cacti.control' permission node to be able to do that.");
                    return true;
                }
                if (null != p && sender instanceof Player)
                {
                    // When the world is disabled, the plugin reports that to the sender itself, so
                    // the command just stops here.
                    if (!plugin.isEnabledForWorld(p.getWorld().getName(), sender))
                    {
                        return true;
                    }
                    // The king is centred on the player's location, and its CactiKing constructor
                    // places its blocks at once, using the settings from CactiMain's file manager.
                    cMain.cactiKings.add(new CactiKing(plugin, p.getLocation(), cMain.getFm()));
                    sender.sendMessage("§3Spawned a new §6KingCacti§3!");
                } else
                {
                    sender.sendMessage("You can only use this command as a player.");
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("kill"))
            {
                if (!sender.hasPermission("elteren.cacti.control") && !sender.isOp())
                {
                    sender.sendMessage("§c you need the 'elteren.cacti.control' permission node to be able to do that.");
                    return true;
                }
                int deaths = 0;
                // The list is cleared only after the loop, because removing entries while
                // iterating would throw ConcurrentModificationException.
                for (CactiKing ck : cMain.cactiKings)
                {
                    ck.kill();
                    deaths++;
                }
                cMain.cactiKings.clear();
                sender.sendMessage("§3Killed " + deaths + " §6KingCacti§3!");
            } else
            {
                printHelp(sender);
            }
        } else if (args.length == 2)
        {
            // An unrecognised second word ends the command without any message or help text.
            if (!(args[1].equalsIgnoreCase("sandwave") || args[1].equalsIgnoreCase("wave") || args[1].equalsIgnoreCase("sandfloor") || args[1].equalsIgnoreCase("sandsnake")))
            {
                return true;
            }

            // This is checked before the number, so an empty list gives a hint to spawn a king
            // instead of an index error.
            if (cMain.cactiKings.isEmpty())
            {
                sender.sendMessage("§cYou need to have other cacti on the field before you can do that! /cacti spawn");
                return true;
            }
            /* Now make sure they entered in a valid number */
            int n = 0;
            try
            {
                // The index is the first argument, as in '/cacti 0 sandwave'.
                n = Integer.parseInt(args[0]);
            } catch (NumberFormatException nfe)
            {
                sender.sendMessage("§4Numbers only in that spot!");
                return true;
            }

            // Valid indexes run from 0 to size - 1. With three kings, 3 or -1 is rejected here
            // before get() could throw IndexOutOfBoundsException.
            if (cMain.cactiKings.size() - 1 < n || n < 0)
            { // If they pick a higher # then the number of cacti, fail.
                sender.sendMessage("§cInvalid number.");
                return true;
            }
            /* If we made it this far, try to grab the cacti */


            if (args[1].equalsIgnoreCase("wave") || args[1].equalsIgnoreCase("sandwave"))
            {
                // Permission is checked after the index, so a sender without it still learns
                // whether the index was valid.
                if (!sender.hasPermission("elteren.cacti.control") && !sender.isOp())
                {
                    sender.sendMessage("§c you need the 'elteren.cacti.control' permission node to be able to do that.");
                    return true;
                }
                // sandWave ignores the call while a wave from the same king is still scheduled.
                cMain.cactiKings.get(n).sandWave();
            } else if (args[1].equalsIgnoreCase("sandfloor"))
            {
                if (!sender.hasPermission("elteren.cacti.control") && !sender.isOp())
                {
                    sender.sendMessage("§c you need the 'elteren.cacti.control' permission node to be able to do that.");
                    return true;
                }
                // Calling this again while a floor is active doubles its damage instead of
                // starting a second round.
                cMain.cactiKings.get(n).cactusFloor();
            } else if (args[1].equalsIgnoreCase("sandsnake"))
            {
                if (!sender.hasPermission("elteren.cacti.control") && !sender.isOp())
                {
                    sender.sendMessage("§c you need the 'elteren.cacti.control' permission node to be able to do that.");
                    return true;
                }
                cMain.cactiKings.get(n).spawnSnake();
            } else
            {
                printHelp(sender);
            }
        } else
        {
            printHelp(sender);
        }
        // Returning true on every path keeps Bukkit from also printing the command's usage string.
        return true;
    }

    private void printHelp(CommandSender sender)
    {
        sender.sendMessage("§3======§fSuperMobs Help§3========");
        sender.sendMessage("§3=§f/cacti spawn");
        sender.sendMessage("§3=§f/cacti list");
        sender.sendMessage("§3=§f/cacti kill");
        sender.sendMessage("§3=§f/cacti ragelevel");
        sender.sendMessage("§3=§f/cacti <#> sandwave");
        sender.sendMessage("§3=§f/cacti <#> sandsnake");
        sender.sendMessage("§3=§f/cacti <#> sandfloor");
        sender.sendMessage("§3=§f http://dev.bukkit.org/server-mods/supermobs/");
        sender.sendMessage("§3=====§fCacti Help Menu§3======");
    }
}
