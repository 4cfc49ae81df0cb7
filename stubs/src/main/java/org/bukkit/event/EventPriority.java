// Stand-in for Bukkit's org.bukkit.event.EventPriority, as ElteRen calls it.
package org.bukkit.event;

/** Handler order: LOWEST runs first, MONITOR last. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
