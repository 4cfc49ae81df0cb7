// Stand-in for WorldGuard's com.sk89q.worldguard.bukkit.WorldGuardPlugin, as ElteRen calls it.
package com.sk89q.worldguard.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

/**
 * Reads plugins/WorldGuard/regions.yml:
 * regions: NAME: {world: world, min: [x,y,z], max: [x,y,z], deny: [mob-spawning, mob-damage]}
 */
public class WorldGuardPlugin extends JavaPlugin {
	private final Map<String, RegionManager> managers = new HashMap<>();

	@Override
	public void onEnable() {
		managers.clear();
		// Regions come from one regions.yml in a format of its own, unlike WorldGuard, which keeps
		// a regions file per world under its worlds folder.
		ConfigurationSection rs = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "regions.yml")).getConfigurationSection("regions");
		if (rs == null)
			return;
		for (String name : rs.getKeys(false)) {
			ConfigurationSection r = rs.getConfigurationSection(name);
			if (r == null)
				continue;
			List<Integer> min = r.getIntegerList("min"), max = r.getIntegerList("max");
			if (min.size() < 3 || max.size() < 3)
				continue;
			int[] lo = new int[3], hi = new int[3];
			for (int i = 0; i < 3; i++) {
				lo[i] = Math.min(min.get(i), max.get(i));
				hi[i] = Math.max(min.get(i), max.get(i));
			}
			managers.computeIfAbsent(r.getString("world"), w -> new RegionManager()).addRegion(new RegionManager.Region(name, lo, hi, r.getStringList("deny")));
		}
	}

	public RegionManager getRegionManager(World world) {
		return managers.computeIfAbsent(world.getName(), w -> new RegionManager());
	}
}
