// Stand-in for WorldEdit's com.sk89q.worldedit.bukkit.WorldEditPlugin, as ElteRen calls it.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** WorldEdit is only present: the plugin checks that it is loaded. */
public class WorldEditPlugin extends JavaPlugin {
}
