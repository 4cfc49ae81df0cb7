// Stand-in for Bukkit's org.bukkit.event.entity.CreatureSpawnEvent, as ElteRen calls it.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/** A mob appears; if cancelled it is removed again. */
public class CreatureSpawnEvent extends EntityEvent implements Cancellable {
	private boolean cancelled;

	public CreatureSpawnEvent(LivingEntity entity) { super(entity); }
	@Override
	public LivingEntity getEntity() { return (LivingEntity) entity; }
	public Location getLocation() { return entity.getLocation(); }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
