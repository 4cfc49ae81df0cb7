/*
 * Loads SnakeConfig.yml from the plugin's data folder into global snake settings and a list of
 * per-type snake configs, then saves the file so any defaults it filled in persist. Global values
 * start from field defaults and are replaced by config entries when present. Missing entries are
 * logged and, for every key except the safe block list, written with a default. The three built-in
 * types are added first in a fixed order, followed by one entry per key under the custom section.
 */
package elteren.snakes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import elteren.FileManagerMain;
import elteren.ElteRen;

public class FileManagerSnake {

    private final ElteRen plugin;
    private FileConfiguration config;
    private File file;
    /**
     * Index 0 is the normal snake, 1 the lava snake and 2 the water snake. LavaSnake reads index
     * 1, so the order of the three adds in load matters.
     */
    public ArrayList<SnakeConfig> snakeConfigs = new ArrayList();
    private int snakeLimit = 10;
    private boolean playTerritorySound = true;
    private boolean safeMode = true;
    /**
     * Stays empty unless global.safeblocks exists, since no default is written for it.
     */
    private List<Integer> safeBlocks = new ArrayList<Integer>();
    private boolean notifyOnEntry = true;
    private boolean enableSnakeSpawners = true;

    public FileManagerSnake(ElteRen _plugin) {
        plugin = _plugin;
    }

    public void load() {
        String filename = "SnakeConfig.yml";
        file = new File(Bukkit.getServer().getPluginManager().getPlugin(plugin.getName()).getDataFolder(), filename);
        // When the file is missing, the bundled resource of the same name is copied out first. If
        // that fails, the defaults below are used and written back.
        if (file.exists()) {
            config = YamlConfiguration.loadConfiguration(file);
        } else {
            try {
                Bukkit.getServer().getPluginManager().getPlugin(plugin.getName()).getDataFolder().mkdir();
                // The resource is looked up from the jar root through the FileManagerMain class.
                InputStream bundled = FileManagerMain.class.getResourceAsStream("/" + filename);
                copyFile(bundled, file);

                config = YamlConfiguration.loadConfiguration(file);
            } catch (Exception e) {
                // If the copy fails, the error is logged and whatever the file now holds is
                // loaded; a missing or empty file yields an empty configuration, so every key
                // below falls to its default.
                Logger.getLogger(FileManagerSnake.class.getName()).log(Level.SEVERE, null, e);
                config = YamlConfiguration.loadConfiguration(file);
            }
        }

        // Holds the key being read so the catch below can name it.
        String node = "";

        try {

            config.options().header("http://dev.bukkit.org/server-mods/supermobs/pages/config/snake-config/");

            node = "global.warnPlayersWhenEnteringRangeOfSnake";
            // Each key follows the same pattern: read it if present, otherwise log it and store a
            // default that config.save writes out at the end.
            if (config.contains(node)) {
                notifyOnEntry = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, true);
            }

            node = "global.safemode";
            if (config.contains(node)) {
                safeMode = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, true);
            }
            node = "global.safeblocks";
            if (config.contains(node)) {
                safeBlocks = config.getIntegerList(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
            }

            node = "global.snakelimit";
            if (config.contains(node)) {
                snakeLimit = config.getInt(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, 12);
            }

            node = "global.playTerritorialSoundEffects";
            if (config.contains(node)) {
                playTerritorySound = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, true);
            }

            node = "global.enableSnakeSpawners";
            if (config.contains(node)) {
                enableSnakeSpawners = config.getBoolean(node);
            } else {
                System.out.println("error getting value from supermobs config at : " + node);
                config.set(node, true);
            }

        } catch (Exception ex) {
            System.out.println("error getting value from supermobs config at : " + node);
        }

        // Each built-in type gets its config path and a display name.
        snakeConfigs.add(new SnakeConfig("individual.normal", "Snake", config));
        snakeConfigs.add(new SnakeConfig("individual.lava", "Lava Snake", config));
        snakeConfigs.add(new SnakeConfig("individual.water", "Water Snake", config));

        // An example entry is written when the custom section is missing, so
        // getConfigurationSection below returns a section rather than null.
        if (!config.contains("custom")) {
            System.out.println("There are no custom snakes available to use in the CUSTOM path. Making one by default.");
            config.set("custom.example1.name", "example name");
        }

        Set<String> snakeTypes = config.getConfigurationSection("custom").getKeys(false);
        // Each top-level key under custom, such as example1, becomes a config at the path
        // custom.example1, built with the two-argument constructor and no display name.
        for (String s : snakeTypes) {
            System.out.println(s);
            snakeConfigs.add(new SnakeConfig("custom." + s, config));
        }

        // Saving here writes back every default set above, so a later load finds them.
        try {
            config.save(file);
        } catch (IOException ex) {
            Logger.getLogger(FileManagerSnake.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. Both streams are closed in
     * finally whether or not the copy succeeds, and any exception is rethrown to the caller. The
     * output file is created before the first read, so a null or failing input leaves an empty or
     * partial file behind.
     */
    @SuppressWarnings("ConvertToTryWithResources")
    public static void copyFile(InputStream in, File out) throws Exception {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            byte[] buf = new byte[1024];
            int i = 0;
            while ((i = in.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

    }

    public boolean isEnableSnakeSpawners() {
        return enableSnakeSpawners;
    }

    public boolean isNotifyOnEntry() {
        return notifyOnEntry;
    }

    public boolean isPlayTerritorySound() {
        return playTerritorySound;
    }

    public List<Integer> getSafeBlocks() {
        return safeBlocks;
    }

    public boolean isSafeMode() {
        return safeMode;
    }

    public int getSnakeLimit() {
        return snakeLimit;
    }
}
