// Stand-in for Bukkit's org.bukkit.block.Biome, as ElteRen calls it.
package org.bukkit.block;

public enum Biome {
	DESERT, DESERT_HILLS, PLAINS
}
