/*
 * Executor for the SuperMobs command, dispatching on the argument count and then the first
 * argument. One argument selects debug, debug2, on/spawn, list, reload or about. Two arguments
 * select sound. Anything else prints help. Module settings are read through the plugin's getters,
 * and the method always returns true, so Bukkit never prints the command's usage text.
 */
package elteren;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

import elteren.angrycacti.CactiMain;
import elteren.snakes.SnakeConfig;
import elteren.snakes.SnakeMain;

class SuperMobCommand implements CommandExecutor
 {
	private final ElteRen plugin;

	public SuperMobCommand(ElteRen plugin)
	{
		this.plugin = plugin;
	}



	public boolean onCommand(CommandSender cs, Command command, String label, String[] args)
	{
		// Stays null for the console or command blocks; only the sound subcommand needs a real
		// player.
		Player p = null;
		if (cs instanceof Player)
			p = (Player) cs;
		
		if(args.length == 1)
		{
			if(args[0].equalsIgnoreCase("debug"))
			{
				ArrayList<String> debugMessages = new ArrayList<String>();
				int threadCount = 0;
				// Counts scheduled tasks whose owning plugin is named "ElteRen"; a rename of
				// the plugin would make this always zero.
				for(BukkitTask bt : Bukkit.getScheduler().getPendingTasks())
				{
					if(bt.getOwner().getName().equals("ElteRen"))
					{
						threadCount++;
					}
				}
				
				String value = "§e";
				String color = "§c";
				
				debugMessages.add(color+"SMX Debug and Config information");
				
				debugMessages.add(color+"thread count = "+value+threadCount+color+" , SnakeModule_on="+value+plugin.getFm().isEnableSnakes()+color+" , CactiModule_on="+value+plugin.getFm().isEnableCacti()+"");
				
				// Cacti settings are listed only when that module is on; the snake block below
				// follows the same rule.
				if(plugin.getFm().isEnableCacti())
				{
					CactiMain cm = plugin.getCactiMain();
					debugMessages.add(color+"Current Cacti Rage = "+value+cm.globalRage);

					debugMessages.add(color+"Initial Cacti HP = "+value+cm.getFm().getCactiKing_Hp());
					debugMessages.add(color+"drop stolen items on death = "+value+cm.getFm().isOnDeath_dropKilledPlayerItems());
					debugMessages.add(color+"explode on death = "+value+cm.getFm().isOnDeath_explode());
					debugMessages.add(color+"Are sandsnakes enabled?= "+value+cm.getFm().isSandsnake_enable());
					debugMessages.add(color+"sandsnake limit per cacti = "+value+cm.getFm().getSandsnake_limitPerCactiKing());
					debugMessages.add(color+"sandsnake move speed = "+value+cm.getFm().getSandsnake_movespeed());
					debugMessages.add(color+"sandsnake spawn rate = "+value+cm.getFm().getSandsnake_spawnEveryXSeconds());
					debugMessages.add(color+"Are sandwaves enabled? = "+value+cm.getFm().isSandwave_enable());
					debugMessages.add(color+"sandwave depth = "+value+cm.getFm().getSandwave_depth());
					debugMessages.add(color+"sandwave range = "+value+cm.getFm().getSandwave_range());
					debugMessages.add(color+"sandwave probability = "+value+cm.getFm().getSandwave_probability());
				}
                
                if(plugin.getFm().isEnableSnakes())
				{
					SnakeMain sm = plugin.getSnakeMain();
					
					debugMessages.add(color+"Snake Limit = "+value+sm.getFm().getSnakeLimit());
					debugMessages.add(color+"SafeBlocks = "+value+sm.getFm().getSafeBlocks().toString());
					
					debugMessages.add(color+"snake spawners enabled = "+value+sm.getFm().isEnableSnakeSpawners());
					debugMessages.add(color+"notify on entry of snake territory? = "+value+sm.getFm().isNotifyOnEntry());
					debugMessages.add(color+"Safemode on?= "+value+sm.getFm().isSafeMode());
					debugMessages.add(color+"play territory sounds?= "+value+sm.getFm().isPlayTerritorySound());
				}
				
				cs.sendMessage("§0START======================================= ");
				for (String s : debugMessages)
				{
					cs.sendMessage(s);
				}
				cs.sendMessage("§0END======================================= ");
			}
			else if(args[0].equalsIgnoreCase("debug2"))
			{
				// Prints every snake config's toString between separator lines; nothing is sent
				// when the snake module is off.
				if(plugin.getFm().isEnableSnakes())
				{
					SnakeMain sm = plugin.getSnakeMain();
					
					cs.sendMessage("§0START======================================= ");
					cs.sendMessage("§f======================================= ");
					for (SnakeConfig sg : sm.getFm().snakeConfigs)
					{
						cs.sendMessage(sg.toString());
						cs.sendMessage("§f======================================= ");
					}
					cs.sendMessage("§0END======================================= ");
				}
			}
			
			else if (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("spawn"))
			{
				cs.sendMessage("§clooking for §f/snake spawn§c or §f/cacti spawn§c?");
			}
			
			else if(args[0].equalsIgnoreCase("list"))
			{
				cs.sendMessage("§clooking for §f/snake list§c or §f/cacti list§c?");
			}
			
			else if(args[0].equalsIgnoreCase("reload"))
			{
				// Accepts an op or any one of the three listed permission nodes.
				if(cs.isOp() || cs.hasPermission("elteren.snake.reload")|| cs.hasPermission("elteren.reload") || cs.hasPermission("elteren.snake.*"))
				{
					// Disabling first unregisters listeners and cancels tasks, so the following
					// onEnable rebuilds the modules, reloads the config and registers everything
					// once.
					plugin.onDisable();
					plugin.onEnable();
					cs.sendMessage("Reloaded!");
				}
				else
				{
					cs.sendMessage("§cYou cannot do that. You need the §fsupermobsx.reload §cpermission node.");
				}
			}
			
			else if(args[0].equalsIgnoreCase("about"))
			{
				cs.sendMessage("§3Supermobs was made by §6ExampleDev§3. for more information go to :");
				cs.sendMessage("§3 http://dev.bukkit.org/server-mods/supermobs/");
				cs.sendMessage("§3 http://exampledev.example");
			}
			else
			{
				printHelp(cs);
			}
		}
		else if(args.length == 2)
		{
			if(args[0].equalsIgnoreCase("sound"))
			{
				if(cs.isOp() || cs.hasPermission("elteren.sound")|| cs.hasPermission("elteren.*"))
				{
					if(null==p)
					{
						cs.sendMessage("Command needs to be sent as a player.");
						return true;
					}
					// A non-numeric second argument makes parseInt throw NumberFormatException,
					// which this method does not catch. The number is the effect data, and 500 is
					// the radius.
					p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Integer.parseInt(args[1]),500);
					
					cs.sendMessage("Playing all the greatest hits.");
				}
				else
				{
					cs.sendMessage("§cYou cannot do that. You need the §fsupermobsx.sound §cpermission node.");
				}
			}
			else
			{
				printHelp(cs);
			}
		}
		else
		{
			printHelp(cs);
		}

		return true;
	}
	/**
	 * Sent for unknown subcommands and for argument counts other than one or two.
	 */
	private void printHelp(CommandSender cs)
	{
		cs.sendMessage("§3======§fSuperMobs Help§3========");
		cs.sendMessage("§3=§f/sb reload");
		cs.sendMessage("§3=§f/sb about");
		cs.sendMessage("§3=§f/snake ...");
		cs.sendMessage("§3=§f/cacti ...");
		cs.sendMessage("§3=§f/sb sound <2256/2257/........../2265/2266>");
		cs.sendMessage("§3=§f http://dev.bukkit.org/server-mods/supermobs/");
		cs.sendMessage("§3=====§fMain Help Menu§3======");
	}
 
}
