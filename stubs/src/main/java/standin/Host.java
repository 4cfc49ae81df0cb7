// Stand-in Minecraft server host: runs the ElteRen plugin on the stand-in Bukkit API, with a
// player named Steve joined, and reads console lines (see the README).
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.sacredlabyrinth.Phaed.PreciousStones.PreciousStones;

/** The server host. main: java -jar standin-host.jar PLUGIN_JAR_OR_CLASSES [SERVER_DIR]. */
public class Host {
	private final File dir;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private Server server;
	private Player steve;
	private boolean stopped;

	public Host(File serverDir, PrintStream out) {
		this.dir = serverDir;
		this.out = out;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java -jar standin-host.jar PLUGIN_JAR_OR_CLASSES [SERVER_DIR]");
			System.exit(2);
		}
		Host h = new Host(new File(args.length > 1 ? args[1] : "run"), System.out);
		h.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String l = in.readLine(); l != null; l = in.readLine())
			h.line(l);
		h.stop();
	}

	public Server getServer() { return server; }
	public Player getPlayer() { return steve; }

	/** Makes the server and worlds, loads the stand-in plugins whose folders exist, then the plugin; Steve joins. */
	public void load(File pluginJarOrClassesDir) {
		server = new Server(out);
		Bukkit.setServer(server);
		File pdir = new File(dir, "plugins");
		// Bundled plugins are enabled when their folder under plugins exists rather than from
		// jars, always in this fixed order and before the loaded plugin, and plugin.yml is read
		// only for name, main and commands, so depend and softdepend play no part.
		if (new File(pdir, "WorldGuard").isDirectory())
			enable(new WorldGuardPlugin(), "WorldGuard");
		if (new File(pdir, "WorldEdit").isDirectory())
			enable(new WorldEditPlugin(), "WorldEdit");
		if (new File(pdir, "PreciousStones").isDirectory())
			enable(new PreciousStones(), "PreciousStones");
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] { pluginJarOrClassesDir.toURI().toURL() }, Host.class.getClassLoader());
			URL yml = loader.findResource("plugin.yml");
			if (yml == null)
				throw new IOException("no plugin.yml in " + pluginJarOrClassesDir);
			Map<?, ?> desc;
			try (InputStream in = yml.openStream()) { desc = new Yaml().load(in); }
			String name = String.valueOf(desc.get("name"));
			JavaPlugin p = (JavaPlugin) loader.loadClass(String.valueOf(desc.get("main"))).getDeclaredConstructor().newInstance();
			if (desc.get("commands") instanceof Map<?, ?> cmds)
				for (Map.Entry<?, ?> c : cmds.entrySet()) {
					Map<?, ?> info = c.getValue() instanceof Map<?, ?> m ? m : Map.of();
					List<String> aliases = new ArrayList<>();
					if (info.get("aliases") instanceof List<?> l)
						l.forEach(a -> aliases.add(String.valueOf(a)));
					else if (info.get("aliases") != null)
						aliases.add(String.valueOf(info.get("aliases")));
					String usage = info.get("usage") != null ? String.valueOf(info.get("usage")) : "/" + c.getKey();
					server.addCommand(new PluginCommand(String.valueOf(c.getKey()), aliases, usage, p));
				}
			enable(p, name);
		} catch (Exception e) {
			server.log("Could not load plugin " + pluginJarOrClassesDir, e);
		}
		// Steve is added with no PlayerLoginEvent or PlayerJoinEvent being called, which a real
		// server fires when a player joins.
		steve = new Player("Steve", new Location(server.getWorld("world"), 0.5, 64, 0.5));
		steve.setOp(true);
		server.addPlayer(steve);
		server.print("Steve joined the game");
	}

	private void enable(JavaPlugin p, String name) {
		p.init(name, server, new File(new File(dir, "plugins"), name));
		server.getPluginManager().addPlugin(p);
		plugins.add(p);
		server.print("Enabling " + name);
		try {
			// Only onEnable is called; a real server calls onLoad on each plugin before enabling
			// any.
			p.onEnable();
		} catch (Throwable t) {
			server.log("Error occurred while enabling " + name, t);
		}
	}

	/** Disables the plugins, last loaded first, and drops their tasks and handlers. */
	public void stop() {
		if (stopped || server == null)
			return;
		stopped = true;
		for (int i = plugins.size() - 1; i >= 0; i--) {
			JavaPlugin p = plugins.get(i);
			server.print("Disabling " + p.getName());
			try {
				p.onDisable();
			} catch (Throwable t) {
				server.log("Error occurred while disabling " + p.getName(), t);
			}
			server.getScheduler().cancelTasks(p);
			server.getPluginManager().unregisterEvents(p);
		}
	}

	/** Runs one console line; a bad line prints a short error. */
	public void line(String text) {
		String l = text.trim();
		if (l.isEmpty())
			return;
		if (l.startsWith("/")) {
			server.dispatchCommand(steve, l.substring(1));
			return;
		}
		try {
			run(l.split("\\s+"), l);
		} catch (RuntimeException e) {
			server.print("Bad line: " + l + " (" + e.getMessage() + ")");
		}
	}

	private void run(String[] a, String l) {
		switch (a[0].toLowerCase(Locale.ROOT)) {
		case "console" -> server.dispatchCommand(server.getConsoleSender(), l.substring(7).trim());
		case "wait" -> {
			// Each step ticks only the scheduler, so no world, entity or physics updates happen as
			// they would on a real server tick.
			for (int i = num(a, 1); i > 0; i--)
				server.getScheduler().tick();
		}
		case "tp" -> tp(a);
		case "set" -> {
			String[] v = arg(a, 4).split(":");
			block(a, 1).setTypeIdAndData(Integer.parseInt(v[0]), (byte) (v.length > 1 ? Integer.parseInt(v[1]) : 0), false);
		}
		case "get" -> {
			Block b = block(a, 1);
			server.print(b.getX() + " " + b.getY() + " " + b.getZ() + " = " + b.getTypeId() + ":" + b.getData());
		}
		case "me" -> me();
		case "entities" -> entities();
		case "hold" -> steve.setItemInHand(new ItemStack(num(a, 1), a.length > 2 ? num(a, 2) : 1, (short) (a.length > 3 ? num(a, 3) : 0)));
		case "wear" -> {
			ItemStack[] s = new ItemStack[4];
			for (int i = 0; i < 4; i++)
				s[i] = new ItemStack(num(a, i + 1), 1);
			steve.getInventory().setArmorContents(s);
		}
		case "mode" -> steve.setGameMode(GameMode.valueOf(arg(a, 1).toUpperCase(Locale.ROOT)));
		case "op" -> {
			if (!arg(a, 1).matches("true|false"))
				throw new IllegalArgumentException("op true|false");
			steve.setOp(Boolean.parseBoolean(a[1]));
		}
		case "perm" -> steve.grantPermission(arg(a, 1));
		case "put" -> {
			Block b = block(a, 1);
			Inventory inv = b.getWorld().getContainerInventory(b);
			if (inv == null)
				throw new IllegalArgumentException("no chest, dispenser or furnace there");
			Map<Integer, ItemStack> left = inv.addItem(new ItemStack(num(a, 4), a.length > 5 ? num(a, 5) : 1));
			if (!left.isEmpty())
				server.print("No room for " + left.get(0).getAmount());
		}
		case "break" -> {
			Block b = block(a, 1);
			BlockBreakEvent e = call(new BlockBreakEvent(b, steve));
			if (!e.isCancelled())
				b.setTypeId(0);
			server.print("break cancelled=" + e.isCancelled());
		}
		case "hit" -> call(new BlockDamageEvent(steve, block(a, 1), steve.getItemInHand(), false));
		case "shoot" -> shoot(block(a, 1), Double.parseDouble(arg(a, 4)));
		case "fill" -> {
			ItemStack hand = steve.getItemInHand();
			// Only PlayerInteractEvent is called and nothing is picked up or changed, whereas a
			// real server would also call PlayerBucketFillEvent for a bucket.
			call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, hand.getTypeId() == 0 ? null : hand, block(a, 1), face(a, 4)));
		}
		case "empty" -> empty(block(a, 1), face(a, 4));
		case "power" -> {
			Block b = block(a, 1);
			b.getWorld().setPowered(b.getX(), b.getY(), b.getZ());
			call(new BlockRedstoneEvent(b, 0, 15));
		}
		case "physics" -> {
			Block b = block(a, 1);
			server.print("physics cancelled=" + call(new BlockPhysicsEvent(b, b.getTypeId())).isCancelled());
		}
		case "mob" -> mob(EntityType.valueOf(arg(a, 1).toUpperCase(Locale.ROOT)), block(a, 2));
		case "unload" -> {
			Chunk c = steve.getWorld().getChunkAt(num(a, 1) >> 4, num(a, 2) >> 4);
			if (!call(new ChunkUnloadEvent(c)).isCancelled())
				c.getWorld().unloadChunk(c.getX(), c.getZ());
			server.print("chunk stays loaded=" + c.isLoaded());
		}
		case "die" -> steve.damage(Math.max(1, steve.getHealth()));
		case "stop" -> stop();
		default -> server.print("Unknown console line: " + l);
		}
	}

	private <E extends Event> E call(E e) {
		server.getPluginManager().callEvent(e);
		return e;
	}

	private static String arg(String[] a, int i) {
		if (i >= a.length)
			throw new IllegalArgumentException("missing argument " + i);
		return a[i];
	}

	private static int num(String[] a, int i) { return Integer.parseInt(arg(a, i)); }

	private Block block(String[] a, int i) {
		return steve.getWorld().getBlockAt(num(a, i), num(a, i + 1), num(a, i + 2));
	}

	private static BlockFace face(String[] a, int i) {
		return BlockFace.valueOf(arg(a, i).toUpperCase(Locale.ROOT));
	}

	private void tp(String[] a) {
		World w = a.length > 4 ? server.getWorld(a[4]) : steve.getWorld();
		if (w == null)
			throw new IllegalArgumentException("no world " + a[4]);
		Location from = steve.getLocation();
		Location to = new Location(w, num(a, 1) + 0.5, num(a, 2), num(a, 3) + 0.5, from.getYaw(), from.getPitch());
		// Movement is checked through a plain PlayerMoveEvent, where a real server's teleport
		// would call PlayerTeleportEvent.
		PlayerMoveEvent e = call(new PlayerMoveEvent(steve, from, to));
		if (!e.isCancelled())
			steve.teleport(e.getTo());
		server.print("tp cancelled=" + e.isCancelled());
	}

	/** Steve's arrow lands in the centre of b, with velocity SPEED from his eyes toward it. */
	private void shoot(Block b, double speed) {
		Location at = b.getLocation().add(0.5, 0.5, 0.5), eye = steve.getEyeLocation();
		Vector v = new Vector(at.getX() - eye.getX(), at.getY() - eye.getY(), at.getZ() - eye.getZ());
		if (v.length() > 0) {
			v.multiply(speed / v.length());
			while (v.length() < speed) // rounding must not leave it just short of SPEED
				v.multiply(1 + 1e-12);
		}
		// The arrow does not fly: it is made at the block centre and ProjectileHitEvent is called
		// at once, where a real arrow travels and hits later.
		Arrow arrow = new Arrow(at, steve);
		arrow.setVelocity(v);
		call(new ProjectileHitEvent(arrow));
	}

	private void empty(Block b, BlockFace f) {
		ItemStack hand = steve.getItemInHand();
		if (hand.getTypeId() != 326 && hand.getTypeId() != 327)
			throw new IllegalArgumentException("Steve holds no water or lava bucket");
		PlayerBucketEmptyEvent e = call(new PlayerBucketEmptyEvent(steve, b, f, hand.getType(), new ItemStack(325, 1)));
		if (!e.isCancelled()) {
			b.getRelative(f).setTypeIdAndData(hand.getTypeId() == 326 ? 9 : 11, (byte) 0, true);
			steve.setItemInHand(e.getItemStack());
		}
		server.print("empty cancelled=" + e.isCancelled());
	}

	private void mob(EntityType t, Block b) {
		if (!t.isAlive() || t == EntityType.PLAYER)
			throw new IllegalArgumentException("not a mob: " + t);
		// The mob enters the world before CreatureSpawnEvent and is removed if the event is
		// cancelled, whereas a real server fires the event before adding the entity, so here a
		// cancelled spawn still uses up an entity id.
		LivingEntity m = (LivingEntity) steve.getWorld().spawnEntity(b.getLocation().add(0.5, 0, 0.5), t);
		CreatureSpawnEvent e = call(new CreatureSpawnEvent(m));
		if (e.isCancelled())
			m.remove();
		server.print("mob #" + m.getEntityId() + " " + t + " cancelled=" + e.isCancelled());
	}

	private static String f(String pattern, double... v) {
		Object[] r = new Object[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = v[i] + 0.0;
		return String.format(Locale.ROOT, pattern, r).replace("-0.0 ", "0.0 ").replace("-0.00,", "0.00,").replace("-0.00)", "0.00)");
	}

	private void me() {
		Location l = steve.getLocation();
		server.print("Steve at " + l.getWorld().getName() + " " + f("%.1f %.1f %.1f", l.getX(), l.getY(), l.getZ()) + " health=" + steve.getHealth()
				+ " mode=" + steve.getGameMode() + " op=" + steve.isOp());
		server.print("hand: " + steve.getItemInHand());
		StringBuilder s = new StringBuilder("armour:");
		for (ItemStack i : steve.getInventory().getArmorContents())
			s.append(' ').append(i.getTypeId());
		server.print(s.toString());
		s = new StringBuilder("inventory:");
		for (ItemStack i : steve.getInventory().getContents())
			if (i.getTypeId() != 0)
				s.append(' ').append(i);
		server.print(s.toString());
		Location c = steve.getCompassTarget();
		server.print("compass: " + c.getWorld().getName() + " " + c.getBlockX() + " " + c.getBlockY() + " " + c.getBlockZ());
	}

	private void entities() {
		List<Entity> all = new ArrayList<>();
		for (World w : server.getWorlds())
			all.addAll(w.getEntities());
		all.sort(Comparator.comparingInt(Entity::getEntityId));
		for (Entity e : all) {
			Location l = e.getLocation();
			Vector v = e.getVelocity();
			String s = "#" + e.getEntityId() + " " + e.getType() + " " + l.getWorld().getName() + " "
					+ f("%.1f %.1f %.1f v=(%.2f,%.2f,%.2f)", l.getX(), l.getY(), l.getZ(), v.getX(), v.getY(), v.getZ());
			if (e instanceof Item i)
				s += " item=" + i.getItemStack().getTypeId() + ":" + i.getItemStack().getAmount();
			if (e instanceof FallingBlock b)
				s += " block=" + b.getBlockId();
			if (e instanceof LivingEntity le)
				s += " health=" + le.getHealth();
			server.print(s);
		}
	}
}
