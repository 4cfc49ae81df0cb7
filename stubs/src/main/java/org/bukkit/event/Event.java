// Stand-in for Bukkit's org.bukkit.event.Event, as ElteRen calls it.
package org.bukkit.event;

public class Event {
	public String getEventName() { return getClass().getSimpleName(); }
}
