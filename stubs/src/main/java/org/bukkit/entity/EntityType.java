// Stand-in for Bukkit's org.bukkit.entity.EntityType, as ElteRen calls it.
package org.bukkit.entity;

/** Entity kinds; a living mob names the item id it drops on death. */
public enum EntityType {
	PLAYER(true, 0), DROPPED_ITEM(false, 0), EXPERIENCE_ORB(false, 0), THROWN_EXP_BOTTLE(false, 0),
	FALLING_BLOCK(false, 0), ARROW(false, 0), PIG(true, 319), COW(true, 334), CHICKEN(true, 288),
	SHEEP(true, 35), ZOMBIE(true, 367), SKELETON(true, 352), CREEPER(true, 289), SPIDER(true, 287);

	private final boolean alive;
	private final int drop;

	EntityType(boolean alive, int drop) {
		this.alive = alive;
		this.drop = drop;
	}

	public boolean isAlive() { return alive; }

	/** The item id this mob drops when it dies (0 for none). */
	public int getDeathDrop() { return drop; }
}
