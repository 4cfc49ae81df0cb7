// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask, as ElteRen calls it.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * A class here; Bukkit's BukkitTask is an interface.
 */
public class BukkitTask {
	final int id;
	final Plugin owner;
	final Runnable task;
	final long period;
	long next;
	boolean done;

	BukkitTask(int id, Plugin owner, Runnable task, long next, long period) {
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.next = next;
		this.period = period;
	}

	public int getTaskId() { return id; }
	public Plugin getOwner() { return owner; }
}
