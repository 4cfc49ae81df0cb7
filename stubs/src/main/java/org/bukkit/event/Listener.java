// Stand-in for Bukkit's org.bukkit.event.Listener, as ElteRen calls it.
package org.bukkit.event;

public interface Listener {
}
