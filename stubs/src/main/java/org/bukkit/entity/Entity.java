// Stand-in for Bukkit's org.bukkit.entity.Entity, as ElteRen calls it.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.util.Vector;

/** An entity in a world; it stays there, with the velocity it was given, until removed. */
public class Entity {
	private final int id;
	private final EntityType type;
	private Location loc;
	private Vector velocity = new Vector(0, 0, 0);
	protected boolean dead;

	public Entity(Location loc, EntityType type) {
		this.loc = loc.clone();
		this.type = type;
		this.id = loc.getWorld().getServer().nextEntityId();
		loc.getWorld().getEntities().add(this);
	}

	public int getEntityId() { return id; }
	public EntityType getType() { return type; }
	public Location getLocation() { return loc.clone(); }
	public World getWorld() { return loc.getWorld(); }
	public Vector getVelocity() { return velocity.clone(); }
	public void setVelocity(Vector v) { velocity = v.clone(); }

	public boolean teleport(Location to) {
		if (to.getWorld() != loc.getWorld()) {
			loc.getWorld().getEntities().remove(this);
			to.getWorld().getEntities().add(this);
		}
		loc = to.clone();
		return true;
	}

	public boolean isDead() { return dead; }

	public void remove() {
		dead = true;
		loc.getWorld().getEntities().remove(this);
	}

	/** The other entities of this world within x, y, z of this one on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> r = new ArrayList<>();
		for (Entity e : getWorld().getEntities())
			if (e != this && Math.abs(e.loc.getX() - loc.getX()) <= x && Math.abs(e.loc.getY() - loc.getY()) <= y
					&& Math.abs(e.loc.getZ() - loc.getZ()) <= z)
				r.add(e);
		return r;
	}
}
