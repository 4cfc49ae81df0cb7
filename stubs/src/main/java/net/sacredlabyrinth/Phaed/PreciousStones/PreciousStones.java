// Stand-in for PreciousStones' net.sacredlabyrinth.Phaed.PreciousStones.PreciousStones, as ElteRen calls it.
package net.sacredlabyrinth.Phaed.PreciousStones;

import java.io.File;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import net.sacredlabyrinth.Phaed.PreciousStones.managers.ForceFieldManager;

/**
 * Reads plugins/PreciousStones/fields.yml:
 * fields: NAME: {world: world, x: 0, y: 64, z: 0, radius: 5, flags: [PREVENT_MOB_SPAWN, PREVENT_MOB_DAMAGE]}
 */
public class PreciousStones extends JavaPlugin {
	private ForceFieldManager manager = new ForceFieldManager();

	@Override
	public void onEnable() {
		// Fields here come only from fields.yml, read again into a new manager at each enable,
		// whereas PreciousStones makes its fields from blocks that players place.
		manager = new ForceFieldManager();
		ConfigurationSection fs = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "fields.yml")).getConfigurationSection("fields");
		if (fs == null)
			return;
		for (String name : fs.getKeys(false)) {
			ConfigurationSection f = fs.getConfigurationSection(name);
			if (f == null)
				continue;
			Set<FieldFlag> flags = EnumSet.noneOf(FieldFlag.class);
			for (String s : f.getStringList("flags"))
				try {
					flags.add(FieldFlag.valueOf(s));
				} catch (IllegalArgumentException e) {
					// a flag this stand-in lacks
				}
			manager.addField(new ForceFieldManager.Field(f.getString("world"), f.getInt("x"), f.getInt("y"), f.getInt("z"), f.getInt("radius"), flags));
		}
	}

	public ForceFieldManager getForceFieldManager() { return manager; }
}
