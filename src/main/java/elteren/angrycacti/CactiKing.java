/*
 * Builds and runs one boss made of blocks: a tall wool tower of shell and spike blocks around a
 * glass spout, centred on a given location. Only the blocks it actually placed are recorded, and a
 * repeating task spawns sand snakes at the spout. Its attacks run on the server thread through
 * Bukkit's scheduler, and running flags keep sandWave and cactusFloor from stacking. inflictDamage
 * lowers HP and rolls for a sand wave with odds that grow on each hit, while kill tears the tower
 * down, drops the configured items and cancels the snake task. The targets list links sandWave,
 * which fills it in curse mode, to cactusFloor, which hurts those players.
 */
package elteren.angrycacti;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import elteren.ElteRen;
import elteren.snakes.SandSnake;
import elteren.snakes.Snake;
import elteren.snakes.SnakeConfig;

public class CactiKing
{

    public final int maxHP;
    public int HP;
    /**
     * These are only defaults. The constructor replaces all of them from the config except
     * sandWaveChance, which counts hits since the last wave and starts at 0.
     */
    public int sandWaveDepth = 3, sandWaveRange = 13, sandWaveProbability = 50, sandWaveChance = 0, snakeSpeed = 12;
    /**
     * Holds only blocks this king turned into wool. Positions that were not air at spawn are
     * dropped, so kill() clears only what the king placed.
     */
    public ArrayList<Block> spikes = new ArrayList<Block>();
    public ArrayList<Block> shell = new ArrayList<Block>();
    /**
     * Base drops are built once from the config and dropped at the centre by kill().
     */
    public ArrayList<ItemStack> items = new ArrayList<ItemStack>();
    /**
     * Player names marked by sandWave in curse mode; cactusFloor damages only these players.
     */
    public ArrayList<String> targets = new ArrayList<String>();
    /**
     * Centre block just under the roof, set by createShellTop; snakes and spore cacti come out
     * next to it.
     */
    public Block spout;
    private ElteRen plugin;
    public final Location locCenter;
    private boolean dead = false, onDeath_Explode = true;
    private final boolean curseMode;
    private boolean sandWaveIsAlreadyRunning = false;
    private boolean cactusFloorIsAlreadyRunning = false;
    /**
     * cactiFloorDamageVal is the damage per cactus-floor check: it doubles on each repeat call
     * while the floor runs and resets to 2 at the end. PID_SandSnakes keeps the scheduler id of
     * the snake spawner so kill() can cancel it.
     */
    private int cactiFloorDamageVal = 2, PID_SandSnakes;

    public CactiKing(ElteRen plugin, Location loc, FileManagerCacti fm)
    {
        this.plugin = plugin;
        locCenter = loc;
        HP = fm.getCactiKing_Hp();
        maxHP = fm.getCactiKing_Hp();
        sandWaveDepth = fm.getSandwave_depth();
        sandWaveRange = fm.getSandwave_range();
        snakeSpeed = fm.getSandsnake_movespeed();
        curseMode = fm.isOnDeath_dropKilledPlayerItems();
        onDeath_Explode = fm.isOnDeath_explode();
        sandWaveProbability = fm.getSandwave_probability();
        if (fm.getOnDeath_dropsBaseDrops().isEmpty() == false)
        {
            // Drops and amounts are paired by index, so the amount list needs at least as many
            // entries as the drop list.
            for (int i = 0; i < fm.getOnDeath_dropsBaseDrops().size(); i++)
            {
                ItemStack is = new ItemStack(fm.getOnDeath_dropsBaseDrops().get(i), fm.getOnDeath_dropAmount().get(i));
                items.add(is);
            }
        }

        // The tower starts two blocks below loc. With 6, it gets seven two-block rings from y-2 to
        // y+11 and a roof at y+12. createShellTop is the only code that sets spout, so this call
        // must come before spout is used below.
        createShellLayer(loc.getBlock().getRelative(0, -2, 0).getLocation(), 6);
        createSpikes(loc.getBlock().getRelative(0, -2, 0).getLocation(), 6);
        ArrayList<Block> removal = new ArrayList<Block>();

        /* Fill the empty shell and spike blocks with wool; occupied blocks are dropped from the lists */
        for (Block b : shell)
        {
            if (b.getType().equals(Material.AIR))
            {
                b.setTypeIdAndData(35, (byte) 13, false); // green wool
            } else
            {
                removal.add(b);
            }
        }
        shell.removeAll(removal);
        removal.clear();
        // The spout is set to glass whatever was there, and kill() clears it along with the two
        // lists.
        spout.setType(Material.GLASS);
        for (Block b : spikes)
        {
            if (b.getType().equals(Material.AIR))
            {
                b.setTypeIdAndData(35, (byte) 15, false); // Black wool.
            } else
            {
                removal.add(b);
            }
        }
        spikes.removeAll(removal);
        removal.clear();
        // The snake spawner uses spout, so it starts only after the tower exists.
        spawnSandSnakes();
    }

    /**
     * Adds one two-block-high ring of a 5x5 square around loc's column. The gaps it leaves are
     * filled by createSpikes, so together the two lists close the wall: the lower-level corners
     * and the middle of each side on the upper level.
     */
    private void createShellLayer(Location loc, int n)
    {
        Block b = loc.getBlock();
        shell.add(b.getRelative(-1, 0, 2));
        shell.add(b.getRelative(0, 0, 2));
        shell.add(b.getRelative(1, 0, 2));
        shell.add(b.getRelative(-1, 1, 2));
        shell.add(b.getRelative(1, 1, 2));
        shell.add(b.getRelative(-1, 0, -2));
        shell.add(b.getRelative(0, 0, -2));
        shell.add(b.getRelative(1, 0, -2));
        shell.add(b.getRelative(-1, 1, -2));
        shell.add(b.getRelative(1, 1, -2));
        shell.add(b.getRelative(-2, 0, 1));
        shell.add(b.getRelative(-2, 0, 0));
        shell.add(b.getRelative(-2, 0, -1));
        shell.add(b.getRelative(-2, 1, 2));
        shell.add(b.getRelative(-2, 1, 1));
        shell.add(b.getRelative(-2, 1, -1));
        shell.add(b.getRelative(-2, 1, -2));
        shell.add(b.getRelative(2, 0, 1));
        shell.add(b.getRelative(2, 0, 0));
        shell.add(b.getRelative(2, 0, -1));
        shell.add(b.getRelative(2, 1, 2));
        shell.add(b.getRelative(2, 1, 1));
        shell.add(b.getRelative(2, 1, -1));
        shell.add(b.getRelative(2, 1, -2));


        // Recurses two blocks up per level until n reaches 0, so a call with n builds n + 1 rings.
        if (n > 0)
        {
            createShellLayer(b.getRelative(0, 2, 0).getLocation(), n - 1);
        } else
        {
            createShellTop(b.getRelative(0, 2, 0));
        }
    }

    /**
     * Closes the roof with the 5x5 outline minus its corners at b's level, and one level lower a
     * 3x3 square minus its centre, which becomes the spout.
     */
    private void createShellTop(Block b)
    {
        shell.add(b.getRelative(-1, 0, 2));
        shell.add(b.getRelative(0, 0, 2));
        shell.add(b.getRelative(1, 0, 2));
        shell.add(b.getRelative(2, 0, 1));
        shell.add(b.getRelative(2, 0, 0));
        shell.add(b.getRelative(2, 0, -1));
        shell.add(b.getRelative(-2, 0, 1));
        shell.add(b.getRelative(-2, 0, 0));
        shell.add(b.getRelative(-2, 0, -1));
        shell.add(b.getRelative(-1, 0, -2));
        shell.add(b.getRelative(0, 0, -2));
        shell.add(b.getRelative(1, 0, -2));
        shell.add(b.getRelative(-1, -1, -1));
        shell.add(b.getRelative(0, -1, -1));
        shell.add(b.getRelative(1, -1, -1));
        shell.add(b.getRelative(-1, -1, 0));
        shell.add(b.getRelative(1, -1, 0));
        shell.add(b.getRelative(-1, -1, 1));
        shell.add(b.getRelative(0, -1, 1));
        shell.add(b.getRelative(1, -1, 1));
        this.spout = b.getRelative(0, -1, 0);
    }

    /**
     * Uses the same column and recursion as createShellLayer, so each spike level lines up with a
     * shell ring.
     */
    private void createSpikes(Location loc, int n)
    {
        Block b = loc.getBlock();
        spikes.add(b.getRelative(0, 1, 2));
        spikes.add(b.getRelative(0, 1, -2));
        spikes.add(b.getRelative(-2, 0, 2));
        spikes.add(b.getRelative(-2, 1, 0));
        spikes.add(b.getRelative(-2, 0, -2));
        spikes.add(b.getRelative(2, 0, 2));
        spikes.add(b.getRelative(2, 1, 0));
        spikes.add(b.getRelative(2, 0, -2));
        if (n > 0)
        {
            createSpikes(b.getRelative(0, 2, 0).getLocation(), n - 1);
        } else
        {
            createSpikesTop(b.getRelative(0, 2, 0));
        }
    }

    /**
     * Adds the four roof corners that createShellTop leaves open.
     */
    private void createSpikesTop(Block b)
    {
        spikes.add(b.getRelative(2, 0, 2));
        spikes.add(b.getRelative(-2, 0, 2));
        spikes.add(b.getRelative(-2, 0, -2));
        spikes.add(b.getRelative(2, 0, -2));
    }

    public void spawnSnake()
    {
        final SnakeConfig snakeConf = new SnakeConfig("Sand Snake", "Sand", 1, new ArrayList<Integer>(), false, false, false, false, snakeSpeed, 100, false, false, 10000, 10000, false, new ArrayList<Integer>(), new int[]{30, 3}, new int[]{24, 2}, new ArrayList<Integer>());
        // Each call adds one snake to the list shared through SnakeMain; only the periodic spawner
        // checks the snake limits.
        plugin.getSnakeMain().getSnakes().add(new SandSnake(plugin, this, this.spout.getLocation(), snakeConf));
    }

    public void spore()
    {
        /* Step 1: Spawn skeletons at the center */
        int range = sandWaveRange + 1;
        // Runs (2 * range + 1)² times. With a sandWaveRange of 13, range is 14 and 841 skeletons
        // spawn at the centre.
        for (int x = -range; x <= range; x++)
        {
            for (int z = -range; z <= range; z++)
            {
                Skeleton ent = (Skeleton) this.locCenter.getWorld().spawnEntity(locCenter, EntityType.SKELETON);
                ent.setTarget(ent);
                ent.shootArrow();
            }
        }
        /* Step 2: Launch small cacti up into the air and out! */
        for (int i = 0; i < 360; i += 4)
        {
            // Ninety launches, one per 4 degrees. The angle is copied into a final local so the
            // anonymous Runnable can read it.
            final int angle = i;
            // The launches are spread over about 0.9 s by the scheduler, as a pause here would hold
            // up the server thread.
            Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable()
            {
                @Override
                public void run()
                {
                    FallingBlock fb = spout.getWorld().spawnFallingBlock(spout.getRelative(0, 1, 0).getLocation(), Material.CACTUS, (byte) 0);
                    // Cos and sin give a unit direction in the x-z plane, scaled by 2 with an
                    // upward speed of 1; for example, 90 degrees gives about (0, 1, 2).
                    double z = Math.sin(Math.toRadians(angle));
                    double x = Math.cos(Math.toRadians(angle));
                    fb.setVelocity(new Vector(x * 2, 1, z * 2));
                    fb.setDropItem(false);
                }
            }, i / 20);
        }
    }

    public void sandWave()
    {
        /* The spikes flash lime/black 5 times, then a wave is sent out */
        if (sandWaveIsAlreadyRunning)
        {
            // A second call while a wave is scheduled is dropped; the last scheduled task clears
            // the flag.
            return;
        }

        sandWaveIsAlreadyRunning = true;
        /* Begin flashing the spikes */
        int z = 0;
        // Each pass schedules lime at z*3 ticks and black three ticks later, then steps z by 2.
        // Flashes fall at ticks 0/3, 6/9 and so on up to 24/27, and z ends at 10.
        do
        {
            Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new ColorFlash(spikes, (byte) 3), z * 3L); // Lime
            z++;
            Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new ColorFlash(spikes, (byte) 15), z * 3L); // Black
        } while (++z < 10);

        // 30 ticks, when the flashing ends and the wave starts.
        int timeLength = z * 3;
        /* Spawn a temporary entity at the center to look up nearby entities */
        Entity ent = locCenter.getWorld().spawnEntity(locCenter, EntityType.EXPERIENCE_ORB);
        /* Warn nearby players and, in curse mode, mark them as targets. */
        List<Entity> ents = ent.getNearbyEntities(sandWaveRange * 2, sandWaveRange * 2, sandWaveRange * 2);
        // The search box reaches about twice sandWaveRange blocks in each direction from the
        // centre.
        for (Entity e : ents)
        {
            if (e instanceof Player)
            {
                Player p = (Player) e;
                p.sendMessage("§4I will bury you, " + p.getName() + "!!");
                if (curseMode)
                {
                    // Each name is added once, so repeated waves do not duplicate targets.
                    if (this.targets.contains(p.getName()) == false)
                    {
                        this.targets.add(p.getName());
                        p.sendMessage("§3The §6AngryCacti§3 has put a §6Curse Mark§3 on you! If you die, the cacti will take all of your items.");
                    }
                }
            }
        }
        // The orb only served as the origin of the search.
        ent.remove();

        /* Now to create the wave action */
        /* We're going to make it rise and fall, move forward and rise again. */
        z = 3;
        // Schedules one WavePart per distance from 3 to sandWaveRange - 1, four ticks apart; a
        // range of 13 gives distances 3 to 12 at ticks 42 to 78. Being a do-while, it schedules
        // distance 3 even when the range is 3 or less.
        do
        {
            Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new WavePart(locCenter, z, -1, sandWaveDepth), (z * 4) + timeLength);
            z++;
        } while (z < sandWaveRange);

        // Runs at z*4 + 30 ticks with z equal to the range (82 ticks for 13), after the last
        // WavePart, so a new wave can start only once this one is done.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable()
        {
            @Override
            public void run()
            {
                sandWaveIsAlreadyRunning = false;
            }
        }, (z * 4) + timeLength);
    }

    public void cactusFloor()
    {
        if (cactusFloorIsAlreadyRunning)
        {
            // Repeat calls raise the damage 2, 4, 8 and so on instead of scheduling another round.
            this.cactiFloorDamageVal *= 2;
            return;
        }
        cactusFloorIsAlreadyRunning = true;
        /* For 10 seconds, hurt targeted players standing on desert sand. */
        for (String name : targets)
        {
            // Only players found online and alive are warned.
            Player p = Bukkit.getPlayer(name);
            if (null == p)
            {
                continue;
            }
            if (p.isOnline() == false)
            {
                continue;
            }
            if (p.isDead())
            {
                continue;
            }
            p.sendMessage("§4Careful, §6" + p.getName() + "§4. The floor is made of cactus. hahahaaa.");
        }
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                // A copy, as a player's death removes his name from targets while this walks it.
                for (String name : new ArrayList<String>(targets))
                {
                    Player p = Bukkit.getPlayer(name);
                    if (null == p)
                    {
                        continue;
                    }
                    if (p.isOnline() == false)
                    {
                        continue;
                    }
                    if (p.isDead())
                    {
                        continue;
                    }
                    Location loc = p.getLocation();
                    /* Make sure they are on a sand block in a desert */
                    if (loc.add(0, -0.5, 0).getBlock().getTypeId() == 12 && (p.getLocation().getBlock().getBiome().equals(Biome.DESERT) || p.getLocation().getBlock().getBiome().equals(Biome.DESERT_HILLS)))
                    {
                        p.damage(cactiFloorDamageVal);
                    }
                }
            }
        };

        // Ten checks one second apart, at ticks 0 to 180.
        for (int i = 0; i < 10; i++)
        {
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r, i * 20L);
        }
        // Runs at tick 220, a second after the last check, and resets both the flag and the
        // damage.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
            @Override
            public void run()
            {
                cactusFloorIsAlreadyRunning = false;
                cactiFloorDamageVal = 2;
            }
        }, (10 * 20L) + 20L);
    }

    public void kill()
    {
        // Only blocks this king placed, plus the spout, are cleared. The king stays in CactiMain's
        // list; the kill command clears that list afterwards.
        ArrayList<Block> blocks = new ArrayList<Block>();
        blocks.addAll(spikes);
        blocks.addAll(shell);
        blocks.add(spout);
        /* Destroy spikes, destroy shell, explode base */
        for (Block b : blocks)
        {
            b.setTypeId(0);
            /* Launch each removed block as a falling cactus */
            if (onDeath_Explode)
            {
                double x = 0, y = 0, z = 0;
                Location eLoc = this.locCenter;
                World w = eLoc.getWorld();
                Location bLoc = b.getLocation();
                x = bLoc.getX() - eLoc.getX();
                // A block's velocity is its offset from the centre, with the horizontal part
                // halved and negated so the piece flies back toward the centre axis. Its vertical
                // speed is its height above the centre plus 0.1; for example, offset (2, 6, 0)
                // gives (-1, 6.1, 0).
                y = (bLoc.getY() - eLoc.getY()) + 0.1;
                z = bLoc.getZ() - eLoc.getZ();
                FallingBlock fb = w.spawnFallingBlock(bLoc, 81, (byte) 0);
                // The falling pieces drop no items when they land.
                fb.setDropItem(false);

                fb.setVelocity(new Vector(-x / 2, y, -z / 2));
            }
        }
        for (ItemStack is : items)
        {
            locCenter.getWorld().dropItemNaturally(locCenter, is);
        }
        // Stops only the spawner; snakes already spawned stay in the snake list.
        Bukkit.getScheduler().cancelTask(this.PID_SandSnakes);
        dead = true;
    }

    boolean isDead()
    {
        return dead;
    }

    /**
     * Each hit adds one to sandWaveChance, and a roll in 0..sandWaveProbability-1 below it starts
     * a wave. With 50, the odds are 1/50 on the first hit after a wave and 10/50 on the tenth, and
     * a wave is certain by the fiftieth. nextInt throws IllegalArgumentException if the
     * probability is 0 or less.
     */
    public void inflictDamage(int i)
    {
        /* Add the damage */
        HP -= i;
        this.sandWaveChance++;
        /* Roll to see if it erupts */
        Random rand = new Random();
        int diceRoll = rand.nextInt(this.sandWaveProbability);
        if (diceRoll < this.sandWaveChance)
        {
            // Reset before calling sandWave, so the odds restart even when the wave is skipped
            // because one is already running.
            this.sandWaveChance = 0;
            sandWave();
        }
    }

    private void spawnSandSnakes()
    {

        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                // Settings are read on every run rather than once at spawn.
                if (plugin.getCactiMain().getFm().isSandsnake_enable() == false)
                {
                    return;
                }
                /* make sure we have a leeway of spawned snakes */
                if (plugin.getSnakeMain().getFm().getSnakeLimit() == -1 ? true : plugin.getSnakeMain().getSnakes().size() < plugin.getSnakeMain().getFm().getSnakeLimit())
                {
                    int snakesAlive = 0;
                    /* Check this cacti king's count */
                    for (Snake s : plugin.getSnakeMain().getSnakes())
                    {
                        if (s.dead)
                        {
                            continue;
                        }
                        // The world test comes first because Location.distance throws
                        // IllegalArgumentException across worlds. Snakes anchored within 10 blocks
                        // of the spout count as this king's.
                        if (s.getAnchor().getWorld().equals(spout.getLocation().getWorld()))
                        {
                            if (s.getAnchor().distance(spout.getLocation()) < 10.0)
                            {
                                snakesAlive++;
                            }
                        }
                    }
                    if (snakesAlive < plugin.getCactiMain().getFm().getSandsnake_limitPerCactiKing())
                    {
                        /* Okay, so we can spawn a snake */
                        spawnSnake();
                    }
                }
            }
        };
        // The first run is after 200 ticks (10 s). The period is the setting in seconds at 20 ticks
        // per second, so a setting of 3 gives 60 ticks.
        PID_SandSnakes = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, r, 200L, plugin.getCactiMain().getFm().getSandsnake_spawnEveryXSeconds() * 20);
    }

    @Override
    public String toString()
    {
        // The list command prints this line; isAlive reflects whether kill() has run, not HP.
        return "HP=[" + HP + "/" + maxHP + "] Loc=[" + locCenter.getBlockX() + " , " + locCenter.getBlockY() + " , " + locCenter.getBlockZ() + "] isAlive?=" + !dead;
    }
}
