/*
 * Tests the cacti king end to end through HostRun with the player Steve. The tests cover building
 * and tearing down kings, the permission checks on /cacti, the timed sand wave, the sand floor
 * curse and its damage, hit points lost to melee, arrows and breaks, the curse that hands a marked
 * player's drops to a king, and the limits on the sand snake spawner. Most tests start from a
 * CactiConfig.yml that turns sand snakes off, so that only the behaviour under test changes the
 * world. The asserts read each batch's console text: block reads as "x y z = id:data", entity
 * dumps, health lines, and chat lines prefixed with the player's name.
 */
package elteren.angrycacti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import elteren.HostRun;

/**
 * The cacti kings through ElteRen loaded by the stand-in host: spawn, list and kill, the
 * indexed commands, the fight, the curse and the sand snakes. Steve stands at (0.5, 64, 0.5) in a
 * desert with sand at y 60-63; a king spawned there has its shell and spikes at y 64-76 within 2
 * blocks of x 0 z 0 and its spout at (0, 75, 0).
 */
public class CactiKingTest
{
	/**
	 * Put in front of most test configs; other top-level sections can follow it in the same YAML
	 * text.
	 */
	private static final String NO_SNAKES = "sandsnake:\n  enable: false\n";
	private static final String BURY = "[Steve] I will bury you, Steve!!";
	private static final String MARK = "[Steve] The AngryCacti has put a Curse Mark on you!";
	private static final String FLOOR = "[Steve] Careful, Steve. The floor is made of cactus. hahahaaa.";
	private static final String DENIED = "you need the 'elteren.cacti.control' permission node to be able to do that.";
	private static final String SAND_SNAKE = "type=[Sand Snake]";
	/**
	 * An item dropped at rest at the first king's centre, (0.5, 64, 0.5); the tests add
	 * "id:amount" to it.
	 */
	private static final String AT_KING = "DROPPED_ITEM world 0.5 64.0 0.5 v=(0.00,0.00,0.00) item=";

	private static HostRun start(String cactiConfig) throws Exception
	{
		// Each call writes the cacti config before start, so load reads it in place of the bundled
		// file.
		return new HostRun().file("plugins/ElteRen/CactiConfig.yml", cactiConfig).start();
	}

	@Test
	public void spawnBuildsTheKingInTheAirListShowsItAndKillTearsEveryKingDown() throws Exception
	{
		HostRun h = start(NO_SNAKES);
		// The stone at 2 64 0 lies inside the king's footprint; the later reads show the king
		// leaves that stone in place, and the block below the shell at y 63 is not replaced.
		String out = h.run("/cacti list", "set 2 64 0 1", "/cacti spawn", "get 0 64 2", "get 0 65 2", "get 0 75 0", "get 2 64 0", "get 0 63 2");
		assertTrue(out, out.contains("[Steve] Cacti list is empty."));
		assertTrue(out, out.contains("[Steve] Spawned a new KingCacti!"));
		assertTrue(out, out.contains("0 64 2 = 35:13"));
		assertTrue(out, out.contains("0 65 2 = 35:15"));
		assertTrue(out, out.contains("0 75 0 = 20:0"));
		assertTrue(out, out.contains("2 64 0 = 1:0"));
		assertTrue(out, out.contains("0 63 2 = 12:0"));
		// Moving Steve to x 10 puts the second king's centre there, so both kings are listed with
		// their own coordinates.
		out = h.run("tp 10 64 0", "/cacti spawn", "/cacti list");
		assertTrue(out, out.contains("[Steve] 0) HP=[100/100] Loc=[0 , 64 , 0] isAlive?=true"));
		assertTrue(out, out.contains("[Steve] 1) HP=[100/100] Loc=[10 , 64 , 0] isAlive?=true"));
		out = h.run("/cacti kill", "get 0 64 2", "get 0 65 2", "get 0 75 0", "get 10 75 0", "get 2 64 0", "get 0 63 2", "entities", "/cacti list");
		assertTrue(out, out.contains("[Steve] Killed 2 KingCacti!"));
		for(String air : new String[] {"0 64 2", "0 65 2", "0 75 0", "10 75 0"})
		{
			assertTrue(out, out.contains(air + " = 0:0"));
		}
		assertTrue(out, out.contains("2 64 0 = 1:0"));
		assertTrue(out, out.contains("0 63 2 = 12:0"));
		// 216 + 217 blocks: the stone kept out of the first king's shell is not its own.
		assertEquals(out, 433, HostRun.count(out, "block=81"));
		// Each king drops the default base drop of 8 of item 81 at its own centre.
		assertTrue(out, out.contains(AT_KING + "81:8"));
		assertTrue(out, out.contains("DROPPED_ITEM world 10.5 64.0 0.5 v=(0.00,0.00,0.00) item=81:8"));
		assertTrue(out, out.contains("[Steve] Cacti list is empty."));
	}

	@Test
	public void spawnAndKillNeedThePermissionOrOpAndSpawnNeedsAPlayer() throws Exception
	{
		HostRun h = start(NO_SNAKES);
		// The message with two spaces appears once, because the console is refused for not being a
		// player rather than for the permission.
		String out = h.run("op false", "/cacti spawn", "console cacti spawn", "get 0 64 2", "/cacti list");
		assertEquals(out, 1, HostRun.count(out, "[Steve]  " + DENIED));
		assertTrue(out, out.contains("[Console] You can only use this command as a player."));
		assertTrue(out, out.contains("0 64 2 = 0:0"));
		assertTrue(out, out.contains("[Steve] Cacti list is empty."));
		// op lets the spawn through; once op is taken away, kill is refused and the king's block
		// at 0 64 2 is still there.
		out = h.run("op true", "/cacti spawn", "op false", "/cacti kill", "get 0 64 2");
		assertTrue(out, out.contains("[Steve] Spawned a new KingCacti!"));
		assertTrue(out, out.contains("[Steve]  " + DENIED));
		assertFalse(out, out.contains("Killed"));
		assertTrue(out, out.contains("0 64 2 = 35:13"));
		// The permission node alone is enough for kill, without op.
		out = h.run("perm elteren.cacti.control", "/cacti kill", "get 0 64 2");
		assertTrue(out, out.contains("[Steve] Killed 1 KingCacti!"));
		assertTrue(out, out.contains("0 64 2 = 0:0"));
	}

	@Test
	public void killWithoutExplodeLaunchesNothingAndDropsTheConfiguredItems() throws Exception
	{
		// The configured lists replace the default drop, paired by index: 264 with 2 and 81 with
		// 5.
		HostRun h = start(NO_SNAKES + "onDeath:\n  explode: false\n  dropsBaseDrops: [264, 81]\n  dropAmount: [2, 5]\n");
		String out = h.run("/cacti spawn", "/cacti kill", "get 0 64 2", "get 0 75 0", "entities");
		assertTrue(out, out.contains("0 64 2 = 0:0"));
		assertTrue(out, out.contains("0 75 0 = 0:0"));
		// With explode off, the entity dump shows no FALLING_BLOCK at all.
		assertFalse(out, out.contains("FALLING_BLOCK"));
		assertTrue(out, out.contains(AT_KING + "264:2"));
		assertTrue(out, out.contains(AT_KING + "81:5"));
	}

	@Test
	public void sandWaveFlashesTheSpikesWarnsAndSendsOutRingsOneWaveAtATime() throws Exception
	{
		HostRun h = start(NO_SNAKES);
		// The second sandwave is refused while the first is running, so the warning and the mark
		// each appear once.
		String out = h.run("/cacti spawn", "/cacti 0 sandwave", "/cacti 0 sandwave", "wait 1", "get 0 65 2", "get 0 64 2");
		assertEquals(out, 1, HostRun.count(out, BURY));
		assertEquals(out, 1, HostRun.count(out, MARK));
		// One tick in, the upper spike row has changed its data while the row at y 64 has not.
		assertTrue(out, out.contains("0 65 2 = 35:3"));
		assertTrue(out, out.contains("0 64 2 = 35:13"));
		// By tick 3 the spike row is back to 35:15; at tick 41 the first ring of sand is still in
		// place.
		out = h.run("wait 2", "get 0 65 2", "wait 38", "get 0 63 -3");
		assertTrue(out, out.contains("0 65 2 = 35:15"));
		assertTrue(out, out.contains("0 63 -3 = 12:0"));
		// Tick 42: the ring 3 blocks out is dug 4 deep (depth 3) and bursts up; the next waits.
		out = h.run("wait 1", "get 0 63 -3", "get 0 60 -3", "get 0 59 -3", "get 0 63 -4", "entities");
		assertTrue(out, out.contains("0 63 -3 = 0:0"));
		assertTrue(out, out.contains("0 60 -3 = 0:0"));
		assertTrue(out, out.contains("0 59 -3 = 1:0"));
		assertTrue(out, out.contains("0 63 -4 = 12:0"));
		// The sand from the dug ring is launched straight up with a speed of 0.9 from where it
		// lay.
		assertTrue(out, out.contains("FALLING_BLOCK world 0.0 63.0 -3.0 v=(0.00,0.90,0.00) block=12"));
		// Tick 78: the last ring (range 13) goes; the wave still refuses a second one until 82.
		out = h.run("wait 36", "get 0 63 -12", "get 0 63 -13", "/cacti 0 sandwave");
		// At 42 + 36 = 78 the ring 12 blocks out is gone, and the sand 13 blocks out is untouched.
		assertTrue(out, out.contains("0 63 -12 = 0:0"));
		assertTrue(out, out.contains("0 63 -13 = 12:0"));
		assertFalse(out, out.contains(BURY));
		// Four more ticks bring the count to 82, and a new wave is accepted.
		out = h.run("wait 4", "/cacti 0 sandwave");
		assertTrue(out, out.contains(BURY));
	}

	@Test
	public void sandWaveWarnsOnlyPlayersInReachAndMarksOnlyWhenDropKilledPlayerItemsIsOn() throws Exception
	{
		// With range 4, a player 8 blocks from the king is warned but one 9 blocks away is not.
		HostRun h = start(NO_SNAKES + "onDeath:\n  dropKilledPlayerItems: false\nsandwave:\n  range: 4\n");
		String out = h.run("/cacti spawn", "tp 9 64 0", "/cacti 0 sandwave");
		assertFalse(out, out.contains(BURY));
		// After 46 ticks the first wave is over, so the second request is not refused for
		// overlapping.
		out = h.run("wait 46", "tp 8 64 0", "/cacti 0 sandwave");
		assertTrue(out, out.contains(BURY));
		assertFalse(out, out.contains(MARK));
		// No mark was given, so sandfloor does not affect Steve and his health stays at 20.
		out = h.run("/cacti 0 sandfloor", "tp 0 64 0", "wait 20", "me");
		assertFalse(out, out.contains(FLOOR));
		assertTrue(out, out.contains(" health=20 "));
	}

	@Test
	public void sandFloorHurtsMarkedPlayersOnDesertSandEverySecondForTenSecondsDoubledByRepeats() throws Exception
	{
		HostRun h = start(NO_SNAKES + "sandwave:\n  range: 4\n");
		// The first floor hit comes one tick later for 2 damage, taking health from 20 to 18.
		String out = h.run("/cacti spawn", "/cacti 0 sandwave", "/cacti 0 sandfloor", "wait 1", "me");
		assertTrue(out, out.contains(FLOOR));
		assertTrue(out, out.contains(" health=18 "));
		// The second sandfloor doubles the damage to 4, and the hit at tick 20 takes health from
		// 18 to 14.
		out = h.run("/cacti 0 sandfloor", "wait 19", "me");
		assertFalse(out, out.contains(FLOOR));
		assertTrue(out, out.contains(" health=14 "));
		// Sand in the plains world is no desert; back in the desert the tenth hit at tick 180 is the last.
		out = h.run("tp 0 64 0 other", "wait 150", "me", "tp 0 64 0 world", "wait 10", "me", "wait 60", "me");
		assertTrue(out, out.contains(" health=14 "));
		// Ticks 20 to 170 are spent in the other world with no hit. Back in the desert, the hit at
		// tick 180 takes 14 to 10; sixty ticks later health is still 10, so the line appears
		// twice.
		assertEquals(out, 2, HostRun.count(out, " health=10 "));
	}

	@Test
	public void sandFloorSparesOtherGroundAndStartsAfreshAfterItEnds() throws Exception
	{
		HostRun h = start(NO_SNAKES + "sandwave:\n  range: 4\n");
		// Steve stands on stone through two sandfloors and 220 ticks, longer than the ten seconds
		// the curse lasts, and takes no damage.
		String out = h.run("/cacti spawn", "/cacti 0 sandwave", "set 6 63 6 1", "tp 6 64 6", "/cacti 0 sandfloor", "/cacti 0 sandfloor", "wait 220", "me");
		assertTrue(out, out.contains(" health=20 "));
		// A sandfloor after the curse has ended starts again at 2 damage, not at the doubled
		// amount.
		out = h.run("tp 0 64 0", "/cacti 0 sandfloor", "wait 1", "me");
		assertTrue(out, out.contains(FLOOR));
		assertTrue(out, out.contains(" health=18 "));
	}

	@Test
	public void sandFloorThatKillsAMarkedPlayerGivesHisDropsToTheKing() throws Exception
	{
		// Three repeats raise the damage to 16: hits at ticks 1 and 20 kill Steve.
		HostRun h = start(NO_SNAKES + "sandwave:\n  range: 4\n");
		// Four sandfloors give 2 × 2 × 2 × 2 = 16 damage: the hit at tick 1 leaves 4 and the hit
		// at tick 20 kills.
		String out = h.run("/cacti spawn", "/cacti 0 sandwave", "hold 264", "/cacti 0 sandfloor", "/cacti 0 sandfloor", "/cacti 0 sandfloor",
				"/cacti 0 sandfloor", "wait 40", "entities");
		assertTrue(out, out.contains("curse have worn off.\nSteve died"));
		// The held item is not dropped on death; the curse gives it to the king instead.
		assertFalse(out, out.contains("DROPPED_ITEM"));
		assertFalse(out, out.contains("generated an exception"));
	}

	@Test
	public void sandSnakeCommandSendsASandSnakeOutOfTheSpout() throws Exception
	{
		HostRun h = start(NO_SNAKES);
		// The snake fills the column from y 75 down to y 68, eight blocks, leaving y 67 empty.
		String out = h.run("/cacti spawn", "/cacti 0 sandsnake", "get 0 75 0", "get 0 68 0", "get 0 67 0", "/snake list");
		assertTrue(out, out.contains("0 75 0 = 24:2"));
		assertTrue(out, out.contains("0 68 0 = 24:2"));
		assertTrue(out, out.contains("0 67 0 = 0:0"));
		assertTrue(out, out.contains("[Steve] 0) length=8 loc=[0,68,0] " + SAND_SNAKE));
	}

	@Test
	public void indexedCommandsNeedAKingANumberInRangeAndThePermission() throws Exception
	{
		HostRun h = start(NO_SNAKES + "sandwave:\n  range: 4\n");
		String out = h.run("/cacti 0 sandwave", "/cacti x sandsnake");
		// With no king, a bad index gets the same reply as a good one, because the king check
		// comes first.
		assertEquals(out, 2, HostRun.count(out, "[Steve] You need to have other cacti on the field before you can do that! /cacti spawn"));
		// Steve is marked by a first wave, which is over at tick 46.
		h.run("/cacti spawn", "/cacti 0 sandwave", "wait 46");
		// With one king, only 0 is valid: x is not a number, and 1, -1 and 1 are out of range.
		out = h.run("/cacti x sandsnake", "/cacti 1 sandwave", "/cacti -1 sandfloor", "/cacti 1 sandsnake");
		assertTrue(out, out.contains("[Steve] Numbers only in that spot!"));
		assertEquals(out, 3, HostRun.count(out, "[Steve] Invalid number."));
		// Without op, each of the three indexed commands is refused.
		out = h.run("op false", "/cacti 0 sandwave", "/cacti 0 sandfloor", "/cacti 0 sandsnake");
		assertEquals(out, 3, HostRun.count(out, "[Steve]  " + DENIED));
		out = h.run("wait 20", "get 0 75 0", "me", "op true", "/snake list");
		// Nothing refused earlier has run: no warning, no floor damage, the spout is intact and
		// there are no snakes.
		assertFalse(out, out.contains(BURY) || out.contains(FLOOR));
		assertTrue(out, out.contains("0 75 0 = 20:0"));
		assertTrue(out, out.contains(" health=20 "));
		assertTrue(out, out.contains("[Steve] Snakes list is empty."));
	}

	@Test
	public void hitsArrowsAndBreaksWoundTheKingUntilItDiesAtZero() throws Exception
	{
		// hp 40 and probability 1 make every hit start a wave; the held item 276 takes 7 per hit,
		// so 40 becomes 33.
		HostRun h = start(NO_SNAKES + "cactiKing:\n  hp: 40\nsandwave:\n  probability: 1\n  range: 4\n");
		String out = h.run("/cacti spawn", "hold 276", "hit 0 64 2");
		assertTrue(out, out.contains("[Steve] Cacti HP [33 / 40]"));
		assertTrue(out, out.contains(MARK));
		assertTrue(out, out.contains(BURY));
		// The hit takes 33 to 26, and the arrow takes 26 to 14.
		out = h.run("hit 0 65 2", "shoot 1 70 1 3");
		assertTrue(out, out.contains("[Steve] Cacti HP [26 / 40]"));
		assertTrue(out, out.contains(FLOOR));
		assertTrue(out, out.contains("[Steve] Cacti HP [14 / 40]"));
		out = h.run("mode creative", "break 2 66 0", "get 2 66 0", "mode survival", "break 2 64 0", "get 0 75 0", "get 0 64 2", "entities", "wait 2", "/cacti list");
		// A break in creative still costs the king 7 hit points (14 to 7), but the break is
		// cancelled and the block stays.
		assertTrue(out, out.contains("[Steve] Cacti HP [7 / 40]\nbreak cancelled=true\n2 66 0 = 35:13"));
		// The survival break takes the last 7 points; at 0 the king dies, and that break goes
		// through.
		assertTrue(out, out.contains("[Steve] Cacti HP [0 / 40]\nbreak cancelled=false"));
		assertTrue(out, out.contains("0 75 0 = 0:0"));
		assertTrue(out, out.contains("0 64 2 = 0:0"));
		// The dying king launches all 217 of its blocks, as a king killed by command does.
		assertEquals(out, 217, HostRun.count(out, "block=81"));
		assertTrue(out, out.contains(AT_KING + "81:8"));
		assertTrue(out, out.contains("[Steve] Cacti list is empty."));
		assertFalse(out, out.contains(MARK));
	}

	@Test
	public void eachHitRaisesTheWaveChanceAndAnUnlistedItemHitsForOne() throws Exception
	{
		// With probability 3 the third hit since the last wave starts one for certain.
		HostRun h = start(NO_SNAKES + "sandwave:\n  probability: 3\n  range: 4\n");
		// Item 3 is not in the damage list and hits for 1: 100, then 99, 98 and 97; the third hit
		// starts the one wave.
		String out = h.run("/cacti spawn", "hold 3", "hit 0 64 2", "hit 0 64 2", "hit 0 64 2");
		assertTrue(out, out.contains("[Steve] Cacti HP [99 / 100]"));
		assertTrue(out, out.contains("[Steve] Cacti HP [97 / 100]"));
		assertEquals(out, 1, HostRun.count(out, BURY));
	}

	@Test
	public void onlyPlayerHitsOnTheKingCountAndArrowsInAnotherWorldMissIt() throws Exception
	{
		HostRun h = start(NO_SNAKES + "sandwave:\n  probability: 1\n  range: 4\n");
		// Neither the arrow at x 6 nor the hit and break on ground away from the king touch it,
		// and in the other world the arrow and hit at the king's coordinates miss, so its HP stays
		// at 100.
		String out = h.run("/cacti spawn", "hold 276", "shoot 6 64 0 3", "hit 6 63 6", "break 6 63 6", "tp 0 64 0 other", "shoot 1 70 1 3", "hit 0 64 2", "tp 0 64 0 world", "/cacti list");
		assertFalse(out, out.contains("Cacti HP"));
		assertFalse(out, out.contains("Could not pass event"));
		assertFalse(out, out.contains(BURY));
		assertTrue(out, out.contains("[Steve] 0) HP=[100/100] Loc=[0 , 64 , 0] isAlive?=true"));
	}

	@Test
	public void curseGivesAMarkedPlayersDropsToTheKingWhichDropsThemWhenItDies() throws Exception
	{
		HostRun h = start(NO_SNAKES + "sandwave:\n  range: 4\n");
		String out = h.run("/cacti spawn", "/cacti 0 sandwave", "hold 264 5", "wear 301 300 299 298", "die", "entities");
		assertTrue(out, out.contains("[Steve] The effects of the CactiKing curse have worn off.\nSteve died"));
		assertFalse(out, out.contains("DROPPED_ITEM"));
		out = h.run("/cacti kill", "entities");
		// The king's own 8 of item 81 come out with every item Steve held or wore when he died.
		for(String item : new String[] {"81:8", "264:5", "301:1", "300:1", "299:1", "298:1"})
		{
			assertTrue(out, out.contains(AT_KING + item));
		}
	}

	@Test
	public void curseGoesToTheFirstKingHoldingTheMarkAndLastsOneDeath() throws Exception
	{
		HostRun h = start(NO_SNAKES + "sandwave:\n  range: 4\n");
		// Each king marks Steve once, so he carries two marks.
		String out = h.run("/cacti spawn", "/cacti 0 sandwave", "tp 40 64 0", "/cacti spawn", "/cacti 1 sandwave");
		assertEquals(out, 2, HostRun.count(out, MARK));
		// The first death goes to the first king, the second to the king at x 40, and the third,
		// with no mark left, drops its item on the ground.
		out = h.run("hold 264", "die", "hold 265", "die", "hold 266", "die", "entities");
		assertEquals(out, 2, HostRun.count(out, "curse have worn off"));
		assertEquals(out, 3, HostRun.count(out, "Steve died"));
		assertEquals(out, 1, HostRun.count(out, "DROPPED_ITEM"));
		assertTrue(out, out.contains(AT_KING + "266:1"));
		out = h.run("/cacti kill", "entities");
		assertTrue(out, out.contains(AT_KING + "264:1"));
		assertTrue(out, out.contains("DROPPED_ITEM world 40.5 64.0 0.5 v=(0.00,0.00,0.00) item=265:1"));
	}

	@Test
	public void sandSnakesComeFromTheSpoutHuntAndMarkAndTheirKillsFeedTheKing() throws Exception
	{
		HostRun h = start("sandsnake:\n  spawnEveryXSeconds: 60\n");
		// Steve holds 3 of item 264, and 199 ticks is one short of the spawner's first run at tick
		// 200.
		String out = h.run("/cacti spawn", "hold 264 3", "wait 199", "/snake list");
		assertTrue(out, out.contains("[Steve] Snakes list is empty."));
		out = h.run("wait 1", "/snake list", "get 0 75 0");
		assertTrue(out, out.contains("[Steve] 0) length=8 loc=[0,68,0] " + SAND_SNAKE));
		assertTrue(out, out.contains("0 75 0 = 24:2"));
		// It marks Steve at tick 220 and comes down on him; he dies at 292 and 316. The curse takes
		// the first drops; the mark is gone by the second, which the snake hands to the king.
		out = h.run("wait 100", "hold 4", "wait 30", "entities");
		// Over the 130 ticks after tick 200, the snake marks Steve and kills him twice.
		assertTrue(out, out.contains("[Steve] A Sand Snake has caught onto your scent!"));
		assertEquals(out, 1, HostRun.count(out, MARK));
		assertEquals(out, 2, HostRun.count(out, "Steve died"));
		assertFalse(out, out.contains("DROPPED_ITEM"));
		out = h.run("/cacti kill", "entities");
		assertTrue(out, out.contains(AT_KING + "264:3"));
		// Item 264 was taken by the curse on the first death and item 4 by the snake on the
		// second, and the king drops both when it is killed.
		assertTrue(out, out.contains(AT_KING + "4:1"));
	}

	@Test
	public void sandSnakesHuntOnlyPlayersWithinTheirSeekRangeOfTheAnchor() throws Exception
	{
		// The seek range is 100 blocks; the anchor ends 8 blocks below the spout.
		HostRun h = start(NO_SNAKES);
		// At x 120 Steve is more than 100 blocks from the anchor, so the snake neither finds nor
		// marks him.
		String out = h.run("/cacti spawn", "tp 120 64 0", "/cacti 0 sandsnake", "wait 100");
		assertFalse(out, out.contains("scent"));
		assertFalse(out, out.contains(MARK));
		// At x 60 he is within range; the snake marks him within 12 ticks, and his death ends the
		// curse.
		out = h.run("tp 60 64 0", "wait 12", "die");
		assertTrue(out, out.contains("[Steve] A Sand Snake has caught onto your scent!"));
		assertTrue(out, out.contains(MARK));
		assertTrue(out, out.contains("curse have worn off"));
	}

	@Test
	public void sandSnakeSpawnerRunsEverySpawnEveryXSecondsAfterTheFirstTen() throws Exception
	{
		// 3 seconds are 60 ticks (the spawner once waited 3 * 100): snakes at ticks 200 and 260.
		HostRun h = start("sandsnake:\n  spawnEveryXSeconds: 3\n  limitPerCactiKing: 10\n");
		// Steve waits in the other world so no snake comes after him; the first list is empty and
		// the second shows the snake made at tick 200.
		String out = h.run("/cacti spawn", "tp 0 64 0 other", "wait 199", "/snake list", "wait 1", "/snake list");
		assertEquals(out, 1, HostRun.count(out, SAND_SNAKE));
		out = h.run("wait 59", "/snake list", "wait 1", "/snake list");
		// At tick 259 one snake is listed and at tick 260 two are, so three lines in all.
		assertEquals(out, 1 + 2, HostRun.count(out, SAND_SNAKE));
	}

	@Test
	public void sandSnakeSpawnerKeepsToTheSwitchBothLimitsAndTheKingsLife() throws Exception
	{
		String every = "sandsnake:\n  spawnEveryXSeconds: 1\n";
		// With the switch off, 300 ticks pass with no snake.
		HostRun h = start(every + "  enable: false\n");
		String out = h.run("/cacti spawn", "tp 0 64 0 other", "wait 300", "/snake list");
		assertTrue(out, out.contains("[Steve] Snakes list is empty."));
		h = start(every + "  limitPerCactiKing: 2\n");
		out = h.run("/cacti spawn", "tp 0 64 0 other", "wait 300", "/snake list");
		// Runs at ticks 200, 220, 240, 260, 280 and 300 could make six snakes, but the king's
		// limit of 2 stops them at two.
		assertEquals(out, 2, HostRun.count(out, SAND_SNAKE));
		h = new HostRun().file("plugins/ElteRen/SnakeConfig.yml", "global:\n  snakelimit: 1\n").file("plugins/ElteRen/CactiConfig.yml", every).start();
		out = h.run("/cacti spawn", "tp 0 64 0 other", "wait 300", "/snake list");
		// The global snake limit of 1 caps the spawner below the default per-king limit of 3.
		assertEquals(out, 1, HostRun.count(out, SAND_SNAKE));
		h = start(every);
		// The king is killed just after its first snake at tick 200, and no snake follows in the
		// next 100 ticks.
		out = h.run("/cacti spawn", "tp 0 64 0 other", "wait 200", "/cacti kill", "wait 100", "/snake list");
		assertEquals(out, 1, HostRun.count(out, SAND_SNAKE));
		// Snakes in another world or 50 blocks off are not near the king: they leave its limit free.
		h = start(every + "  limitPerCactiKing: 1\n");
		out = h.run("/cacti spawn", "tp 0 64 0 other", "/snake spawn", "tp 50 64 0 world", "/snake spawn", "tp 300 64 0", "wait 200", "/snake list");
		// Both snakes spawned by command are plain snakes that are not near the king, so the one
		// sand snake fills the limit of 1.
		assertEquals(out, 1, HostRun.count(out, SAND_SNAKE));
		assertFalse(out, out.contains("generated an exception"));
	}
}
