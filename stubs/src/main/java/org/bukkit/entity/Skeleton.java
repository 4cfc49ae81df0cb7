// Stand-in for Bukkit's org.bukkit.entity.Skeleton, as ElteRen calls it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends LivingEntity {
	private LivingEntity target;

	public Skeleton(Location loc) { super(loc, EntityType.SKELETON); }
	public void setTarget(LivingEntity target) { this.target = target; }
}
