// Stand-in for Bukkit's org.bukkit.Material, as ElteRen calls it.
package org.bukkit;

import java.util.*;

/** The block and item ids that the plugin names or that the worlds, snakes and mobs use. */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), BEDROCK(7), WATER(8), STATIONARY_WATER(9), LAVA(10),
	STATIONARY_LAVA(11), SAND(12), GLASS(20), DISPENSER(23), SANDSTONE(24), WEB(30), LONG_GRASS(31),
	WOOL(35), FIRE(51), CHEST(54), FURNACE(61), BURNING_FURNACE(62), RAILS(66), CACTUS(81), FENCE(85),
	GLOWSTONE(89), HUGE_MUSHROOM_2(100), REDSTONE_LAMP_OFF(123), REDSTONE_LAMP_ON(124),
	EMERALD_BLOCK(133), DIAMOND(264), STRING(287), FEATHER(288), SULPHUR(289), PORK(319),
	BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), LEATHER(334), BONE(352), ROTTEN_FLESH(367);

	private static final Map<Integer, Material> BY_ID = new HashMap<>();
	static {
		for (Material m : values())
			BY_ID.put(m.id, m);
	}

	private final int id;

	Material(int id) { this.id = id; }
	public int getId() { return id; }

	/** The Material of that id, or null for an id this list lacks. */
	public static Material getMaterial(int id) { return BY_ID.get(id); }
}
