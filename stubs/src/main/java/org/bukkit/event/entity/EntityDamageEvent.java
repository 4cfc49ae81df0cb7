// Stand-in for Bukkit's org.bukkit.event.entity.EntityDamageEvent, as ElteRen calls it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit's, it discards the cause and damage is fixed.
 */
public class EntityDamageEvent extends EntityEvent implements Cancellable {
	public enum DamageCause {
		CUSTOM
	}

	private final int damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
		super(entity);
		this.damage = damage;
	}

	public int getDamage() { return damage; }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
