// Stand-in for Bukkit's org.bukkit.Sound, as ElteRen calls it.
package org.bukkit;

public enum Sound {
	CAT_PURR
}
