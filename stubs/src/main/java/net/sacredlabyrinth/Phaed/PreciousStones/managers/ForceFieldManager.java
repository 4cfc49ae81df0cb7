// Stand-in for PreciousStones' net.sacredlabyrinth.Phaed.PreciousStones.managers.ForceFieldManager, as ElteRen calls it.
package net.sacredlabyrinth.Phaed.PreciousStones.managers;

import java.util.*;

import org.bukkit.Location;

import net.sacredlabyrinth.Phaed.PreciousStones.FieldFlag;

/** The force fields: cubes of a radius around a block, each with its flags. */
public class ForceFieldManager {
	public record Field(String world, int x, int y, int z, int radius, Set<FieldFlag> flags) {
	}

	private final List<Field> fields = new ArrayList<>();

	public void addField(Field f) { fields.add(f); }

	/** True where a field with that flag covers loc: |dx|, |dy|, |dz| each at most its radius. */
	public boolean hasSourceField(Location loc, FieldFlag flag) {
		for (Field f : fields)
			if (f.flags.contains(flag) && f.world.equals(loc.getWorld().getName()) && Math.abs(loc.getBlockX() - f.x) <= f.radius
					&& Math.abs(loc.getBlockY() - f.y) <= f.radius && Math.abs(loc.getBlockZ() - f.z) <= f.radius)
				return true;
		return false;
	}
}
