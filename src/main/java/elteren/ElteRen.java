/*
 * Bukkit plugin entry point that ties the snake and cacti modules to the server. onEnable builds
 * both module objects and then loads the config through FileManagerMain. Only for the modules the
 * config enables does it start the module, register its listeners and bind its commands. It then
 * looks up WorldGuard, WorldEdit and PreciousStones, binds the SuperMobs command and starts
 * metrics. The region checks report whether a location is protected from mob spawning or damage by
 * any of those plugins or by a configured block type. onDisable reads fm, so it only works after
 * onEnable has run, and reload calls the two in that order.
 */
package elteren;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sacredlabyrinth.Phaed.PreciousStones.FieldFlag;
import net.sacredlabyrinth.Phaed.PreciousStones.PreciousStones;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

import elteren.angrycacti.CactiCommand;
import elteren.angrycacti.CactiListener;
import elteren.angrycacti.CactiMain;
import elteren.snakes.ItemListener;
import elteren.snakes.LavaSnakeCommand;
import elteren.snakes.SnakeCommand;
import elteren.snakes.SnakeListener;
import elteren.snakes.SnakeMain;
import elteren.snakes.WaterSnakeCommand;

public class ElteRen extends JavaPlugin
{
	private SnakeMain snakeMain;
	private CactiMain cactiMain;
	private FileManagerMain fm;
	
	/**
	 * Set to null when the plugin is absent or of another type; the region checks use WorldGuard
	 * only when both wg and we are non-null.
	 */
	private WorldGuardPlugin wg;
	private WorldEditPlugin we;
	/**
	 * Stays null when PreciousStones is not loaded, because casting a null reference passes it
	 * through; every check guards on null before use.
	 */
	private PreciousStones ps;
	
	private Metrics metrics;
	
	public void onEnable()
	{
		// Both modules are built whatever the config says, so the getters below never return null
		// after onEnable, even for a disabled module.
		snakeMain = new SnakeMain(this);
		cactiMain = new CactiMain(this);
		
		fm = new FileManagerMain(this);
		// The config has to be loaded before the isEnable checks below, which read its flags.
		fm.load();
		
		if(fm.isEnableSnakes())
		{
			snakeMain.onEnable();
			getCommand("snake").setExecutor(new SnakeCommand(this, snakeMain));
			getCommand("lavasnake").setExecutor(new LavaSnakeCommand(this, snakeMain));
			getCommand("watersnake").setExecutor(new WaterSnakeCommand(this, snakeMain));
			
			
			// Listeners and commands are registered only for an enabled module, so a disabled
			// module receives no events.
			getServer().getPluginManager().registerEvents(new SnakeListener(this), this);
			getServer().getPluginManager().registerEvents(new ItemListener(this), this);
		}
		if(fm.isEnableCacti())
		{
			cactiMain.onEnable();
			getServer().getPluginManager().registerEvents(new CactiListener(this, cactiMain), this);
			getCommand("cacti").setExecutor(new CactiCommand(this, cactiMain));
		}
        
		Plugin plTemp = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
		if(null != plTemp && plTemp instanceof WorldGuardPlugin)
			wg = (WorldGuardPlugin) plTemp;
        else
            wg=null;
		plTemp = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		if(null != plTemp && plTemp instanceof WorldEditPlugin)
			we = (WorldEditPlugin) plTemp;
        else
            we=null;
		ps = (PreciousStones) Bukkit.getServer().getPluginManager().getPlugin("PreciousStones");
		

		// Registered whatever the module flags are, so debug, reload and help stay reachable.
		getCommand("SuperMobs").setExecutor(new SuperMobCommand(this));
		
		addMetrics();
	}
	public void onDisable()
	{
		// Uses the same fm flags as onEnable, so only modules that were started get stopped.
		if(fm.isEnableSnakes())snakeMain.onDisable();
		if(fm.isEnableCacti())cactiMain.onDisable();
		// Lets go of this plugin's listeners and tasks, so a reload does not register them twice.
		HandlerList.unregisterAll(this);
		getServer().getScheduler().cancelTasks(this);
	}
	
	// Checks the location, then steps along the direction up to size more times.
	public boolean isRegioned(Location testLoc, Vector direction, int size, List<Integer> regionBlocks )
	{
		// Three independent sources are ORed: a PreciousStones field preventing mob spawn, a
		// WorldGuard region denying MOB_SPAWNING, or the block type matching any id in
		// regionBlocks. All three sources are evaluated even after one has already matched.
		boolean ret = false;
		if(null != ps && ps.getForceFieldManager().hasSourceField(testLoc, FieldFlag.PREVENT_MOB_SPAWN))
		{
			ret = true;
		}
		if(null != wg && null != we)
		{
			RegionManager rm = wg.getRegionManager(testLoc.getWorld());
			if(null != rm)
			{
				if(!rm.getApplicableRegions(testLoc).allows(DefaultFlag.MOB_SPAWNING))
					ret = true;
			}
		}
		if (!regionBlocks.isEmpty())
		{
			// The block check compares the numeric type id of the block at the location; an empty
			// list skips the check.
			for (int blockId : regionBlocks)
			{
				if (testLoc.getBlock().getTypeId() == blockId)
				{
					ret = true;
				}
			}
		}
		
		if(ret)
			return true;
		else
		{
			// Location.add changes testLoc in place, so the caller's Location ends at the last
			// point checked. With size 2 the method checks start, start+d and start+2d, returning
			// at the first protected one. A size of 0 or below checks only the start.
			if(size >= 1) return isRegioned(testLoc.add(direction), direction, size - 1,regionBlocks);
			else return false;
		}
	}
	/**
	 * Same three sources as the spawn check, but uses PREVENT_MOB_DAMAGE and MOB_DAMAGE, and tests
	 * only the one location.
	 */
	public boolean isRegionedForDamage(Location testLoc, List<Integer> regionBlocks )
	{
		boolean ret = false;
		if(null != ps && ps.getForceFieldManager().hasSourceField(testLoc, FieldFlag.PREVENT_MOB_DAMAGE))
		{
			ret = true;
		}
		if(null != wg && null != we)
		{
			RegionManager rm = wg.getRegionManager(testLoc.getWorld());
			if(null != rm)
			{
				if(!rm.getApplicableRegions(testLoc).allows(DefaultFlag.MOB_DAMAGE))
					ret = true;
			}
		}
		if (!regionBlocks.isEmpty())
		{
			for (int blockId : regionBlocks)
			{
				if (testLoc.getBlock().getTypeId() == blockId)
				{
					ret = true;
				}
			}
		}
		return ret;
	}
	/**
	 * Gives the same answer as the stepping version with size 0, but never moves testLoc.
	 */
	public boolean isRegioned(Location testLoc,List<Integer> regionBlocks )
	{
		boolean ret = false;
		if(null != ps && ps.getForceFieldManager().hasSourceField(testLoc, FieldFlag.PREVENT_MOB_SPAWN))
		{
			ret = true;
		}
		if(null != wg && null != we)
		{
			RegionManager rm = wg.getRegionManager(testLoc.getWorld());
			if(null != rm)
			{
				if(!rm.getApplicableRegions(testLoc).allows(DefaultFlag.MOB_SPAWNING))
					ret = true;
			}
		}
		
		if (!regionBlocks.isEmpty())
		{
			for (int blockId : regionBlocks)
			{
				if (testLoc.getBlock().getTypeId() == blockId)
				{
					ret = true;
				}
			}
		}
		
		return ret;
	}

	public FileManagerMain getFm()
	{
		return fm;
	}
	public SnakeMain getSnakeMain()
	{
		return snakeMain;
	}
	public CactiMain getCactiMain()
	{
		return cactiMain;
	}
	
	/**
	 * Registers usage graphs; the snake speed graph, whose plotters read the first three snake
	 * configs at report time, only when the snake module is on.
	 */
	private void addMetrics()
	{
		try
		{
			metrics = new Metrics(this);
			
			// The three speed plotters read snakeConfigs indexes 0, 1 and 2 as normal, lava and
			// water, so at least three configs must exist when the values are read.
			Metrics.Plotter p_landSnakeSpeed = new Metrics.Plotter("Normal Snake Speed")
			{
				@Override
				public int getValue()
				{
					return (snakeMain.getFm().snakeConfigs.get(0).moveSpeed);
				}
			};
			
			Metrics.Plotter p_lavaSnakeSpeed = new Metrics.Plotter("Lava Snake Speed")
			{
				@Override
				public int getValue()
				{
					return (snakeMain.getFm().snakeConfigs.get(1).moveSpeed);
				}
			};
			
			Metrics.Plotter p_waterSnakeSpeed = new Metrics.Plotter("Water Snake Speed")
			{
				@Override
				public int getValue()
				{
					return (snakeMain.getFm().snakeConfigs.get(2).moveSpeed);
				}
			};
			
			if(fm.isEnableSnakes())
			{
				Metrics.Graph g_SnakeSpeeds = metrics.createGraph("Average Snake Speeds");
				g_SnakeSpeeds.addPlotter(p_landSnakeSpeed);
				g_SnakeSpeeds.addPlotter(p_lavaSnakeSpeed);
				g_SnakeSpeeds.addPlotter(p_waterSnakeSpeed);
			}
			
			// Created whatever the module flags are. Each module plotter reports 1 when its module
			// is on and 0 otherwise, and Total Users always reports 1.
			Metrics.Graph g_ModuleUsage = metrics.createGraph("Module Usage");
			
			Metrics.Plotter p_ModuleUsage_TotalUsers = new Metrics.Plotter("Total Users")
			{
				@Override
				public int getValue()
				{
					return(1);
				}
			};
			
			Metrics.Plotter p_ModuleUsage_Snake = new Metrics.Plotter("Snake")
			{
				@Override
				public int getValue()
				{
					if(fm.isEnableSnakes())
						return(1);
					else
						return(0);
				}
			};
			
			Metrics.Plotter p_ModuleUsage_Cacti = new Metrics.Plotter("Cacti")
			{
				@Override
				public int getValue()
				{
					if(fm.isEnableCacti())
						return(1);
					else
						return(0);
				}
			};
			
			
			g_ModuleUsage.addPlotter(p_ModuleUsage_Cacti);
			g_ModuleUsage.addPlotter(p_ModuleUsage_Snake);
			g_ModuleUsage.addPlotter(p_ModuleUsage_TotalUsers);
			
			// Started only after every graph and plotter has been added.
			metrics.start();
		}
		catch(IOException ex)
		{
			// An IOException from building or starting Metrics is logged, and the plugin keeps
			// running without metrics.
			Logger.getLogger(ElteRen.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Every world passes when limiting is off. When it is on, only listed names pass, and a
	 * non-null sender is told why. For example, with worlds [world, nether] and name "end", the
	 * sender gets the header plus two lines and false is returned. An empty list rejects every
	 * world.
	 */
	public boolean isEnabledForWorld(String name, CommandSender cs)
	{
		if(fm.isLimitToSpecificWorlds())
		{
			if(!fm.getWorldsList().isEmpty() && fm.getWorldsList().contains(name))
			{
				return true;
			}
			
			if(null!=cs)
			{
				if(fm.getWorldsList().isEmpty())
				{
					cs.sendMessage("§cElteRen is not enabled for any worlds right now.");
				}
				else
				{
					cs.sendMessage("§cElteRen will only work in the following worlds:");

					for(String s : fm.getWorldsList())
					{
						cs.sendMessage("§c- "+s);
					}
				}
			}
			return false;
		}
		return true;
	}
}
