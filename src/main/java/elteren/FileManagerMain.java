/*
 * Reads config.yml in the data folder into two module switches, a world-limit switch and a list of
 * world names, which the getters expose. load reads the keys in a fixed order. For each key that
 * is absent it prints a line and writes a default into the configuration, then saves the file so
 * those defaults appear on disk. loadFile is static and also used for CactiConfig.yml; it copies a
 * bundled file of the same name out before reading when the file does not exist.
 */
package elteren;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import elteren.snakes.FileManagerSnake;

/**
 * Loads config.yml: the module switches and the world limit. Missing keys are written back with
 * defaults and saved, as FileManagerSnake does for SnakeConfig.yml.
 */
public class FileManagerMain
{
	private final ElteRen plugin;
	/**
	 * The initial field values are what the getters return before load runs, and they stay for any
	 * key that is missing or that comes after a failing one.
	 */
	private boolean enableSnakes = true;
	private boolean enableCacti = true;
	private boolean limitToSpecificWorlds = false;
	private List<String> worldsList = new ArrayList<String>();

	public FileManagerMain(ElteRen plugin)
	{
		this.plugin = plugin;
	}

	public void load()
	{
		File file = new File(plugin.getDataFolder(), "config.yml");
		FileConfiguration config = loadFile(file);
		// Kept outside the try so the catch below can print the key that was being read when
		// something threw.
		String node = "";

		try
		{
			node = "enableSnakes";
			if(config.contains(node))
			{
				enableSnakes = config.getBoolean(node);
			}
			else
			{
				System.out.println("error getting value from supermobs config at : " + node);
				// The default goes into config, not into the field, so that the save below adds
				// the missing key to the file; here the field already holds the same value.
				config.set(node, true);
			}

			node = "enableCacti";
			if(config.contains(node))
			{
				enableCacti = config.getBoolean(node);
			}
			else
			{
				System.out.println("error getting value from supermobs config at : " + node);
				config.set(node, true);
			}

			node = "limitToSpecificWorlds";
			if(config.contains(node))
			{
				limitToSpecificWorlds = config.getBoolean(node);
			}
			else
			{
				System.out.println("error getting value from supermobs config at : " + node);
				config.set(node, false);
			}

			node = "worlds";
			if(config.contains(node))
			{
				worldsList = config.getStringList(node);
			}
			else
			{
				System.out.println("error getting value from supermobs config at : " + node);
				config.set(node, new ArrayList<String>());
			}
		}
		catch(Exception ex)
		{
			// Keys after the failing one are neither read nor defaulted, but the file is still
			// saved below with whatever was set.
			System.out.println("error getting value from supermobs config at : " + node);
		}

		try
		{
			// The save runs even when every key was present, so the file is always rewritten from
			// config's contents.
			config.save(file);
		}
		catch(IOException ex)
		{
			Logger.getLogger(FileManagerMain.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Reads a config file from the data folder, copying the bundled file of the same name out
	 * first when it is missing.
	 */
	public static FileConfiguration loadFile(File file)
	{
		if(!file.exists())
		{
			try
			{
				// getParentFile is the data folder here, and mkdirs creates it on the first run.
				file.getParentFile().mkdirs();
				// The resource is looked up at the classpath root by the bare file name; for
				// example, config.yml becomes "/config.yml".
				FileManagerSnake.copyFile(FileManagerMain.class.getResourceAsStream("/" + file.getName()), file);
			}
			catch(Exception e)
			{
			}
		}
		// When the copy threw and no file exists, loadConfiguration gives an empty configuration,
		// so every key reads as absent in the callers.
		return YamlConfiguration.loadConfiguration(file);
	}

	public boolean isEnableSnakes()
	{
		return enableSnakes;
	}

	public boolean isEnableCacti()
	{
		return enableCacti;
	}

	public boolean isLimitToSpecificWorlds()
	{
		return limitToSpecificWorlds;
	}

	public List<String> getWorldsList()
	{
		return worldsList;
	}
}
