/*
 * Runs a snake made of world blocks that a repeating scheduler task moves toward a chosen living
 * entity. The constructor copies settings from SnakeConfig and the plugin's file settings, then
 * create lays the body, may pick a target and starts the task. Each tick moveToNext chooses a
 * one-block step, and addHeadBlock places a new head while removeTailBlock restores the block the
 * tail leaves, so length stays fixed unless the snake bites or has no live target. The lists body,
 * oldBody and replaceOld run in parallel, head first, and must grow and shrink together.
 */
package elteren.snakes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import elteren.Enums;
import elteren.ElteRen;

public class Snake {

	private String type = "Snake";									// Snake type.
	public final ElteRen plugin;								// Owning plugin.
	/**
	 * Direction codes stored in nDir; moveToNext switches on them to keep the current heading.
	 */
	private final int xDirMinus = 0;							// Constants for the directions
	private final int yDirMinus = 1;
	private final int zDirMinus = 2;
	private final int xDirPlus = 3;
	private final int yDirPlus = 4;
	private final int zDirPlus = 5;
	/**
	 * Starts at 0, the xDirMinus code, and is changed only by getNewDirection.
	 */
	private int nDir = 0;										// Holds the snake direction.
	public int PID = -1;										// Scheduler task id of the move task.
	/**
	 * Centre of the chase area: a target farther than anchorRadius from it sends the head back
	 * here.
	 */
	public Location anchor;
	/**
	 * Replaced in the constructor by seekRange * 1.5, so a seek range of 50 gives 75.
	 */
	public double anchorRadius = 75;
	/**
	 * Index 0 is a block type id and index 1 its data value, as passed to setTypeIdAndData.
	 */
	private int	[] head_a;										// Snake head block id and data.
	private int [] body_a;										// Snake body block id and data.
	private boolean safeMode = true;							// Snake's safe mode.
	private List<Integer> safeBlocks = new ArrayList<Integer>();// List of no destroy blocks for snakes.
	private Vector prevVector = new Vector(0, 0, 0);			// Holds the previous vector change for the snake.
	public int strength = 10;									// Strength of the snake.
	/**
	 * Index 0 is the head and the last element the tail; oldBody and replaceOld hold the matching
	 * entry at the same index.
	 */
	volatile LinkedList<Block> body = new LinkedList<Block>();			// Current blocks that are the snake.
	volatile ArrayList<Integer> deathBlocks = new ArrayList<Integer>();	// Array of blocks that kill the snake.
	volatile LinkedList<int[]> oldBody = new LinkedList<int[]>();       // Original state of the blocks the snake has sat in.
	/**
	 * False for safe blocks that joined the body unpainted, so removeTailBlock leaves them as they
	 * are.
	 */
	volatile LinkedList<Boolean> replaceOld = new LinkedList<Boolean>();// Whether this section of snake should remove old block.
	private volatile Entity target;								// Variable that holds the target for the snake.
	/**
	 * Largest body size; each tick trims tail blocks beyond it.
	 */
	private int blockLimit = 60;
	private int expDrops = 2;
	private List<Integer> itemDrops = new ArrayList<Integer>();
	private boolean jackpotMobDrops = true;
	private boolean jackpotChests = false;
	private boolean jackpotDispensers = false;
	private boolean jackpotFurnaces = false;
	/**
	 * Items taken out of containers the head passes through, dropped on kill or capture.
	 */
	private ArrayList<ItemStack> jackpot = new ArrayList<ItemStack>();
	private List<Integer> regionBlocks = new ArrayList<Integer>();
	/**
	 * Period in ticks between moves of the repeating task.
	 */
	private int speed = 7;
	private int seekRange = 50;
	public boolean dead = false;

	/**
	 * Constructor for the snake.
	 *
	 * @param plugin
	 * @param dir
	 * @param startLoc
	 * @param target
	 * @param sg
	 * @param size
	 */
	public Snake(final ElteRen plugin, final Vector dir, final Location startLoc, final LivingEntity target, final SnakeConfig sg, final int size) {

		// Every setting must be in place before create, which paints blocks, may pick a target and
		// starts the move task.
		this.plugin = plugin;
		this.type = sg.snakeType;
		if (null != target)
			this.target = target;
		this.body_a = sg.body_a;
		this.head_a = sg.head_a;
		// Values grabbed from the config file:
		this.safeMode = plugin.getSnakeMain().getFm().isSafeMode();
		this.safeBlocks = plugin.getSnakeMain().getFm().getSafeBlocks();
		this.speed = sg.moveSpeed;
		this.itemDrops = sg.itemDrops;
		this.expDrops = sg.expDrops;
		this.jackpotChests = sg.jackpotChests;
		this.jackpotDispensers = sg.jackpotDispensers;
		this.jackpotFurnaces = sg.jackpotFurnaces;
		this.jackpotMobDrops = sg.jackpotMobDrops;
		this.seekRange = sg.seekRange;
		this.anchor = startLoc;
		this.anchorRadius = sg.seekRange * 1.5;
		this.blockLimit = sg.blockLimit;
		// Death block ids are copied into this snake's own list, while regionBlocks and itemDrops
		// refer to the config's lists.
		this.deathBlocks.addAll(sg.deathBlocks);
		this.regionBlocks = sg.regionBlocks;
		this.create(startLoc, size, dir);

	}

	/**
	 * Creates the snake at current location.
	 *
	 * @param startLoc
	 * @param size
	 * @param dir
	 */
	private void create(final Location startLoc, final int size, final Vector dir) {
		// Each placed block is added at the front, so the last block laid, farthest along dir,
		// becomes the head.
		Location loc = startLoc;
		for (int i = 0; i < size; i++) {
			// Checking for region plugin.
			if (!this.plugin.isRegioned(loc, this.regionBlocks)) {
				this.oldBody.addFirst(new int[] { loc.getBlock().getTypeId(), loc.getBlock().getData() });
				// As in addHeadBlock, a safe block joins the body unchanged and is never cleared.
				final boolean safe = this.isSafeBlock(loc.getBlock());
				if (!safe)
					loc.getBlock().setTypeIdAndData(this.body_a[0], (byte) this.body_a[1], false);
				this.body.addFirst(loc.getBlock());
				this.replaceOld.addFirst(!safe);
				loc = loc.add(dir);
			}
		}
		// With two or fewer blocks placed the snake is undone at once and no task is scheduled,
		// leaving PID at -1.
		if (this.body.size() <= 2) {
			// Too short to live, undo the blocks placed.
			this.dead = true;
			while (this.body.size() > 0)
				this.removeTailBlock();
		} else {
			// A target handed to the constructor is kept; the search would skip it.
			if (null == this.target)
				this.targetNearestEntity();
			this.startMoving();
		}
	}

	/**
	 * Moves the snake along its route.
	 */
	public void startMoving() {

		// Scheduled with scheduleSyncRepeatingTask, so every block change runs on the server
		// thread.
		final Runnable moveThread = new Runnable() {

			@Override
			public void run() {
				if (Snake.this.dead) {
					return;
				}
				if (!Snake.this.body.isEmpty()) {
					while (Snake.this.body.size() > Snake.this.blockLimit) {
						Snake.this.removeTailBlock(); // Trim to the block limit.
					}
					if (Snake.this.body.size() > 2) {
						// The head's getLocation gives a new Location, so moveToNext may change it
						// in place without moving the block.
						Snake.this.moveToNext(Snake.this.body.getFirst().getLocation());
					} else {
						// Too short to live.
						Snake.this.killSnake();
					}
				}
			}

		};

		// The first run waits 20 ticks, then repeats every speed ticks; PID is kept so killSnake
		// and capture can cancel it.
		this.PID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.plugin, moveThread, 20L, this.speed);

	}

	/**
	 * Searches the nearby area for the nearest creature to target.
	 */
	public void targetNearestEntity() {

		if (this.dead) {
			return;
		}

		try {

			Entity ent = null;
			Entity targetEnt = null;
			final Block head = this.body.getFirst();
			// A temporary experience orb at the head serves as the origin for getNearbyEntities
			// and is removed after the scan; the box reaches seekRange blocks along each axis.
			final Entity rootEnt = head.getWorld().spawnEntity(head.getLocation(), EntityType.EXPERIENCE_ORB);
			final List<Entity> entities = rootEnt.getNearbyEntities(this.seekRange, this.seekRange, this.seekRange);
			// Only entities strictly closer than 999 blocks to the head can be chosen.
			double dist = 999;
			if (!entities.isEmpty()) {
				for (int i = 0; i < entities.size(); i++) {
					ent = entities.get(i);
					// A candidate must be a live creature within anchorRadius of the anchor,
					// outside protected regions, not the current target, and closer to the head
					// than the best so far; players in creative mode are skipped.
					if (ent instanceof LivingEntity
							&& !ent.isDead()
							&& !(ent.getLocation().distance(this.anchor) > this.anchorRadius)
							&& !ent.equals(this.target)
							&& ent.getLocation().distance(head.getLocation()) < dist
							&& !this.plugin.isRegioned(ent.getLocation(), this.regionBlocks)) {
						if (ent instanceof Player) {
							if (!((Player) ent).getGameMode().equals(GameMode.CREATIVE)) {
								targetEnt = ent;
								dist = ent.getLocation().distance(head.getLocation());
							}
						} else {
							targetEnt = ent;
							dist = ent.getLocation().distance(head.getLocation());
						}
					}
				}
			}
			rootEnt.remove();
			// The target is replaced even when nothing qualified, so it can become null and the
			// snake stays still until a later tick finds one.
			this.target = targetEnt;
			if (this.target instanceof Player) {
				((Player) this.target).sendMessage(ChatColor.DARK_AQUA + "A " + ChatColor.GOLD + this.type + ChatColor.DARK_AQUA + " has caught onto your scent!");
			}
		} catch (final ArrayIndexOutOfBoundsException aiex) {
			// Ignore this.
		}

	}

	/**
	 * Given a location, the snake will pick the next place for the snake to move
	 * its head.
	 *
	 * @param nextLoc
	 */
	@SuppressWarnings("deprecation")
	public void moveToNext(Location nextLoc) {

		// Loads the chunk so block reads and writes at the head work.
		if (!nextLoc.getChunk().isLoaded())
			nextLoc.getChunk().load();

		// Without a live target in the head's world this tick only searches for one and the snake
		// does not move.
		if (null == this.target
				|| !this.target.getWorld().equals(nextLoc.getWorld())
				|| this.target.isDead()) {
			this.targetNearestEntity();
		} else {

			// When the target strays past anchorRadius or the next spot is protected, the head
			// jumps to the anchor, or the snake dies if that spot is protected, and a new target
			// is sought.
			if (this.target.getLocation().distance(this.anchor) > this.anchorRadius
					|| this.plugin.isRegioned(nextLoc, this.regionBlocks)) {
				nextLoc = this.anchor;
				if (this.plugin.isRegioned(nextLoc.add(0, 4, 0), this.regionBlocks)) {
					this.killSnake();
					return;
				} else
					this.addHeadBlock(nextLoc, false);
				this.targetNearestEntity();
				// With no new target the move ends at the anchor.
				if (null == this.target)
					return;
			}

			Vector v;
			// Steps are chosen from the block-coordinate gaps between target and head.
			if (this.body.size() > 2) {

				double dx = this.target.getLocation().getBlockX() - this.body.getFirst().getLocation().getBlockX();
				double dy = this.target.getLocation().getBlockY() - this.body.getFirst().getLocation().getBlockY();
				double dz = this.target.getLocation().getBlockZ() - this.body.getFirst().getLocation().getBlockZ();

				// With no gap no step is taken: addHeadBlock runs on the head's own spot and
				// hasSnakeBittenTarget decides whether to bite and grow.
				if (dx == 0.0 && dy == 0.0 && dz == 0.0) {
					this.addHeadBlock(nextLoc, this.hasSnakeBittenTarget());
				} else {
					// The heading in nDir is kept while the target still lies that way on that
					// axis, otherwise getNewDirection picks one. With nDir xDirPlus and the target
					// 3 blocks to +x the step stays (1,0,0); once the target is level with or
					// behind the head on x a new axis is chosen.
					switch (this.nDir) {
					case xDirMinus:
						dx = this.target.getLocation().getBlockX() - this.body.getFirst().getLocation().getBlockX();
						if (dx < 0) {
							v = new Vector(-1, 0, 0);
						} else
							v = this.getNewDirection();
						break;
					case yDirMinus:
						dy = this.target.getLocation().getBlockY() - this.body.getFirst().getLocation().getBlockY();
						if (dy < 0) {
							v = new Vector(0, -1, 0);
						} else
							v = this.getNewDirection();
						break;
					case zDirMinus:
						dz = this.target.getLocation().getBlockZ() - this.body.getFirst().getLocation().getBlockZ();
						if (dz < 0) {
							v = new Vector(0, 0, -1);
						} else
							v = this.getNewDirection();
						break;
					case xDirPlus:
						dx = this.target.getLocation().getBlockX() - this.body.getFirst().getLocation().getBlockX();
						if (dx > 0) {
							v = new Vector(1, 0, 0);
						} else
							v = this.getNewDirection();
						break;
					case yDirPlus:
						dy = this.target.getLocation().getBlockY() - this.body.getFirst().getLocation().getBlockY();
						if (dy > 0) {
							v = new Vector(0, 1, 0);
						} else
							v = this.getNewDirection();
						break;
					case zDirPlus:
						dz = this.target.getLocation().getBlockZ() - this.body.getFirst().getLocation().getBlockZ();
						if (dz > 0) {
							v = new Vector(0, 0, 1);
						} else
							v = this.getNewDirection();
						break;
					default:
						v = this.getNewDirection();
					}

					nextLoc.add(v);
					// Remembered so getNewDirection will not turn straight back into the neck.
					this.prevVector = v;
					this.addHeadBlock(nextLoc, this.hasSnakeBittenTarget());

				}
			}
		}

	}

	/**
	 * Calculates the next direction to travel.
	 *
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected Vector getNewDirection() {

		// When the largest gap's axis would reverse prevVector no branch assigns v, so this
		// starting value is returned and nDir is left as it was.
		Vector v = new Vector(1, 1, 1);
		double dx = this.target.getLocation().getBlockX() - this.body.getFirst().getLocation().getBlockX();
		double dy = this.target.getLocation().getBlockY() - this.body.getFirst().getLocation().getBlockY();
		double dz = this.target.getLocation().getBlockZ() - this.body.getFirst().getLocation().getBlockZ();

		// Picks the axis with the largest distance. For dx=5, dy=2, dz=-3 the snake moves +x and
		// nDir becomes xDirPlus.
		if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > Math.abs(dz)) {
			if (dx < 0 && !this.prevVector.equals(new Vector(1, 0, 0))) {
				this.nDir = this.xDirMinus;
				v = new Vector(-1, 0, 0);
			}
			if (dx > 0 && !this.prevVector.equals(new Vector(-1, 0, 0))) {
				this.nDir = this.xDirPlus;
				v = new Vector(1, 0, 0);
			}
		}

		// Ties between the two largest gaps go x over y, y over z and z over x: each test uses >=
		// against one axis and > against the other, so at most one of the three passes.
		if (Math.abs(dy) >= Math.abs(dz) && Math.abs(dy) > Math.abs(dx)) {
			if (dy < 0 && !this.prevVector.equals(new Vector(0, 1, 0))) {
				this.nDir = this.yDirMinus;
				v = new Vector(0, -1, 0);
			}
			if (dy > 0 && !this.prevVector.equals(new Vector(0, -1, 0))) {
				this.nDir = this.yDirPlus;
				v = new Vector(0, 1, 0);
			}
		}

		if (Math.abs(dz) >= Math.abs(dx) && Math.abs(dz) > Math.abs(dy)) {
			if (dz < 0 && !this.prevVector.equals(new Vector(0, 0, 1))) {
				this.nDir = this.zDirMinus;
				v = new Vector(0, 0, -1);
			}
			if (dz > 0 && !this.prevVector.equals(new Vector(0, 0, -1))) {
				this.nDir = this.zDirPlus;
				v = new Vector(0, 0, 1);
			}
		}

		// With all three gaps equal, for example 2, -2 and 2, no axis test passes and the zero
		// step keeps the head on its spot.
		if (Math.abs(dz) == Math.abs(dy) && Math.abs(dz) == Math.abs(dx) && Math.abs(dy) == Math.abs(dx))
			v = new Vector(0, 0, 0);

		return v;

	}

	/**
	 * Checks to see if the snake is in range (on top of) the target
	 *
	 * @return
	 */
	public boolean hasSnakeBittenTarget() {

		// True means the tail is kept and the snake grows by one block. It is true with no live
		// target, and true when the head shares the target's block whether or not a protected
		// region blocks the damage; only a head on a different block gives false.
		boolean eat = true;
		if (null == this.target || this.target.isDead())
			eat = true;
		else if (this.target.getLocation().getBlockX() == this.body.getFirst().getX() &&
				this.target.getLocation().getBlockY() == this.body.getFirst().getY() &&
				this.target.getLocation().getBlockZ() == this.body.getFirst().getZ()) {
			if (!this.plugin.isRegionedForDamage(this.body.getFirst().getLocation(), this.regionBlocks)) {
				this.damageTarget();
				eat = true;
			}
		} else
			eat = false;
		return eat;

	}

	/**
	 *  If the snake is in range of target, call this to damage target.
	 */
	@SuppressWarnings({ "static-access", "deprecation" })
	public void damageTarget() {

		// Players take armour-reduced damage through a cancellable event; any other living target
		// is set to 1 health and then hit for 1.
		if (this.target instanceof Player) {
			int defense = 0;
			final ItemStack[] armor = ((Player) this.target).getInventory().getArmorContents();
			// An empty armour slot can be null.
			for (int i = 0; i < 4; i++) {
				if (null != armor[i])
					defense += Enums.getArmorDefense(armor[i].getTypeId());
			}
			// Basic strength change equation:
			if (this.body.size() > 20) {
				// Strength is 10 up to 20 blocks and half the length above that, so 21 blocks give
				// 10 and 40 give 20.
				this.strength = this.body.size() / 2;
			} else
				this.strength = 10;
			// Damage is strength minus half the summed defense, rounded down: strength 15 and
			// defense 7 give 15 - 3 = 12. Listeners may cancel or change it, and only the event's
			// final amount is applied.
			final EntityDamageEvent entityDamageEvent = new EntityDamageEvent(this.target, EntityDamageEvent.DamageCause.CUSTOM, this.strength  - (defense / 2));
			this.plugin.getServer().getPluginManager().callEvent(entityDamageEvent);
			if (!entityDamageEvent.isCancelled()) {
				((Player) this.target).setLastDamageCause(entityDamageEvent);
				((Player) this.target).damage(entityDamageEvent.getDamage());
			}
		} else if (this.target instanceof LivingEntity) {
			((LivingEntity) this.target).setHealth(1);
			((LivingEntity) this.target).damage(1);
		}

	}

	/**
	 * Checks whether or not the given block is on the safeBlocks list
	 *
	 * @param b
	 * @return
	 */
	public boolean isSafeBlock(final Block b) {

		// Compares only the type id; block data is ignored.
		for (int i = 0; i < this.safeBlocks.size(); i++) {
			if (b.getTypeId() == this.safeBlocks.get(i))
				return true;
		}
		return false;

	}

	/**
	 * Adds a block to the front of the snake and removes the end
	 *
	 * @param loc
	 * @param eat
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	public void addHeadBlock(final Location loc, final boolean eat) {

		// Death blocks are only flagged in the scan below; the kill waits until the tail is
		// trimmed and the head placed.
		boolean killSnake = false;
		if (this.body.isEmpty())
			return;

		final Block b = loc.getBlock();
		for (int i = 0; i < this.deathBlocks.size(); i++) {
			if (b.getTypeId() == this.deathBlocks.get(i)) {
				killSnake = true;
			}
		}

		// If any snake, this one included, already has a segment at loc, that snake's recorded
		// original block is copied, so the tail later restores the world's real block instead of a
		// snake block. Only the first match counts.
		boolean found = false;
		for (int n = 0; n < this.plugin.getSnakeMain().getSnakes().size(); n++) {
			final Iterator<Block> itr = this.plugin.getSnakeMain().getSnakes().get(n).body.iterator();
			int itrCnt = 0;
			while (itr.hasNext()) {
				final Block block = itr.next();
				if (!found
						&& block.getLocation().equals(loc)) {
					this.oldBody.addFirst(this.plugin.getSnakeMain().getSnakes().get(n).oldBody.get(itrCnt));
					found = true;
				}
				itrCnt++;
			}
		}
		//		 If it fails to meet all other previous criteria, add the existing block information.
		if (!found) {
			this.oldBody.addFirst(new int[] { b.getTypeId(), b.getData() });
		}

		// Adding items from a jackpot block.

		if (this.jackpotChests
				&& b.getType().equals(Material.CHEST)) {

			// Items move into the jackpot and the container is emptied, so they exist only in the
			// jackpot until it is dropped or handed on.
			final org.bukkit.block.Chest invenBlk = (Chest) b.getState();
			final Inventory inv = invenBlk.getInventory();

			for (int i = 0; i < inv.getSize(); i++) {
				if (null != inv.getItem(i))
					this.jackpot.add(inv.getItem(i));
			}

			invenBlk.getInventory().clear();

		}

		if (this.jackpotDispensers
				&& b.getType().equals(Material.DISPENSER)) {

			final org.bukkit.block.Dispenser invenBlk = (Dispenser) b.getState();
			final Inventory inv = invenBlk.getInventory();

			for (int i = 0; i < inv.getSize(); i++)
				if (null != inv.getItem(i))
					this.jackpot.add(inv.getItem(i));

			invenBlk.getInventory().clear();

		}

		if (this.jackpotFurnaces
				&& (b.getTypeId() == 61 || b.getTypeId() == 62)) {

			final org.bukkit.block.Furnace invenBlk = (Furnace) b.getState();
			final FurnaceInventory inv = invenBlk.getInventory();
			for (int i = 0; i < inv.getSize(); i++)
				if (null != inv.getItem(i))
					this.jackpot.add(inv.getItem(i));
			invenBlk.getInventory().clear();

		}

		// Without a bite the tail goes first, keeping length constant; a bite keeps it and the
		// snake grows by one. oldBody already holds the new head entry at its front, but removal
		// works on the last entries, so the lists stay aligned.
		if (!eat)
			this.removeTailBlock();

		// A safe block joins the body untouched, with replaceOld false so the tail later leaves it
		// in place.
		if (!this.isSafeBlock(b)) {
			b.setTypeIdAndData(this.head_a[0], (byte) this.head_a[1], false);
			this.body.addFirst(b);
			this.replaceOld.addFirst(true);
			// The old head is repainted with body material unless it is a safe block left
			// unchanged.
			final Block neck = this.body.get(1);
			if (this.replaceOld.get(1))
				neck.setTypeIdAndData(this.body_a[0], (byte) this.body_a[1], false);
		} else {
			// Leave this alone.
			this.body.addFirst(b);
			this.replaceOld.addFirst(false);
			final Block neck = this.body.get(1);
			if (this.replaceOld.get(1))
				neck.setTypeIdAndData(this.body_a[0], (byte) this.body_a[1], false);
		}

		if (killSnake)
			this.killSnake();

	}

	/**
	 * Removes a block from the tail of the snake
	 */
	@SuppressWarnings("deprecation")
	public void removeTailBlock() {

		// Needs all three lists nonempty, since LinkedList.getLast throws otherwise. A painted
		// segment becomes air when safe mode is off and the spot is not protected from damage;
		// otherwise the recorded original type and data are restored.
		if (this.replaceOld.getLast())
			if (!this.safeMode
					&& !this.plugin.isRegionedForDamage(this.body.getLast().getLocation(), this.regionBlocks)) {
				this.body.getLast().setTypeId(0, false);
			} else
				this.body.getLast().setTypeIdAndData(this.oldBody.getLast()[0], (byte) this.oldBody.getLast()[1], false);

		// All three lists lose their last entry together to keep indices aligned.
		this.replaceOld.removeLast();
		this.oldBody.removeLast();
		this.body.removeLast();

	}

	/**
	 * Removes all blocks from the snake
	 */
	public void killSnake() {

		// Item drops, experience bottles and the jackpot all appear at the head before the body is
		// removed.
		if (!this.body.isEmpty()) {

			for (int i = 0; i < this.itemDrops.size(); i++)
				this.body.getFirst().getWorld().dropItemNaturally(this.body.getFirst().getLocation(), new ItemStack(this.itemDrops.get(i), 1));
			for (int i = 0; i < this.expDrops; i++)
				this.body.getFirst().getWorld().spawnEntity(this.body.getFirst().getLocation(), EntityType.THROWN_EXP_BOTTLE);

			for (int i = 0; i < this.jackpot.size(); i++) {
				this.body.getFirst().getWorld().dropItemNaturally(this.body.getFirst().getLocation(), this.jackpot.get(i));
			}
			while (!this.body.isEmpty()) {
				this.removeTailBlock();
			}
		}

		// Setting dead also makes any later run of the task return at once.
		Bukkit.getScheduler().cancelTask(this.PID);
		this.dead = true;

	}

	/**
	 * Removes the snake, dropping its jackpot at the tail.
	 */
	public void capture() {

		// Unlike killSnake, only the jackpot drops, at the tail, with no item or experience drops.
		if (!this.body.isEmpty()) {

			for (int i = 0; i < this.jackpot.size(); i++) {
				this.body.getLast().getWorld().dropItemNaturally(this.body.getLast().getLocation(), this.jackpot.get(i));
			}
			while (!this.body.isEmpty()) {
				this.removeTailBlock();
			}
		}

		Bukkit.getScheduler().cancelTask(this.PID);
		this.dead = true;

	}

	/**
	 * Returns the live list, not a copy; changes to it must keep oldBody and replaceOld aligned.
	 */
	public LinkedList<Block> getBody() {
		return this.body;
	}

	public ArrayList<Integer> getDeathBlocks() {
		return this.deathBlocks;
	}

	public int getExpDrops() {
		return this.expDrops;
	}

	public List<Integer> getItemDrops() {
		return this.itemDrops;
	}

	public boolean isJackpotChests() {
		return this.jackpotChests;
	}

	public boolean isJackpotDispensers() {
		return this.jackpotDispensers;
	}

	public boolean isJackpotFurnaces() {
		return this.jackpotFurnaces;
	}

	public boolean isJackpotMobDrops() {
		return this.jackpotMobDrops;
	}

	public int getnDir() {
		return this.nDir;
	}

	public LinkedList<int[]> getOldBody() {
		return this.oldBody;
	}

	public ElteRen getPlugin() {
		return this.plugin;
	}

	public Vector getPrevVector() {
		return this.prevVector;
	}

	public LinkedList<Boolean> getReplaceOld() {
		return this.replaceOld;
	}

	public List<Integer> getSafeBlocks() {
		return this.safeBlocks;
	}

	public boolean isSafeMode() {
		return this.safeMode;
	}

	public int getSeekRange() {
		return this.seekRange;
	}

	public int getSpeed() {
		return this.speed;
	}

	public int getStrength() {
		return this.strength;
	}

	public int getxDirMinus() {
		return this.xDirMinus;
	}

	public int getxDirPlus() {
		return this.xDirPlus;
	}

	public int getyDirMinus() {
		return this.yDirMinus;
	}

	public int getyDirPlus() {
		return this.yDirPlus;
	}

	public int getzDirMinus() {
		return this.zDirMinus;
	}

	public int getzDirPlus() {
		return this.zDirPlus;
	}

	@Override
	public String toString() {
		// Needs a nonempty body, since getFirst throws on an empty list, as after a kill or
		// capture.
		final Location loc = this.body.getFirst().getLocation();
		return "length=" + this.body.size() + " loc=[" + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ() + "] type=[" + this.type + "]";
	}

	public int getPID() {
		return this.PID;
	}

	/**
	 * Lets subclasses such as SandSnake set a target chosen by their own search.
	 */
	void setTarget(final LivingEntity target) {
		this.target = target;
	}

	public boolean getJackpotMobDrops() {
		return this.jackpotMobDrops;
	}

	public ArrayList<ItemStack> getJackpot() {
		return this.jackpot;
	}

	public Location getAnchor() {
		return this.anchor;
	}

	public double getAnchorRadius() {
		return this.anchorRadius;
	}

	public int[] getBody_a() {
		return this.body_a;
	}

	public boolean isDead() {
		return this.dead;
	}

	public int[] getHead_a() {
		return this.head_a;
	}

	public Entity getTarget() {
		return this.target;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Stores the given list itself, so later changes to it affect this snake.
	 */
	void setDeathBlocks(final ArrayList<Integer> deathBlocks) {
		this.deathBlocks = deathBlocks;
	}

}
