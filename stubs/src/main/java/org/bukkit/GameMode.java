// Stand-in for Bukkit's org.bukkit.GameMode, as ElteRen calls it.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
