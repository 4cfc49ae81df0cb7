// Stand-in for Bukkit's org.bukkit.entity.LivingEntity, as ElteRen calls it.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;

/** A mob or player with health; at 0 health it dies (EntityDeathEvent, drops). */
public class LivingEntity extends Entity {
	private int health = 20;
	private EntityDamageEvent lastDamageCause;

	public LivingEntity(Location loc, EntityType type) { super(loc, type); }
	public int getHealth() { return health; }
	/**
	 * Always 20 here, unlike Bukkit, where a mob's maximum health differs by kind.
	 */
	public int getMaxHealth() { return 20; }

	public void setHealth(int h) {
		health = h;
		if (h <= 0)
			die();
	}

	public void damage(int amount) {
		if (dead)
			return;
		setHealth(health - amount);
	}

	public void setLastDamageCause(EntityDamageEvent e) { lastDamageCause = e; }
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

	/** Shoots an arrow from the eyes along the way this entity looks. */
	public Arrow shootArrow() {
		Arrow a = new Arrow(getEyeLocation(), this);
		a.setVelocity(getLocation().getDirection().multiply(1.6));
		return a;
	}

	/** What this entity drops when it dies: one item of its kind. */
	protected List<ItemStack> deathDrops() {
		List<ItemStack> r = new ArrayList<>();
		if (getType().getDeathDrop() != 0)
			r.add(new ItemStack(getType().getDeathDrop(), 1));
		return r;
	}

	/** After the death event and the drops: a mob is gone. */
	protected void afterDeath() { remove(); }

	private void die() {
		if (dead)
			return;
		dead = true;
		EntityDeathEvent e = this instanceof Player p ? new PlayerDeathEvent(p, deathDrops()) : new EntityDeathEvent(this, deathDrops());
		getWorld().getServer().getPluginManager().callEvent(e);
		for (ItemStack s : e.getDrops())
			getWorld().dropItemNaturally(getLocation(), s);
		afterDeath();
	}
}
