/*
 * Runs the whole plugin through HostRun. Each test writes any config files into a fresh server
 * folder, starts the host, feeds it console lines and chat commands, and checks the console text
 * printed for that batch. Together the tests cover start and stop, /sb, the effect of the
 * config.yml switches and world limit, reload, and the metrics output.
 */
package elteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Start, /sb, the world limit and the metrics, through ElteRen loaded by the stand-in host.
 */
public class ElteRenTest
{
	@Test
	public void startWritesTheFilesAnswersTheCommandsAndStopPutsBlocksBack() throws Exception
	{
		// start loads the plugin and takes in the start-up output, so the next run returns only
		// what the commands print.
		HostRun h = new HostRun().start();
		for(String name : new String[] {"config.yml", "SnakeConfig.yml", "CactiConfig.yml"})
		{
			assertTrue(name, new File(h.dir, "plugins/ElteRen/" + name).exists());
		}
		// tp moves Steve so the second snake is spawned 10 blocks away from the first; each get
		// prints the block as "x y z = id:data".
		String out = h.run("/sb about", "/snake list", "/cacti list", "/lavasnake", "tp 10 64 0", "/watersnake", "get 0 66 0", "get 10 66 0");
		assertTrue(out, out.contains("Supermobs was made by"));
		assertTrue(out, out.contains("Snakes list is empty."));
		assertTrue(out, out.contains("Cacti list is empty."));
		assertTrue(out, out.contains("Spawned a new Lava Snake"));
		assertTrue(out, out.contains("Spawned a new Water Snake"));
		assertTrue(out, out.contains("0 66 0 = 11:6"));
		// Each snake is read at y 66 above the spot where it was spawned, 0 for the lava snake and
		// 10 for the water snake.
		assertTrue(out, out.contains("10 66 0 = 9:6"));
		out = h.run("/cacti spawn", "get 12 64 0");
		assertTrue(out, out.contains("12 64 0 = 35:13"));
		// After stop, the blocks of both snakes and the king read as air (0:0), which shows that
		// stop puts the world back.
		h.host.stop();
		out = h.run("get 0 66 0", "get 10 71 0", "get 12 64 0");
		assertTrue(out, out.contains("0 66 0 = 0:0"));
		assertTrue(out, out.contains("10 71 0 = 0:0"));
		assertTrue(out, out.contains("12 64 0 = 0:0"));
	}

	@Test
	public void snakeConfigThatCannotBeCopiedOutLeavesTheDefaults() throws Exception
	{
		HostRun h = new HostRun();
		new File(h.dir, "plugins/ElteRen").mkdirs();
		// File.exists follows the link and reports false, so loadFile tries a copy out; the test
		// expects the snake settings to end at their defaults, such as a limit of 10.
		Files.createSymbolicLink(new File(h.dir, "plugins/ElteRen/SnakeConfig.yml").toPath(), new File(h.dir, "missing/SnakeConfig.yml").toPath());
		String out = h.start().run("/sb debug", "/snake spawn");
		assertTrue(out, out.contains("Snake Limit = 10"));
		assertTrue(out, out.contains("Omg! It be a snake!"));
	}

	@Test
	public void cactiModuleOffLeavesCactiUnhandled() throws Exception
	{
		// Only enableCacti is given, so the other config.yml keys take their defaults when the
		// file is loaded.
		HostRun h = new HostRun().file("plugins/ElteRen/config.yml", "enableCacti: false\n").start();
		String out = h.run("/sb debug", "/cacti list");
		assertTrue(out, out.contains("CactiModule_on=false"));
		assertTrue(out, out.contains("SnakeModule_on=true"));
		assertFalse(out, out.contains("Cacti list is empty."));
		// With the module off, the plugin gives no list reply, and the output shows /cacti help
		// instead.
		assertTrue(out, out.contains("/cacti help"));
	}

	@Test
	public void superMobsCommand() throws Exception
	{
		// Only cactiKing.hp is set, so every other cacti key keeps its default, as the sandwave
		// range of 13 shows.
		HostRun h = new HostRun().file("plugins/ElteRen/CactiConfig.yml", "cactiKing:\n  hp: 250\n").start();
		String out = h.run("/sb debug");
		assertTrue(out, out.contains("Initial Cacti HP = 250"));
		assertTrue(out, out.contains("sandwave range = 13"));
		// The bundled SnakeConfig.yml copied out on a normal start gives a limit of 12, unlike the
		// 10 kept when the copy cannot be made.
		assertTrue(out, out.contains("Snake Limit = 12"));
		out = h.run("/sb debug2");
		assertEquals(out, 4, HostRun.count(out, "[SnakeConfig::type::"));
		assertTrue(out, out.contains("type::Lava Snake]"));
		// The same sound request comes once from the player and once from the console, and only
		// the player's is carried out.
		out = h.run("/sb sound 2256", "console sb sound 2256");
		assertTrue(out, out.contains("[effect] RECORD_PLAY data=2256"));
		assertTrue(out, out.contains("[Steve] Playing all the greatest hits."));
		assertTrue(out, out.contains("[Console] Command needs to be sent as a player."));
		// /SB in capitals is accepted, and "on" and "what" fall through to the help text.
		out = h.run("/SB on", "/sb spawn", "/sb list", "/sb what");
		assertEquals(out, 2, HostRun.count(out, "looking for /snake spawn or /cacti spawn?"));
		assertTrue(out, out.contains("looking for /snake list or /cacti list?"));
		assertTrue(out, out.contains("SuperMobs Help"));
	}

	@Test
	public void reloadRereadsTheFilesAndLeavesOneHandlerPerEvent() throws Exception
	{
		HostRun h = new HostRun().start();
		// The file is changed after start, so only the reload can bring in hp 7.
		h.file("plugins/ElteRen/CactiConfig.yml", "cactiKing:\n  hp: 7\n");
		String out = h.run("/sb reload", "/sb debug", "/snake spawn", "tp 30 64 0");
		assertTrue(out, out.contains("Reloaded!"));
		assertTrue(out, out.contains("Initial Cacti HP = 7"));
		// A single territory message after the tp shows that reload did not register the listener
		// a second time.
		assertEquals(out, 1, HostRun.count(out, "entering into snake territory"));
	}

	@Test
	public void worldLimitRefusesOtherWorlds() throws Exception
	{
		HostRun h = new HostRun().file("plugins/ElteRen/config.yml", "limitToSpecificWorlds: true\nworlds: [world]\n").start();
		String out = h.run("tp 0 64 0 other", "/snake spawn", "/snake spawn normal");
		// Each of the two refused spawns prints the list of allowed worlds.
		assertEquals(out, 2, HostRun.count(out, "ElteRen will only work in the following worlds:"));
		assertTrue(out, out.contains("- world"));
		assertFalse(out, out.contains("It be a"));
		out = h.run("tp 0 64 0 world", "/snake spawn");
		assertTrue(out, out.contains("Omg! It be a snake!"));
	}

	@Test
	public void metricsReportTheModulesAndSnakeSpeedsOnlyWithTheSnakeModule() throws Exception
	{
		HostRun h = new HostRun().file("plugins/ElteRen/SnakeConfig.yml",
				"individual:\n  normal:\n    speed: 3\n  lava:\n    speed: 4\n  water:\n    speed: 6\n").start();
		// One tick lets the metrics report print.
		String out = h.run("wait 1");
		assertTrue(out, out.contains("[Metrics] Module Usage: Cacti=1, Snake=1, Total Users=1"));
		assertTrue(out, out.contains("[Metrics] Average Snake Speeds: Normal Snake Speed=3, Lava Snake Speed=4, Water Snake Speed=6"));
		// A second server with the snake module off must report Snake=0 and no snake speed graph.
		h = new HostRun().file("plugins/ElteRen/config.yml", "enableSnakes: false\n").start();
		out = h.run("wait 1");
		assertTrue(out, out.contains("[Metrics] Module Usage: Cacti=1, Snake=0, Total Users=1"));
		assertFalse(out, out.contains("Snake Speeds"));
		assertFalse(out, out.contains("generated an exception"));
	}
}
