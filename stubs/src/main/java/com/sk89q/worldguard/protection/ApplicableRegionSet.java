// Stand-in for WorldGuard's com.sk89q.worldguard.protection.ApplicableRegionSet, as ElteRen calls it.
package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager.Region;

public class ApplicableRegionSet {
	private final List<Region> regions;

	public ApplicableRegionSet(List<Region> regions) { this.regions = regions; }

	/** False when one of the regions denies the flag. */
	public boolean allows(StateFlag flag) {
		for (Region r : regions)
			if (r.deny().contains(flag.getName()))
				return false;
		return true;
	}
}
