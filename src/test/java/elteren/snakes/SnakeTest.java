/*
 * Drives ElteRen's snakes through a HostRun and checks the text it prints. Each test builds a host
 * with start, which can first write a SnakeConfig.yml. Script lines go through run: lines starting
 * with / are commands from Steve, console lines come from the console, and the rest (wait, get,
 * set, mob, tp, break and so on) act on the world or report on it. The output is then checked with
 * has, hasNot and HostRun.count. Successive run calls continue the same host, so ticks and snakes
 * carry over within a test, while a new start gives a new host.
 */
package elteren.snakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import elteren.HostRun;

/**
 * The snakes, through ElteRen loaded by the stand-in host. A snake's move task first
 * runs 20 ticks after it spawns, then every speed ticks; a snake spawned by command hunts Steve,
 * and once he is creative and untaunts it, it stands still unless something sets its target.
 */
public class SnakeTest
{
	/** Starts a host; a non-null SnakeConfig.yml text is written first (missing keys take the loader's defaults). */
	private static HostRun start(String snakeConfig) throws Exception
	{
		// A new host is made on each call, so two starts in one test share no snakes or ticks.
		HostRun h = new HostRun();
		if(snakeConfig != null)
		{
			// The file is written before start, so the plugin reads it while loading. A null
			// config leaves the file out entirely.
			h.file("plugins/ElteRen/SnakeConfig.yml", snakeConfig);
		}
		return h.start();
	}

	/** A normal snake config with the given keys (YAML lines indented by four spaces). */
	private static String normal(String keys)
	{
		// The keys must already be indented four spaces and end in newlines, since they are
		// appended as-is under normal. For example, normal("    speed: 1\n") nests speed under
		// individual.normal.
		return "individual:\n  normal:\n" + keys;
	}

	/** Asserts that out holds every part, and that no command, task or handler threw while making it. */
	private static void has(String out, String... parts)
	{
		// Every has call also fails on any stack trace or event or command error in the output.
		// The part "xception" matches both "Exception" and "exception".
		hasNot(out, "xception", "Could not pass event", "An internal error occurred");
		for(String p : parts)
		{
			assertTrue(p + " missing from:\n" + out, out.contains(p));
		}
	}

	/**
	 * Fails on the first part found. With no parts it checks nothing.
	 */
	private static void hasNot(String out, String... parts)
	{
		for(String p : parts)
		{
			assertFalse(p + " found in:\n" + out, out.contains(p));
		}
	}

	/**
	 * Lets a test prefix its script with the setup lines from HostRun.lamp; the list given as
	 * first is copied rather than changed.
	 */
	private static String[] lines(List<String> first, String... more)
	{
		List<String> l = new ArrayList<>(first);
		l.addAll(Arrays.asList(more));
		return l.toArray(new String[0]);
	}

	@Test
	public void spawnRisesFromTheFeetHuntsEverySpeedTicksBitesGrowsAndKills() throws Exception
	{
		// With no config file, the default speed of 5 ticks shows in the trace below.
		HostRun h = start(null);
		// The snake hunts Steve, who spawned it, and not the pig.
		String out = h.run("mob PIG 6 64 0", "/snake spawn", "get 0 64 0", "get 0 71 0", "get 0 72 0");
		// The snake fills Steve's column from his feet at y=64 up to y=71, which is 8 blocks, and
		// y=72 stays air.
		has(out, "[Steve] Omg! It be a snake!", "0 64 0 = 100:62", "0 71 0 = 100:62", "0 72 0 = 0:0");
		// At tick 20 the first move takes the head from y=71 down to y=70.
		out = h.run("wait 20", "/snake list");
		has(out, "0) length=8 loc=[0,70,0] type=[Snake]");
		// Tick 24 is before the next move, so the head has not moved.
		out = h.run("wait 4", "/snake list");
		has(out, "loc=[0,70,0]");
		// The move at tick 25 sets the speed at 5 ticks. The tail also rises, freeing y=64 and
		// y=65.
		out = h.run("wait 1", "/snake list", "get 0 64 0", "get 0 65 0", "get 0 69 0", "get 0 70 0");
		has(out, "loc=[0,69,0]", "0 64 0 = 0:0", "0 65 0 = 0:0", "0 69 0 = 89:0", "0 70 0 = 100:62");
		// Moves at ticks 30 to 50 bring the head down to Steve at y=64 without biting yet.
		out = h.run("wait 29", "/snake list", "me");
		has(out, "length=8 loc=[0,64,0]", "health=20");
		// The bite at tick 55 adds one block, 8 to 9, and takes 10 health, 20 to 10.
		out = h.run("wait 1", "/snake list", "me");
		has(out, "length=9 loc=[0,64,0]", "health=10");
		// The next bite within these 30 ticks takes the other 10, so Steve dies.
		out = h.run("wait 30");
		has(out, "Steve died");
	}

	@Test
	public void spawnByTypeNameListsTheNamesAndRefusesTheConsole() throws Exception
	{
		// Custom types are named under custom. The keys named under materials set the blocks the
		// viper is built from, which get shows at its feet and top.
		HostRun h = start("custom:\n  viper:\n    name: Viper\n    materials:\n      head_alive: '35:14'\n      body_alive: '24:0'\n");
		// The type name is matched regardless of case: LAVA gives the lava snake. Spawned by type,
		// it is 8 blocks tall from the feet, unlike /lavasnake below.
		String out = h.run("/snake spawn LAVA", "get 0 64 0", "get 0 71 0", "tp 10 64 0", "/snake spawn viper", "get 10 64 0", "get 10 71 0");
		has(out, "[Steve] Omg! It be a(n) Lava Snake", "0 64 0 = 11:6", "0 71 0 = 11:6", "[Steve] Omg! It be a(n) Viper", "10 64 0 = 24:0", "10 71 0 = 24:0");
		// An unknown type prints the list of built-in and custom names and spawns nothing. The
		// list check shows only the two earlier snakes.
		out = h.run("tp 20 64 0", "/snake spawn dragon", "get 20 64 0", "/snake list");
		has(out, "[Steve] Available snake types: ", "[Steve] - normal", "[Steve] - lava", "[Steve] - water", "[Steve] - viper", "20 64 0 = 0:0",
				"0) length=8 loc=[0,71,0] type=[Lava Snake]", "1) length=8 loc=[10,71,0] type=[Viper]");
		hasNot(out, "2) ");
		// Both forms of spawn are refused from the console, each with its own message, and neither
		// adds a snake.
		out = h.run("console snake spawn", "console snake spawn lava", "/snake list");
		has(out, "[Console] Command needs to be sent as a player.", "[Console] you need to use that command as a player.");
		hasNot(out, "2) ");
	}

	@Test
	public void biteLosesHalfTheArmourAndGrowsWithLengthPastTwenty() throws Exception
	{
		// Diamond armour defends 20, which takes the whole 10 of a short snake's bite. The snake sits on
		// Steve and bites each tick, growing by one; past 20 blocks a bite is half its length.
		HostRun h = start(normal("    speed: 1\n"));
		// At speed 1 the moves at ticks 20 to 26 bring the head down to y=64. The bites at ticks
		// 27 to 40 grow it 14 times, from 8 to 22, while the armour keeps health at 20.
		String out = h.run("wear 313 312 311 310", "/snake spawn", "wait 40", "/snake list", "me");
		has(out, "length=22 loc=[0,64,0]", "health=20");
		// Length 22 gives a bite of 11. Half the armour, 10, leaves 1 damage, so health goes from
		// 20 to 19.
		out = h.run("wait 1", "/snake list", "me");
		has(out, "length=23", "health=19");
		// The bites at length 23 and 24 are 11 and 12. That is 1 and 2 damage, so 19 becomes 16
		// and the length becomes 25.
		out = h.run("wait 2", "/snake list", "me");
		has(out, "length=25", "health=16");
	}

	@Test
	public void targetIsTheNearestLivingNonCreativeOneWithinSeekRange() throws Exception
	{
		HostRun h = start(normal("    seekrange: 10\n    speed: 1\n"));
		// Steve is creative and the snake is untaunted. The pig 12 blocks from the head is past
		// the seek range of 10, so the head stays put.
		String out = h.run("mode creative", "/snake spawn", "/snake untaunt", "mob PIG 0 71 12", "wait 25", "/snake list");
		has(out, "loc=[0,71,0]");
		// Both pigs are in range, and the snake moves toward the nearer one at z=-6, not the one
		// at z=9.
		out = h.run("mob PIG 0 71 -6", "mob PIG 0 71 9", "wait 3", "/snake list");
		has(out, "loc=[0,71,-2]");
	}

	@Test
	public void lavaAndWaterSnakesRiseTwoBlocksAboveSteve() throws Exception
	{
		HostRun h = start(null);
		// /lavasnake and /watersnake build 6 blocks, from y=66 to y=71, leaving y=65 as air
		// between Steve's feet and the tail.
		String out = h.run("mode creative", "/lavasnake", "get 0 65 0", "get 0 66 0", "get 0 71 0", "get 0 72 0", "tp 10 64 0", "/watersnake",
				"get 10 65 0", "get 10 66 0", "get 10 71 0", "get 10 72 0", "/snake list");
		has(out, "[Steve] Spawned a new Lava Snake. Watch out!", "0 65 0 = 0:0", "0 66 0 = 11:6", "0 71 0 = 11:6", "0 72 0 = 0:0",
				"[Steve] Spawned a new Water Snake. Watch out!", "10 65 0 = 0:0", "10 66 0 = 9:6", "10 71 0 = 9:6", "10 72 0 = 0:0",
				"0) length=6 loc=[0,71,0] type=[Lava Snake]", "1) length=6 loc=[10,71,0] type=[Water Snake]");
		out = h.run("console lavasnake", "console watersnake", "/snake list");
		// Each console attempt prints the refusal once, so there are exactly two, and the list
		// check shows no snake was added.
		assertEquals(out, 2, HostRun.count(out, "[Console] You can only use this command as a player."));
		hasNot(out, "2) ");
	}

	@Test
	public void listShowsTheSnakesAndKillPutsTheirBlocksBack() throws Exception
	{
		HostRun h = start(null);
		// The block set at y=66 is where the snake's body will stand, so kill must restore it.
		String out = h.run("mode creative", "set 0 66 0 1", "/snake spawn", "tp 20 64 0", "/lavasnake", "/snake list");
		has(out, "[Steve] 0) length=8 loc=[0,71,0] type=[Snake]", "[Steve] 1) length=6 loc=[20,71,0] type=[Lava Snake]");
		// Kill reports each snake's block count and then the total. Blocks the snakes covered go
		// back to what they were: the set block at y=66 and air elsewhere.
		out = h.run("/snake kill", "get 0 66 0", "get 0 71 0", "get 20 66 0", "get 20 71 0", "/snake list");
		has(out, "[Steve] Removed 8 blocks from snake. ", "[Steve] Removed 6 blocks from snake. ", "[Steve] Killed 2 snakes.", "0 66 0 = 1:0", "0 71 0 = 0:0",
				"20 66 0 = 0:0", "20 71 0 = 0:0", "Snakes list is empty.");
	}

	@Test
	public void trackPointsTheCompassAtTheNearestSnakeInHisWorld() throws Exception
	{
		HostRun h = start(null);
		// Track is refused while there is no snake at all.
		String out = h.run("mode creative", "/snake track");
		has(out, "There are no snakes to track right now.");
		// Steve at x=30 is nearer the snake at x=40 than the one at x=0. A second track only
		// reports that he already tracks, and the compass is set within 20 ticks.
		out = h.run("/snake spawn", "tp 40 64 0", "/snake spawn", "/snake untaunt", "tp 30 64 0", "/snake track", "/snake track", "wait 20", "me");
		has(out, "[Steve] Now pointing a compass at the closest snakes. ", "[Steve] You're already tracking snakes. (/untrack?)", "compass: world 40 71 0");
		// Once Steve moves to x=5, the compass switches to the nearer snake within 10 ticks.
		out = h.run("tp 5 64 0", "wait 10", "me");
		has(out, "compass: world 0 71 0");
		// The compass position now shows the world other. Neither snake in world is chosen once
		// Steve is in another world.
		out = h.run("tp 0 64 0 other", "wait 10", "me");
		has(out, "compass: other 0 64 0");
		// After untrack, the compass is left where it was even back among the snakes, so it is no
		// longer updated. A second untrack only reports that he is already off the list.
		out = h.run("tp 40 64 0 world", "/snake untrack", "/snake untrack", "wait 20", "me");
		has(out, "[Steve] No longer tracking any snakes.", "[Steve] You are already off the trackers list.", "compass: other 0 64 0");
	}

	@Test
	public void tauntSetsTheSnakeOnSteveAndUntauntOnAnotherTarget() throws Exception
	{
		HostRun h = start(normal("    seekrange: 20\n    speed: 2\n"));
		// Steve is creative and the snake is untaunted, so it waits 30 ticks at its spawn despite
		// Steve being 10 blocks away within range 20.
		String out = h.run("mode creative", "/snake spawn", "/snake untaunt", "tp 0 64 10", "wait 30", "/snake list");
		has(out, "loc=[0,71,0]");
		// Taunting by index 0 makes Steve the target again, and at speed 2 one move takes the head
		// to z=1.
		out = h.run("/snake taunt 0", "wait 2", "/snake list");
		assertEquals(out, 1, HostRun.count(out, "[Steve] Snake 0 has been taunted."));
		has(out, "loc=[0,71,1]");
		// The pig is behind the head: the snake steps aside first instead of back into its neck.
		out = h.run("mob PIG 0 71 -15", "/snake untaunt", "/snake untaunt", "wait 4", "/snake list");
		// Only the first untaunt reports success. With a pig as its new target, two moves take the
		// head to x=1 and y=72.
		assertEquals(out, 1, HostRun.count(out, "[Steve] Snake 0 has been untaunted."));
		has(out, "loc=[1,72,1]");
	}

	@Test
	public void tauntRefusesBadNumbersOnceAndLeavesTheSnakeAlone() throws Exception
	{
		HostRun h = start(null);
		// With no snakes, taunt and untaunt each refuse with their own message before looking at
		// the argument.
		String out = h.run("mode creative", "/snake taunt 0", "/snake untaunt");
		has(out, "There are no snakes to taunt right now.", "There are no snakes to untaunt right now.");
		// The bad arguments are a non-number and two indices past the one snake. Since none of
		// them taunts, the untaunted snake must stay at its spawn through the 40 ticks.
		out = h.run("/snake spawn", "/snake untaunt", "tp 0 64 10", "/snake taunt abc", "/snake taunt 1", "/snake taunt -1", "console snake taunt 0", "console snake untaunt",
				"wait 40", "/snake list");
		// Only abc gives the usage line; 1 and -1 both give the message that the snake doesn't
		// exist.
		assertEquals(out, 1, HostRun.count(out, "[Steve] /sb taunt #"));
		assertEquals(out, 2, HostRun.count(out, "[Steve] That snake doesn't exist."));
		has(out, "[Console] Command needs to be sent as a player.", "[Console] Silly human. consoles cannot taunt a snake.", "loc=[0,71,0]");
		hasNot(out, "has been taunted");
	}

	@Test
	public void snakeIsTrimmedTakesJackpotsDiesOnADeathBlockAndDrops() throws Exception
	{
		// Safe mode is off here, block 20 is listed as a safe block, the snake is capped at 5
		// blocks, and touching block 24 kills it. There are two experience drops, one item drop,
		// and jackpots from chests, dispensers and furnaces.
		HostRun h = start("global:\n  safemode: false\n  safeblocks: [20]\n" + normal("    speed: 1\n    blockLimit: 5\n    killIfTouching: [24]\n"
				+ "    drops:\n      expdrops: 2\n      itemdrops: [264]\n      jackpot: {chests: true, dispensers: true, furnaces: true}\n"));
		// Containers holding items are placed at z=2, 3 and 4 on the head's level, the deadly
		// block at z=6, and a pig at z=20 draws the snake along that line.
		String out = h.run("mode creative", "set 0 66 0 1", "set 0 67 0 20", "set 0 71 2 54", "put 0 71 2 262 7", "set 0 71 3 23", "put 0 71 3 352 4", "set 0 71 4 61",
				"put 0 71 4 263 3", "set 0 71 6 24", "mob PIG 0 71 20", "/snake spawn", "/snake untaunt", "wait 20", "/snake list", "get 0 66 0", "get 0 67 0", "get 0 68 0");
		// Trimmed from 8 to 5 and moved once; outside safe mode the blocks left behind are air, but the
		// safe glass the snake was built across stays.
		has(out, "0) length=5 loc=[0,71,1]", "0 66 0 = 0:0", "0 67 0 = 20:0", "0 68 0 = 100:62");
		// At speed 1 the moves at ticks 21 to 24 take the head through the three containers to
		// z=5, and nothing is dropped yet.
		out = h.run("wait 4", "/snake list", "entities");
		has(out, "loc=[0,71,5]");
		hasNot(out, "DROPPED_ITEM", "THROWN_EXP_BOTTLE");
		// The move at tick 25 would touch the block at z=6, so the snake dies. Its blocks become
		// air, and the item drop, the container contents taken as jackpots and the two experience
		// bottles all come out at z=6.
		out = h.run("wait 1", "/snake list", "entities", "get 0 71 6", "get 0 71 5", "get 0 68 0");
		hasNot(out, "length=");
		has(out, "0.0 71.0 6.0 v=(0.00,0.00,0.00) item=264:1", "item=262:7", "item=352:4", "item=263:3", "0 71 6 = 0:0", "0 71 5 = 0:0", "0 68 0 = 0:0");
		assertEquals(out, 2, HostRun.count(out, "THROWN_EXP_BOTTLE world 0.0 71.0 6.0"));
	}

	@Test
	public void safeModePutsBlocksBackSafeBlocksStayAndJackpotsOffTakeNothing() throws Exception
	{
		// Safe mode is left at its default, and the drops section turns off only experience, so no
		// jackpot takes the chest's items.
		HostRun h = start("global:\n  safeblocks: [20]\n" + normal("    speed: 1\n    drops:\n      expdrops: 0\n"));
		// The safe block at z=3 is placed directly in the snake's path, with the chest at z=2 just
		// before it.
		String out = h.run("mode creative", "set 0 66 0 1", "set 0 71 2 54", "put 0 71 2 262 7", "set 0 71 3 20", "mob PIG 0 71 20", "/snake spawn", "/snake untaunt", "wait 22",
				"/snake list", "get 0 71 3", "get 0 71 2");
		// At tick 22 the head is on z=3, yet get still reports the safe block there. The chest at
		// z=2 shows as a snake block while the snake passes through.
		has(out, "loc=[0,71,3]", "0 71 3 = 20:0", "0 71 2 = 100:62");
		// Ten ticks later the tail has passed: the chest, the block set at y=66 and the air at z=4
		// are all back. Kill then drops nothing.
		out = h.run("wait 10", "get 0 66 0", "get 0 71 2", "get 0 71 3", "get 0 71 4", "/snake kill", "entities");
		has(out, "0 66 0 = 1:0", "0 71 2 = 54:0", "0 71 3 = 20:0", "0 71 4 = 0:0", "Killed 1 snakes.");
		hasNot(out, "DROPPED_ITEM");
	}

	@Test
	public void lampMobAndBlockBreakSpawnSnakes() throws Exception
	{
		// Mob and break spawning are both switched on with a chance of 1. Breaking only spawns on
		// block 12.
		HostRun h = start(normal("    spawn:\n      enablemobspawning: true\n      mobspawn: 1\n      enablebreakspawning: true\n      blockbreak: 1\n"
				+ "      ontheseblocks: [12]\n"));
		// Three spawn paths are tried: powering a built spawner, a pig spawn that becomes a snake
		// in the pig's place, and breaking the ground under x=60.
		String out = h.run(lines(HostRun.lamp(20, 64, 0, 123), "power 20 64 0", "get 20 66 0", "get 20 73 0", "get 20 74 0", "mob PIG 40 64 0", "get 40 64 0", "get 40 69 0",
				"get 40 70 0", "break 60 63 0", "get 60 64 0", "get 60 68 0", "get 60 69 0", "/snake list"));
		// The powered spawner gives a default-length 8 snake starting two blocks above the lamp.
		// The mob and break paths give 6 blocks, as the list shows.
		has(out, "20 66 0 = 100:62", "20 73 0 = 100:62", "20 74 0 = 0:0", "40 64 0 = 100:62", "40 69 0 = 100:62", "40 70 0 = 0:0",
				"[Steve] A Snake has spawned. Watch out!", "60 64 0 = 100:62", "60 68 0 = 100:62", "60 69 0 = 0:0",
				"0) length=8 loc=[20,73,0]", "1) length=6 loc=[40,69,0]", "2) length=6 loc=[60,68,0]");
	}

	@Test
	public void lampSnakeHuntsTheOneNearestTheLamp() throws Exception
	{
		HostRun h = start(null);
		// The pig is nearer the lamp than Steve, so the first move at tick 20 heads toward the
		// pig's z=6.
		String out = h.run(lines(HostRun.lamp(20, 64, 0, 123), "mob PIG 20 70 6", "power 20 64 0", "wait 20", "/snake list"));
		has(out, "0) length=8 loc=[20,73,1]");
	}

	@Test
	public void spawnersNeedTheWholeRingTheSwitchesAndTheRightBlocks() throws Exception
	{
		// Mob spawning is not enabled here, even though its chance is 1.
		HostRun h = start(normal("    spawn:\n      mobspawn: 1\n      enablebreakspawning: true\n      blockbreak: 1\n      ontheseblocks: [12]\n"));
		// The spawner is powered twice, each time with one ring block swapped for another, and
		// neither time builds a snake. Then a pig spawn and two breaks also fail to give a snake,
		// one of them a creative break.
		String out = h.run(lines(HostRun.lamp(20, 64, 0, 123), "set 21 64 1 12", "power 20 64 0", "get 20 66 0", "set 21 64 1 85", "set 21 64 0 12", "power 20 64 0", "get 20 66 0",
				"mob PIG 40 64 0", "break 60 10 0", "mode creative", "break 70 63 0", "/snake list"));
		has(out, "20 66 0 = 0:0");
		hasNot(out, "length=", "has spawned");
		// An intact spawner built with 124 as its last argument does spawn.
		out = h.run(lines(HostRun.lamp(80, 64, 0, 124), "power 80 64 0", "get 80 66 0"));
		has(out, "80 66 0 = 100:62");
		// With spawners switched off globally and onanyblock on, breaking any block can spawn a
		// snake.
		h = start("global:\n  enableSnakeSpawners: false\n" + normal("    spawn:\n      enablebreakspawning: true\n      blockbreak: 1\n      onanyblock: true\n"));
		// The lamp stays inert, while breaking at y=10 builds a snake whose blocks start at y=11.
		out = h.run(lines(HostRun.lamp(20, 64, 0, 123), "power 20 64 0", "get 20 66 0", "break 40 10 0", "get 40 11 0"));
		has(out, "20 66 0 = 0:0", "A Snake has spawned.", "40 11 0 = 100:62");
		// Breaking a snake block is cancelled, so it spawns no second snake.
		out = h.run("break 40 12 0", "/snake list");
		// The break inside the snake is cancelled, and the list still shows the single 5-block
		// snake.
		has(out, "break cancelled=true", "0) length=5");
		hasNot(out, "has spawned", "1) ");
	}

	@Test
	public void everySpawnPathStopsAtTheSnakeLimit() throws Exception
	{
		HostRun h = start("global:\n  snakelimit: 2\n" + normal("    spawn:\n      enablemobspawning: true\n      mobspawn: 1\n"));
		String out = h.run(lines(HostRun.lamp(40, 64, 0, 123), "mode creative", "mob COW 10 64 0", "mob COW 20 64 0", "mob COW 30 64 0", "get 30 64 0", "power 40 64 0",
				"get 40 66 0", "tp 60 64 0", "/snake spawn", "/snake spawn normal", "get 60 64 0", "hold 327 1 9", "empty 70 63 0 UP", "get 70 65 0", "/snake list"));
		has(out, "0) length=6 loc=[10,69,0]", "1) length=6 loc=[20,69,0]", "30 64 0 = 0:0", "40 66 0 = 0:0", "[Steve] Too many snakes are already active.",
				"60 64 0 = 0:0", "[Steve] You cannot spawn any more snakes. Maximum limit reached.", "empty cancelled=true", "70 65 0 = 0:0");
		assertEquals(out, 2, HostRun.count(out, "Too many snakes are already active."));
		hasNot(out, "2) ");
		out = h.run("/snake kill", "/snake spawn");
		has(out, "Killed 2 snakes.", "[Steve] Omg! It be a snake!");
	}

	@Test
	public void territoryWarnsOnceOnEntryAndSaysWhenLeaving() throws Exception
	{
		// Seek range 10 gives an anchor radius of 15 round the block above the snake's top.
		HostRun h = start(normal("    seekrange: 10\n"));
		// Seen from (0,72,0), Steve at (0,64,12) is about 14.4 blocks away, inside the radius of
		// 15. Moving to z=11 does not repeat the warning or the effect.
		String out = h.run("mode creative", "/snake spawn", "tp 0 64 12", "tp 0 64 11");
		assertEquals(out, 1, HostRun.count(out, "[Steve] Caution : You are entering into snake territory. "));
		assertEquals(out, 1, HostRun.count(out, "[effect] RECORD_PLAY data=2266 at 0 72 0"));
		hasNot(out, "leaving");
		// At z=13 he is about 15.3 blocks away, just past 15, so he is told once that he is
		// leaving.
		out = h.run("tp 0 64 13");
		assertEquals(out, 1, HostRun.count(out, "[Steve] You are now leaving snake territory."));
		// Moves that stay outside the radius print nothing.
		out = h.run("tp 0 64 40", "tp 0 64 41");
		hasNot(out, "Caution", "leaving");
		// With warnings disabled, neither entering nor leaving prints anything or plays the
		// effect.
		h = start("global:\n  warnPlayersWhenEnteringRangeOfSnake: false\n");
		out = h.run("mode creative", "/snake spawn", "tp 0 64 5", "tp 0 64 200");
		hasNot(out, "Caution", "RECORD_PLAY", "leaving");
	}

	@Test
	public void targetFleeingPastTheAnchorRadiusSendsTheSnakeBackToItsAnchor() throws Exception
	{
		HostRun h = start(null);
		// Steve hunts with default settings, and the snake's first move starts at tick 20. After
		// Steve jumps to x=120, the snake ends at [0,76,0] above its spawn rather than following
		// him.
		String out = h.run("/snake spawn", "wait 25", "tp 120 64 0", "wait 30", "/snake list");
		has(out, "0) length=8 loc=[0,76,0]");
	}

	@Test
	public void breakingASnakeBlockShortensItAndTurnsItOnThePlayer() throws Exception
	{
		HostRun h = start(normal("    seekrange: 20\n    speed: 2\n    drops:\n      expdrops: 1\n"));
		// Steve stands 10 blocks away while creative, so until the break the snake stays untaunted
		// at its spawn.
		String out = h.run("mode creative", "/snake spawn", "/snake untaunt", "tp 0 64 10", "wait 30", "break 0 68 0", "get 0 64 0", "get 0 65 0", "get 0 68 0", "/snake list");
		// The broken block at y=68 stays. Instead the tail block at y=64 goes, so the snake
		// becomes 7 long, and the breaker becomes its target.
		has(out, "[effect] GHAST_SHOOT data=50 at 0 71 0", "break cancelled=true", "0 64 0 = 0:0", "0 65 0 = 100:62", "0 68 0 = 100:62",
				"length=7 loc=[0,71,0]");
		// The physics checks, run after the snake has moved toward Steve, compare a snake block
		// with a block of the same type set by hand. Only the first is cancelled. Likewise only
		// the chunk holding the snake is kept loaded.
		out = h.run("wait 4", "/snake list", "set 5 64 5 100:62", "physics 0 70 0", "physics 5 64 5", "unload 0 0", "unload 100 100");
		has(out, "length=7 loc=[0,71,2]", "physics cancelled=true", "physics cancelled=false", "chunk stays loaded=true", "chunk stays loaded=false");
		// Four more breaks take it from 7 blocks to 3 with no death effect.
		out = h.run("break 0 71 0", "break 0 71 0", "break 0 71 0", "break 0 71 0", "/snake list");
		has(out, "length=3 loc=[0,71,2]");
		hasNot(out, "GHAST_SHRIEK");
		// The fifth break kills it: the shriek plays at the head, the head becomes air and one
		// experience bottle is thrown there. A later break of a former snake block is no longer
		// cancelled.
		out = h.run("break 0 71 0", "get 0 71 2", "/snake list", "entities", "break 0 71 1");
		has(out, "[effect] GHAST_SHRIEK data=50 at 0 71 2", "0 71 2 = 0:0", "THROWN_EXP_BOTTLE world 0.0 71.0 2.0", "break cancelled=false");
		hasNot(out, "length=");
	}

	@Test
	public void mobTargetDropsGoToTheJackpotWhenMobdropsIsOn() throws Exception
	{
		// Mob drops are sent to the jackpot, and experience drops are off.
		HostRun h = start(normal("    speed: 1\n    drops:\n      expdrops: 0\n      jackpot:\n        mobdrops: true\n"));
		h.run("mode creative", "mob PIG 0 64 3", "/snake spawn");
		// The pig at z=3 is killed within 40 ticks, and nothing lies on the ground afterward.
		String out = h.run("wait 40", "entities");
		hasNot(out, "PIG", "DROPPED_ITEM");
		out = h.run("/snake kill", "entities");
		// Kill releases the kept drop at the spot where the pig was.
		has(out, "0.0 64.0 3.0 v=(0.00,0.00,0.00) item=319:1");
	}

	@Test
	public void bucketCapturesALavaSnakeAndReleasesItAgain() throws Exception
	{
		HostRun h = start(null);
		// Two buckets are held, and filling one from above the head at y=71 captures the snake.
		String out = h.run("mode creative", "/lavasnake", "hold 325 2", "fill 0 72 0 DOWN", "me", "get 0 71 0", "get 0 66 0");
		// The snake leaves the world, one empty bucket stays in the hand, and a lava bucket with
		// data 6 (the snake's length) goes into the inventory.
		has(out, "[Steve] You captured a Lava snake!", "hand: 325:1:0", "inventory: 325:1:0 327:1:6", "0 71 0 = 0:0", "0 66 0 = 0:0");
		// Emptying the data-6 bucket builds a 6-long lava snake over the target block, with a purr
		// sound.
		out = h.run("hold 327 1 6", "empty 5 63 0 UP", "get 5 65 0", "get 5 69 0", "get 5 70 0", "/snake list");
		has(out, "[sound] CAT_PURR", "empty cancelled=false", "5 65 0 = 11:6", "5 69 0 = 11:6", "5 70 0 = 0:0", "length=6 loc=[5,69,0] type=[Lava Snake]");
	}

	@Test
	public void waterSnakeKeepsItsLengthThroughTheBucket() throws Exception
	{
		HostRun h = start(null);
		// A water bucket with data 15 builds a 15-long water snake whose top is at y=78.
		String out = h.run("mode creative", "hold 326 1 15", "empty 0 63 0 UP", "get 0 78 0", "get 0 79 0", "/snake list");
		has(out, "0 78 0 = 9:6", "0 79 0 = 0:0", "0) length=15 loc=[0,78,0] type=[Water Snake]");
		// Capturing with a plain bucket puts data 15 back on the water bucket.
		out = h.run("hold 325", "fill 0 79 0 DOWN", "me", "get 0 78 0");
		has(out, "[Steve] You captured a Water snake!", "hand: 326:1:15", "0 78 0 = 0:0");
		out = h.run("empty 20 63 0 UP", "get 20 78 0", "get 20 79 0");
		has(out, "20 78 0 = 9:6", "20 79 0 = 0:0");
	}

	@Test
	public void bucketTakesOnlyHeadOrNeckWithPermissionAndPlainBucketsStayPlain() throws Exception
	{
		HostRun h = start(null);
		// Filling at y=67 hits a body block, so nothing is taken. After op is removed, filling the
		// neck at y=70 is refused for lack of permission.
		String out = h.run("mode creative", "/lavasnake", "hold 325", "fill 1 67 0 WEST", "op false", "fill 1 70 0 WEST", "me");
		has(out, "[Steve] Sorry, you don't have the 'supermobs.snake.capture' permission.", "hand: 325:1:0");
		hasNot(out, "captured");
		// With the permission, filling the neck captures the snake. A single bucket is turned into
		// the lava bucket in hand.
		out = h.run("perm supermobs.snake.capture", "fill 1 70 0 WEST", "me");
		has(out, "[Steve] You captured a Lava snake!", "hand: 327:1:6");
		// A lava bucket with data 2 empties as ordinary lava: no snake and no purr.
		out = h.run("hold 327 1 2", "empty 10 63 0 UP", "get 10 65 0", "/snake list");
		has(out, "empty cancelled=false", "10 65 0 = 0:0");
		hasNot(out, "CAT_PURR", "length=");
	}

	@Test
	public void snakeCommandsNeedOpOrTheirPermission() throws Exception
	{
		HostRun h = start(null);
		// Every command is tried without op and without permissions, and none of them places a
		// block.
		String out = h.run("op false", "/snake spawn", "/snake spawn lava", "/snake list", "/snake kill", "/snake track", "/snake untrack", "/snake taunt 0",
				"/snake untaunt", "/lavasnake", "/watersnake", "get 0 64 0", "get 0 66 0");
		has(out, "'elteren.snake.spawn' permission node.", "'elteren.snake.list' permission node.", "'elteren.snake.kill' permission node.",
				"'elteren.snake.track' permission node.", "You need the 'elteren.snake.track' permission node for that.", "'elteren.snake.agro' permission node.",
				"You don't have the 'elteren.snake.lava' permission.", "You don't have the 'elteren.snake.water' permission.", "0 64 0 = 0:0", "0 66 0 = 0:0");
		// Spawn by type uses the same node as plain spawn, and untaunt uses taunt's agro node, so
		// each node is named twice.
		assertEquals(out, 2, HostRun.count(out, "elteren.snake.spawn"));
		assertEquals(out, 2, HostRun.count(out, "elteren.snake.agro"));
		// Granting the single node lets spawn work, and the wildcard also covers list.
		out = h.run("perm elteren.snake.spawn", "/snake spawn", "perm elteren.*", "/snake list");
		has(out, "Omg! It be a snake!", "0) length=8");
	}
}
