/*
 * Keeps the live list of snakes and a list of player names to steer toward them, loading snake
 * files on enable and starting two repeating sync tasks: one drops dead snakes from the list every
 * 2 ticks after a 40-tick delay, and the other points each tracker's compass at the nearest living
 * snake head in that player's world every 10 ticks. onEnable must run before onDisable, which
 * cancels both tasks by their stored ids and then kills and removes every remaining snake.
 */
package elteren.snakes;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import elteren.ElteRen;

public class SnakeMain {

	private final ElteRen plugin;

	private FileManagerSnake fm;
	private ArrayList<Snake> snakes = new ArrayList<>();
	
	// Players that want to track the snakes
	public ArrayList<String> trackers = new ArrayList<>();
	
	/**
	 * Both stay -1 until their task is scheduled; the scheduler ids are kept so onDisable can
	 * cancel them.
	 */
	private int PID_KILL = -1, PID_TRACK = -1;
	
	public SnakeMain(ElteRen plugin) {
		this.plugin = plugin;
		this.fm = new FileManagerSnake(this.plugin);
	}
	
	public void onEnable() {
		this.fm.load();
		startKillSweep();
		startTracking();
	}
	
	public void onDisable() {
		Bukkit.getScheduler().cancelTask(PID_KILL);
		Bukkit.getScheduler().cancelTask(PID_TRACK);
		if(snakes.isEmpty()) {
			return;
		}
		while(snakes.size() > 0) {
			snakes.get(0).killSnake();
			snakes.remove(0);
		}
	}
	
	public FileManagerSnake getFm() {
		return this.fm;
	}
	
	public ArrayList<Snake> getSnakes() {
		return this.snakes;
	}
	
	public void startTracking() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if(snakes.isEmpty() || trackers.isEmpty()) {
					return;
				}
				Player p;
				double dist;
				Location compassTarget;
				Iterator<String> itr = trackers.iterator();
				while(itr.hasNext()) {
					String s = itr.next();
					p = Bukkit.getPlayer(s);
					// Acts as infinity so the first living snake in the player's world always
					// wins; if none qualifies, the compass points at the player's own location.
					dist = 999999999;
					if (null == p || !p.isOnline() || p.isDead()) {
						// Unknown, offline or dead players are removed here, so they must register
						// again to be tracked.
						itr.remove();
						continue;
					}
					compassTarget = p.getLocation();
					for(Snake snake : snakes) {
						if(snake.isDead() || !snake.body.getFirst().getWorld().equals(p.getWorld())) {
							continue;
						}
						if(snake.body.getFirst().getLocation().distance(p.getLocation()) < dist) {
							dist = snake.body.getFirst().getLocation().distance(p.getLocation());
							compassTarget = snake.body.getFirst().getLocation();
						}
					}
					p.setCompassTarget(compassTarget);
				}
			}
		};
		PID_TRACK = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, r, 20L, 10L);
	}
	
	public void startKillSweep() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if(snakes.isEmpty()) {
					return;
				}
				Iterator<Snake> itr = snakes.iterator();
				while(itr.hasNext()) {
					Snake s = itr.next();
					if(s.isDead()) {
						itr.remove();
					}
				}
			}
		};
		PID_KILL = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, r, 40L, 2L);
	}
}
