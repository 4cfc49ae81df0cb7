// Stand-in for Bukkit's org.bukkit.Effect, as ElteRen calls it.
package org.bukkit;

public enum Effect {
	GHAST_SHOOT, GHAST_SHRIEK, RECORD_PLAY
}
