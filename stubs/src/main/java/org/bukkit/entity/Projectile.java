// Stand-in for Bukkit's org.bukkit.entity.Projectile, as ElteRen calls it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
	private final LivingEntity shooter;

	public Projectile(Location loc, EntityType type, LivingEntity shooter) {
		super(loc, type);
		this.shooter = shooter;
	}

	public LivingEntity getShooter() { return shooter; }
}
