// Stand-in for WorldGuard's com.sk89q.worldguard.protection.managers.RegionManager, as ElteRen calls it.
package com.sk89q.worldguard.protection.managers;

import java.util.*;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

/** The regions of one world: boxes from min to max (block coordinates, inclusive). */
public class RegionManager {
	public record Region(String name, int[] min, int[] max, List<String> deny) {
		boolean holds(Location l) {
			int[] p = { l.getBlockX(), l.getBlockY(), l.getBlockZ() };
			for (int i = 0; i < 3; i++)
				if (p[i] < min[i] || p[i] > max[i])
					return false;
			return true;
		}
	}

	private final List<Region> regions = new ArrayList<>();

	public void addRegion(Region r) { regions.add(r); }

	public ApplicableRegionSet getApplicableRegions(Location loc) {
		List<Region> r = new ArrayList<>();
		for (Region g : regions)
			if (g.holds(loc))
				r.add(g);
		return new ApplicableRegionSet(r);
	}
}
