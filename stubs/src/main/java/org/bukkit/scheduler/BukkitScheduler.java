// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler, as ElteRen calls it.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Sync tasks on a tick counter that only tick() advances. A task with delay d scheduled at tick t
 * first runs in tick t+max(d,1); a tick runs the tasks due in the order they were scheduled.
 */
public class BukkitScheduler {
	private final Server server;
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	public BukkitScheduler(Server server) { this.server = server; }

	private int add(Plugin p, Runnable r, long delay, long period) {
		BukkitTask t = new BukkitTask(++lastId, p, r, tick + Math.max(delay, 1), period);
		tasks.add(t);
		return t.id;
	}

	public int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1); }
	public int scheduleSyncDelayedTask(Plugin p, Runnable r) { return add(p, r, 0, -1); }

	public int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period) {
		return add(p, r, delay, Math.max(period, 1));
	}

	public void cancelTask(int id) {
		tasks.removeIf(t -> {
			if (t.id == id)
				t.done = true;
			return t.done;
		});
	}

	public void cancelTasks(Plugin p) {
		tasks.removeIf(t -> {
			if (t.owner == p)
				t.done = true;
			return t.done;
		});
	}

	public List<BukkitTask> getPendingTasks() { return new ArrayList<>(tasks); }
	/** One tick: runs the tasks due, logging any that throws. */
	public void tick() {
		tick++;
		for (BukkitTask t : new ArrayList<>(tasks)) {
			if (t.done || t.next > tick)
				continue;
			try {
				t.task.run();
			} catch (Throwable e) {
				server.log("Task #" + t.id + " for " + t.owner.getName() + " generated an exception", e);
			}
			if (t.period < 0)
				t.done = true;
			else
				t.next = tick + t.period;
		}
		tasks.removeIf(t -> t.done);
	}
}
