package elteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * Region checks (WorldGuard with WorldEdit, PreciousStones, regionBlocks) through ElteRen loaded
 * by the stand-in host.
 */
public class RegionTest
{
	/** Every break spawns a normal snake. */
	private static final String BREAK_SPAWNS = "individual:\n  normal:\n    spawn: {enablebreakspawning: true, onanyblock: true, blockbreak: 1}\n";

	@Test
	public void worldGuardRegionDenyingMobSpawningRefusesEverySpawn() throws Exception
	{
		// The empty WorldEdit folder matters: worldGuardIsNotConsultedWithoutWorldEdit shows
		// WorldGuard is ignored without it.
		HostRun h = new HostRun().file("plugins/WorldEdit/.keep", "")
				.file("plugins/WorldGuard/regions.yml", "regions:\n"
						+ "  home: {world: world, min: [-5, 60, -5], max: [5, 80, 5], deny: [mob-spawning]}\n"
						+ "  roof: {world: world, min: [15, 68, -5], max: [25, 80, 5], deny: [mob-spawning]}\n")
				.file("plugins/ElteRen/SnakeConfig.yml", BREAK_SPAWNS).start();
		spawnsAreRefusedAtHomeAndStopAtTheRoof(h);
	}

	@Test
	public void preciousStonesFieldPreventingMobSpawnRefusesEverySpawn() throws Exception
	{
		HostRun h = new HostRun().file("plugins/PreciousStones/fields.yml", "fields:\n"
				+ "  home: {world: world, x: 0, y: 64, z: 0, radius: 5, flags: [PREVENT_MOB_SPAWN]}\n"
				+ "  roof: {world: world, x: 20, y: 72, z: 0, radius: 4, flags: [PREVENT_MOB_SPAWN]}\n")
				.file("plugins/ElteRen/SnakeConfig.yml", BREAK_SPAWNS).start();
		spawnsAreRefusedAtHomeAndStopAtTheRoof(h);
	}

	/**
	 * The home area around Steve (0 64 0) is protected; a roof covers x 20 from y 68 up, the lamp
	 * ring under it at y 63 is not; x 40 to 44 is open.
	 */
	private static void spawnsAreRefusedAtHomeAndStopAtTheRoof(HostRun h)
	{
		// Every spawn path at home: the four commands, the held item emptied at 0 63 0, a powered
		// lamp, and a break. None may leave a snake.
		String out = h.run("/snake spawn", "/snake spawn normal", "/lavasnake", "/watersnake", "hold 327 1 10", "empty 0 63 0 UP")
				+ h.run(lamp(2, 2)) + h.run("break 3 63 -3", "get 0 64 0", "get 0 66 0", "get 2 65 2", "/snake list");
		assertTrue(out, out.contains("Cannot spawn snakes in this region."));
		assertTrue(out, out.contains("area is regioned."));
		assertEquals(out, 2, HostRun.count(out, "cannot spawn snakes inside of protected regions."));
		assertTrue(out, out.contains("you cannot spawn a snake here."));
		assertTrue(out, out.contains("empty cancelled=true"));
		assertTrue(out, out.contains("0 64 0 = 0:0"));
		assertTrue(out, out.contains("0 66 0 = 0:0"));
		assertTrue(out, out.contains("2 65 2 = 0:0"));
		assertFalse(out, out.contains("has spawned"));
		assertTrue(out, out.contains("Snakes list is empty."));

		// The lamp's snake is built from y 65 up to the roof and no further.
		out = h.run(lamp(20, 0)) + h.run("get 20 67 0", "get 20 68 0", "tp 40 64 0", "/snake spawn", "/snake spawn normal",
				"/lavasnake", "/watersnake", "empty 42 63 0 UP", "get 42 65 0", "break 44 63 0", "/snake list");
		// Built at y 65, 66 and 67, three blocks, since the roof starts at 68; hence length=3
		// below.
		assertTrue(out, out.contains("20 67 0 = 100:62"));
		assertTrue(out, out.contains("20 68 0 = 0:0"));
		assertTrue(out, out.contains("Omg! It be a snake!"));
		assertTrue(out, out.contains("Omg! It be a(n) Snake"));
		assertTrue(out, out.contains("Spawned a new Lava Snake"));
		assertTrue(out, out.contains("Spawned a new Water Snake"));
		assertTrue(out, out.contains("empty cancelled=false"));
		assertTrue(out, out.contains("42 65 0 = 11:6"));
		assertTrue(out, out.contains("A Snake has spawned. Watch out!"));
		// Seven snakes: the lamp one, four commands, the empty at 42 63 0 (index 5), and the break
		// at 44 63 0.
		assertTrue(out, out.contains("0) length=3 loc=[20,67,0] type=[Snake]"));
		assertTrue(out, out.contains("5) length=10 loc=[42,73,0] type=[Lava Snake]"));
		assertEquals(out, 7, HostRun.count(out, "type=["));
	}

	/** A redstone lamp at x 63 z with 133 on its sides and 85 on its corners, then powered. */
	private static String[] lamp(int x, int z)
	{
		List<String> lines = HostRun.lamp(x, 63, z, 123);
		lines.add("power " + x + " 63 " + z);
		return lines.toArray(new String[0]);
	}

	/**
	 * Stone at Steve's feet, a snake spawned there (y 64 to 71): its first step lets go of the
	 * stone at its tail, and it bites Steve some fifty ticks later.
	 */
	private static String snakeOverStone(HostRun h, int x)
	{
		// Times are counted from the spawn: 27 ticks for the first step, 27 + 43 = 70 for the bite
		// to have landed before "me" prints health.
		return h.run("tp " + x + " 64 0", "set " + x + " 64 0 1", "/snake spawn", "wait 27", "get " + x + " 64 0", "wait 43", "me", "/snake kill");
	}

	@Test
	public void snakeNeitherHurtsNorClearsBlocksWhereMobDamageIsDenied() throws Exception
	{
		HostRun h = new HostRun().file("plugins/WorldEdit/.keep", "")
				.file("plugins/WorldGuard/regions.yml", "regions:\n  home: {world: world, min: [-5, 60, -5], max: [5, 80, 5], deny: [mob-damage]}\n")
				.file("plugins/PreciousStones/fields.yml", "fields:\n  farm: {world: world, x: 30, y: 66, z: 0, radius: 8, flags: [PREVENT_MOB_DAMAGE]}\n")
				.file("plugins/ElteRen/SnakeConfig.yml", "global:\n  safemode: false\n").start();
		// x 0 is inside the WorldGuard region, x 30 inside the PreciousStones field.
		for(int x : new int[] {0, 30})
		{
			String out = snakeOverStone(h, x);
			assertTrue(out, out.contains("Omg! It be a snake!"));
			assertTrue(out, out.contains("Removed 9 blocks from snake."));
			assertTrue(out, out.contains(x + " 64 0 = 1:0"));
			assertTrue(out, out.contains("health=20"));
		}
		String out = snakeOverStone(h, 60);
		assertTrue(out, out.contains("60 64 0 = 0:0"));
		assertFalse(out, out.contains("health=20"));
	}

	@Test
	public void regionBlocksProtectWithoutRegionPlugins() throws Exception
	{
		HostRun h = new HostRun().file("plugins/ElteRen/SnakeConfig.yml", "individual:\n  normal:\n    regionBlocks: [20]\n").start();
		String out = h.run("set 0 67 0 20", "/snake spawn", "get 0 66 0", "get 0 67 0", "/snake list");
		// A normal snake spans eight blocks from y 64; the block at y 67 stops it at 66, leaving
		// three blocks (64 to 66).
		assertTrue(out, out.contains("0 66 0 = 100:62"));
		assertTrue(out, out.contains("0 67 0 = 20:0"));
		assertTrue(out, out.contains("0) length=3 loc=[0,66,0]"));
		// Steve stands in glass and untaunts the snake while it looks for a target, then steps out of it.
		out = h.run("set 5 64 0 20", "tp 5 64 0", "/snake untaunt", "wait 60");
		assertFalse(out, out.contains("caught onto your scent"));
		out = h.run("tp 6 64 0", "wait 7");
		assertTrue(out, out.contains("A Snake has caught onto your scent!"));
	}

	@Test
	public void worldGuardIsNotConsultedWithoutWorldEdit() throws Exception
	{
		HostRun h = new HostRun()
				.file("plugins/WorldGuard/regions.yml", "regions:\n  home: {world: world, min: [-5, 60, -5], max: [5, 80, 5], deny: [mob-spawning, mob-damage]}\n")
				.start();
		// Without WorldEdit the snake gets its full length of 8 (y 64 to 71) and bites Steve,
		// despite the deny flags.
		String out = h.run("/snake spawn", "/snake list", "wait 57", "me");
		assertTrue(out, out.contains("Omg! It be a snake!"));
		assertTrue(out, out.contains("0) length=8 loc=[0,71,0]"));
		assertFalse(out, out.contains("health=20"));
	}
}
