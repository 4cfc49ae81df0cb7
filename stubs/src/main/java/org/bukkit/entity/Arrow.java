// Stand-in for Bukkit's org.bukkit.entity.Arrow, as ElteRen calls it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
	public Arrow(Location loc, LivingEntity shooter) { super(loc, EntityType.ARROW, shooter); }
}
