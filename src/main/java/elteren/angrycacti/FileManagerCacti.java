/*
 * Reads CactiConfig.yml into the cacti-king settings: hit points, what a king does on death, and
 * the sand snake and sand wave options. load finds or copies the file through
 * FileManagerMain.loadFile, then goes through the keys in a fixed order. Each key that is present
 * overwrites its field. Each one that is absent is printed and filled into the configuration from
 * the field's current value, so the file gains the defaults when it is saved at the end. The
 * getters hand the fields to the rest of the plugin.
 */
package elteren.angrycacti;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

import elteren.ElteRen;
import elteren.FileManagerMain;

/**
 * Loads CactiConfig.yml for the cacti kings. Missing keys are written back with defaults and
 * saved.
 */
public class FileManagerCacti {

    private final ElteRen plugin;
    /**
     * Starting hit points of a king; with this default the tests list a fresh king as
     * HP=[100/100].
     */
    private int cactiKing_Hp = 100;
    /**
     * With this off, the tests expect a sand wave to warn players without putting the curse mark
     * on them, so their drops are not handed to a king.
     */
    private boolean onDeath_dropKilledPlayerItems = true;
    /**
     * With this off, the tests expect a killed king to launch no falling blocks.
     */
    private boolean onDeath_explode = true;
    // Paired by index: item ids and their amounts.
    private List<Integer> onDeath_dropsBaseDrops = new ArrayList<Integer>(Arrays.asList(81));
    /**
     * The amount for the id at the same index in onDeath_dropsBaseDrops: with ids [264, 81] and
     * amounts [2, 5], the tests expect drops 264:2 and 81:5. Each list is read on its own, and
     * nothing here checks that the lengths match.
     */
    private List<Integer> onDeath_dropAmount = new ArrayList<Integer>(Arrays.asList(8));
    private boolean sandsnake_enable = true;
    /**
     * The tests count only snakes near the king against this limit; snakes in another world or 50
     * blocks away leave it free.
     */
    private int sandsnake_limitPerCactiKing = 3;
    private int sandsnake_movespeed = 12;
    /**
     * Spawner period in seconds at 20 ticks each; the tests expect the first snake 200 ticks after
     * the king spawns, so 3 gives snakes at ticks 200 and 260.
     */
    private int sandsnake_spawnEveryXSeconds = 30;
    private boolean sandwave_enable = true;
    /**
     * With 3, the tests expect each ring to be dug 4 blocks deep, from y 63 down to y 60.
     */
    private int sandwave_depth = 3;
    /**
     * With 13, the tests expect rings out to 12 blocks from the king to be dug and the sand 13
     * blocks out to stay.
     */
    private int sandwave_range = 13;
    /**
     * Per the tests, each hit since the last wave raises the chance: with 3, the third hit starts
     * a wave for certain, and with 1 every hit does.
     */
    private int sandwave_probability = 50;

    public FileManagerCacti(ElteRen _plugin) {
        plugin = _plugin;
    }

    public void load() {
        File file = new File(plugin.getDataFolder(), "CactiConfig.yml");
        FileConfiguration config = FileManagerMain.loadFile(file);
        // Holds the key being read so the catch below can print it.
        String node = "";

        try {
            node = "cactiKing.hp";
            if (config.contains(node)) {
                // contains is true for any value at the path, so the get call decides what a value
                // of another type becomes.
                cactiKing_Hp = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                // The default comes from the field, so the value written to the file and the value
                // in effect are the same.
                config.set(node, cactiKing_Hp);
            }

            node = "onDeath.dropKilledPlayerItems";
            if (config.contains(node)) {
                onDeath_dropKilledPlayerItems = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, onDeath_dropKilledPlayerItems);
            }

            node = "onDeath.explode";
            if (config.contains(node)) {
                onDeath_explode = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, onDeath_explode);
            }

            node = "onDeath.dropsBaseDrops";
            if (config.contains(node)) {
                // A list in the file replaces the default list as a whole; nothing is merged with
                // the default ids.
                onDeath_dropsBaseDrops = config.getIntegerList(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                // Stores the field's own list under the path, so the saved file shows the same ids
                // the code uses.
                config.set(node, onDeath_dropsBaseDrops);
            }

            node = "onDeath.dropAmount";
            if (config.contains(node)) {
                onDeath_dropAmount = config.getIntegerList(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, onDeath_dropAmount);
            }

            node = "sandsnake.enable";
            if (config.contains(node)) {
                sandsnake_enable = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandsnake_enable);
            }

            node = "sandsnake.limitPerCactiKing";
            if (config.contains(node)) {
                sandsnake_limitPerCactiKing = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandsnake_limitPerCactiKing);
            }

            node = "sandsnake.movespeed";
            if (config.contains(node)) {
                sandsnake_movespeed = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandsnake_movespeed);
            }

            node = "sandsnake.spawnEveryXSeconds";
            if (config.contains(node)) {
                sandsnake_spawnEveryXSeconds = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandsnake_spawnEveryXSeconds);
            }

            node = "sandwave.enable";
            if (config.contains(node)) {
                sandwave_enable = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandwave_enable);
            }

            node = "sandwave.depth";
            if (config.contains(node)) {
                sandwave_depth = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandwave_depth);
            }

            node = "sandwave.range";
            if (config.contains(node)) {
                sandwave_range = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandwave_range);
            }

            node = "sandwave.probability";
            if (config.contains(node)) {
                sandwave_probability = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, sandwave_probability);
            }
        } catch (Exception ex) {
            // A throw on one key leaves that key and every later one at their field values, and
            // later missing keys are not added to the file.
            System.out.println("error getting value from supermobs config at : " + node);
        }

        try {
            // Saved even when every key was present, so the file is rewritten from the loaded
            // configuration each time.
            config.save(file);
        } catch (IOException ex) {
            Logger.getLogger(FileManagerCacti.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public int getCactiKing_Hp() {
        return cactiKing_Hp;
    }

    public boolean isOnDeath_dropKilledPlayerItems() {
        return onDeath_dropKilledPlayerItems;
    }

    public boolean isOnDeath_explode() {
        return onDeath_explode;
    }

    public List<Integer> getOnDeath_dropsBaseDrops() {
        // The same list object the manager holds; after load it is the list read from the file, if
        // the file had one.
        return onDeath_dropsBaseDrops;
    }

    public List<Integer> getOnDeath_dropAmount() {
        return onDeath_dropAmount;
    }

    public boolean isSandsnake_enable() {
        return sandsnake_enable;
    }

    public int getSandsnake_limitPerCactiKing() {
        return sandsnake_limitPerCactiKing;
    }

    public int getSandsnake_movespeed() {
        return sandsnake_movespeed;
    }

    public int getSandsnake_spawnEveryXSeconds() {
        return sandsnake_spawnEveryXSeconds;
    }

    public boolean isSandwave_enable() {
        return sandwave_enable;
    }

    public int getSandwave_depth() {
        return sandwave_depth;
    }

    public int getSandwave_range() {
        return sandwave_range;
    }

    public int getSandwave_probability() {
        return sandwave_probability;
    }
}
