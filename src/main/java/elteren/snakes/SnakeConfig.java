/*
 * Holds the settings of one snake type and fills them from a Bukkit FileConfiguration section
 * rooted at a prefix such as "snakes.water". The three-argument constructor reads each key under
 * that prefix. When a key is absent, it prints the node path and writes a default back into the
 * config, so the key is there after a save and reload, while the field keeps its initializer for
 * the current load. The two-argument constructor runs that load and then also reads the display
 * name. The long constructor builds an instance straight from values, and listToIntArray and
 * toString are helpers for callers that need plain arrays or a colored summary line.
 */
package elteren.snakes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class SnakeConfig {

    /**
     * Display name used in spawn messages and toString; the two-argument constructor replaces it
     * from the name key and the other constructors from their name argument.
     */
    public String snakeType = "Snake";

    // Snake Materials
    public int[] head_a = {89, 0}; // Glowstone
    public int[] body_a = {100, 62}; // Mushroom, <id>:<subid>

    // Drop Settings + jackpot
    public List<Integer> itemDrops = new ArrayList();
    public int expDrops = 10;
    
    /**
     * moveSpeed and seekRange keep these initializers when their keys are missing, even though the
     * defaults written back are 5 and 75.
     */
    public int moveSpeed = 7;
    public int seekRange = 50;
    
    /**
     * The four jackpot flags come from drops.jackpot.*; mobdrops starts true here, but a missing
     * key writes false back.
     */
    public boolean jackpotMobDrops = true;
    public boolean jackpotChests = false;
    public boolean jackpotFurnaces = false;
    public boolean jackpotDispensers = false;

    // Spawning
    public int mobSpawn = 1000;
    public int blockLimit = 60;
    public int blockBreak = 1000;
    public boolean onAnyBlock = false;
    /**
     * Block type ids whose breaking can spawn this snake; the listener tests onAnyBlock first, so
     * this list is ignored when onAnyBlock is true.
     */
    public List<Integer> breakBlocks = new ArrayList();
    public boolean enableMobSpawning = false;
    public boolean enableBreakSpawning = false;
    /**
     * Filled from the killIfTouching key; both this list and regionBlocks are printed by toString.
     */
    public List<Integer> deathBlocks = new ArrayList();
    public List<Integer> regionBlocks = new ArrayList();
    
    /**
     * Part of the prefix after its first '.', for example "snakes.water" becomes "water"; the
     * material defaults choose their pair from it, ignoring case.
     */
    public String spawningName = "";

    /**
     * Delegates to the main loader with the placeholder name "example", then overrides snakeType
     * from prefix.name. If that key is missing, the type stays "example" and "example name" is
     * written for next time.
     */
    SnakeConfig(String prefix, FileConfiguration config) {
        this(prefix, "example", config);
        String node = "";

        // Name
        node = prefix + ".name";
        if (config.contains(node)) {
            this.snakeType = config.getString(node);
        } else {
            System.out.println("error getting value from supermobs config at : " + node);
            config.set(node, "example name");
        }

    }

    /**
     * Precondition: prefix must contain a '.'. With none, the loop strips every character and
     * substring(1) on the empty string throws StringIndexOutOfBoundsException before the try block
     * is reached.
     */
    SnakeConfig(String prefix, String name, FileConfiguration config) {
        String node = "";
        this.snakeType = name;
        this.spawningName = prefix;
        // keep only the part after the first '.'
        while (this.spawningName.length() > 0 && spawningName.charAt(0) != '.') {
            this.spawningName = this.spawningName.substring(1);
        }
        // Drops the '.' itself, which is where the loop stopped.
        this.spawningName = this.spawningName.substring(1);
        // One try covers every key, so the first exception, such as a material value without ':',
        // stops loading. The catch prints the node being read, and all later fields keep their
        // initializers.
        try {
            node = prefix + ".killIfTouching";

            if (config.contains(node)) {
                this.deathBlocks = config.getIntegerList(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, new ArrayList<Integer>());
            }
            node = prefix + ".regionBlocks";

            if (config.contains(node)) {
               this.regionBlocks = config.getIntegerList(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, new ArrayList<Integer>());
            }


            node = prefix + ".blockLimit";
            if (config.contains(node)) {
                this.blockLimit = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, 60);
            }

            // Drops
            //expdrops
            //itemdrops
            //jackpot
            node = prefix + ".drops.expdrops";
            // A missing expdrops writes 3 back, but expDrops keeps 10 for this load.
            if (config.contains(node)) {
                this.expDrops = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, 3);
            }
            // A missing item list writes a sample of three equal ids back, while itemDrops stays
            // empty for this load.
            node = prefix + ".drops.itemdrops";
            if (config.contains(node)) {
                this.itemDrops = config.getIntegerList(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                ArrayList<Integer> ints = new ArrayList<Integer>();
                ints.add(264);
                ints.add(264);
                ints.add(264);
                config.set(node, ints);
            }
            node = prefix + ".drops.jackpot.chests";
            if (config.contains(node)) {
                this.jackpotChests = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, false);
            }
            node = prefix + ".drops.jackpot.furnaces";
            if (config.contains(node)) {
                this.jackpotFurnaces = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, false);
            }
            node = prefix + ".drops.jackpot.dispensers";
            if (config.contains(node)) {
                this.jackpotDispensers = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, false);
            }
            // A missing mobdrops writes false, but jackpotMobDrops keeps its true initializer
            // until the config is read again.
            node = prefix + ".drops.jackpot.mobdrops";
            if (config.contains(node)) {
                this.jackpotMobDrops = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, false);
            }

            // Speed
            node = prefix + ".speed";
            
            if (config.contains(node)) {
                this.moveSpeed = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, 5);
            }
            
            // Seek Range
            node = prefix + ".seekrange";
            if (config.contains(node)) {
                this.seekRange = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, 75);
            }

            // Spawning
            node = prefix + ".spawn.enablemobspawning";
            if (config.contains(node)) {
                this.enableMobSpawning = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, false);
            }
            node = prefix + ".spawn.enablebreakspawning";
            if (config.contains(node)) {
                this.enableBreakSpawning = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, false);
            }


            // The defaults written back for mobspawn and blockbreak are 2000 and 3000, while both
            // fields start at 1000 for this load.
            node = prefix + ".spawn.mobspawn";
            if (config.contains(node)) {
                this.mobSpawn = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, 2000);
            }
            node = prefix + ".spawn.blockbreak";
            if (config.contains(node)) {
                this.blockBreak = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, 3000);
            }
            node = prefix + ".spawn.onanyblock";
            if (config.contains(node)) {
                this.onAnyBlock = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, false);
            }
            // The ontheseblocks key feeds breakBlocks, the ids that can trigger break spawning.
            node = prefix + ".spawn.ontheseblocks";
            if (config.contains(node)) {
                this.breakBlocks = config.getIntegerList(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, new ArrayList<Integer>());
            }
            // Mat
            node = prefix + ".materials.head_alive";
            // Value format is "id:subid": "100:62" splits into {100, 62}. A value without ':' has
            // no data[1] and throws ArrayIndexOutOfBoundsException, and a non-number throws
            // NumberFormatException; both end in the catch below.
            if (config.contains(node)) {
                String[] data = config.getString(node).split(":");
                this.head_a = new int[]{
                            Integer.parseInt(data[0]),
                            Integer.parseInt(data[1])
                        };
            } else {
                // With no key, the default pair depends on spawningName: "normal", "water" and
                // "lava" each get their own pair and any other name gets a fallback pair. The same
                // pair is stored in the field and written back as "id:subid" text.
                if (this.spawningName.equalsIgnoreCase("normal")) {
                    config.set(node, "89:0");
                    this.head_a = new int[]{89, 0};
                } else if (this.spawningName.equalsIgnoreCase("water")) {
                    config.set(node, "9:6");
                    this.head_a = new int[]{9, 6};
                } else if (this.spawningName.equalsIgnoreCase("lava")) {
                    config.set(node, "11:6");
                    this.head_a = new int[]{11, 6};
                } else {
                    config.set(node, "30:0");
                     head_a = new int[]{30,0};
                }
            }

            node = prefix + ".materials.body_alive";
            if (config.contains(node)) {
                String[] data = config.getString(node).split(":");
                this.body_a = new int[]{
                            Integer.parseInt(data[0]),
                            Integer.parseInt(data[1])
                        };
            } else {
                // Same choice as for the head, with body pairs; for water and lava the head and
                // body pairs are identical.
                if (this.spawningName.equalsIgnoreCase("normal")) {
                    config.set(node, "100:62");
                    this.body_a = new int[]{100, 62};
                } else if (this.spawningName.equalsIgnoreCase("water")) {
                    config.set(node, "9:6");
                    this.body_a = new int[]{9, 6};
                } else if (this.spawningName.equalsIgnoreCase("lava")) {
                    config.set(node, "11:6");
                    this.body_a = new int[]{11, 6};
                } else {
                    config.set(node, "31:1");
                    this.body_a = new int[]{31, 1};
                }
            }
        } catch (Exception ex) {
            System.out.println("error getting value from supermobs config at : " + node);
        }

    }

    /**
     * Builds a config from explicit values without reading a file. The lists and arrays are stored
     * by reference, and regionBlocks and blockLimit are not parameters, so they keep their
     * initializers (empty list and 60).
     */
    public SnakeConfig(String name, String SpawningName, int expDrops, ArrayList<Integer> itemDrops, 
            boolean jackpotChests, boolean jackpotFurnaces, boolean jackpotDispensers, boolean jackpotMobDrops, 
            int moveSpeed, int seekRange,
            boolean enableMobSpawning, boolean enableBreakSpawning, int mobSpawn, int blockBreak, 
            boolean onAnyBlock, ArrayList<Integer> breakblocks, int[] head_a, int[] body_a, ArrayList<Integer> deathBlocks) {
        this.spawningName = SpawningName;
        this.snakeType = name;
        this.expDrops = expDrops;
        this.itemDrops = itemDrops;
        this.jackpotChests = jackpotChests;
        this.jackpotFurnaces = jackpotFurnaces;
        this.jackpotDispensers = jackpotDispensers;
        this.jackpotMobDrops = jackpotMobDrops;
        this.moveSpeed = moveSpeed;
        this.seekRange = seekRange;
        this.enableMobSpawning = enableMobSpawning;
        this.enableBreakSpawning = enableBreakSpawning;
        this.mobSpawn = mobSpawn;
        this.blockBreak = blockBreak;
        this.onAnyBlock = onAnyBlock;
        this.breakBlocks = breakblocks;
        this.head_a = head_a;
        this.body_a = body_a;
        this.deathBlocks = deathBlocks;
    }

    /**
     * Copies a boxed list into an int array by unboxing each element in order, for example [264,
     * 1] becomes {264, 1}. An empty list returns a zero-length array, and a null element throws
     * NullPointerException on unboxing.
     */
    public static int[] listToIntArray(List<Integer> list) {
        if (list.isEmpty()) {
            return new int[0];
        }
        int[] ret = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = list.get(i);
        }
        return ret;
    }
    
    @Override
    public String toString() {
        // The § codes are Minecraft chat color codes: §c comes before each label and §e before
        // each value.
        String breakspawningstr = "§cBreakSpawning:§eDisabled";
        if (this.enableBreakSpawning) {
            // The chance and block list are shown only when break spawning is on; otherwise a
            // single "Disabled" label is shown.
            breakspawningstr = "§cBreakSpawning:§eEnabled §cChance=§e"+this.blockBreak+" §conTheseBlocks=§e"+this.breakBlocks.toString();
        }
        String mobSpawnStr = "§cMobSpawning:§eDisabled";
        if (this.enableMobSpawning) {
            mobSpawnStr = "§cMobSpawning:§eEnabled §cChance=§e"+this.mobSpawn;
        }
        // Only element 0 of head_a and body_a is printed, so both arrays must be non-empty or this
        // throws ArrayIndexOutOfBoundsException.
        return "§c[SnakeConfig::type::§e"+this.snakeType+"§c] head=§e"+ head_a[0] + " §cbody=§e"+ body_a[0] + " §cspeed=§e"+ this.moveSpeed + " §cSeekRange=§e"+this.seekRange+
                "§c"+
                "RegionBlocks="+"§e"+this.regionBlocks.toString()+
                " §cDeathBlocks=§e"+this.deathBlocks.toString()+
                "§c "+
                breakspawningstr+" "+mobSpawnStr+" "+
                "";
    }

}
