// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection, as ElteRen calls it.
package org.bukkit.configuration;

import java.util.*;

/** Nested maps of values, read and written by dotted paths ("a.b.c"). */
public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) { this.map = map; }

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object cur = map;
		for (String part : path.split("\\.")) {
			if (!(cur instanceof Map))
				return null;
			cur = ((Map<String, Object>) cur).get(part);
		}
		return cur;
	}

	public boolean contains(String path) { return get(path) != null; }
	public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
	public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> r = new ArrayList<>();
		if (get(path) instanceof List<?> l)
			for (Object o : l) {
				if (o instanceof Number n)
					r.add(n.intValue());
				else if (o instanceof String s)
					try {
						r.add(Integer.valueOf(s.trim()));
					} catch (NumberFormatException e) {
						// not a number: skipped
					}
			}
		return r;
	}

	public List<String> getStringList(String path) {
		List<String> r = new ArrayList<>();
		// Any non-null element becomes text here, nested lists and maps included, while Bukkit
		// keeps only strings and boxed primitives.
		if (get(path) instanceof List<?> l)
			for (Object o : l)
				if (o != null)
					r.add(o.toString());
		return r;
	}

	/** Sets the value, making the sections on the way; null removes it. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> cur = map;
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = cur.get(parts[i]);
			if (!(next instanceof Map)) {
				if (value == null)
					return;
				next = new LinkedHashMap<String, Object>();
				cur.put(parts[i], next);
			}
			cur = (Map<String, Object>) next;
		}
		if (value == null)
			cur.remove(parts[parts.length - 1]);
		else
			cur.put(parts[parts.length - 1], value instanceof ConfigurationSection s ? s.map : value);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map m ? new ConfigurationSection(m) : null;
	}

	/** The keys of this section, in order; deep adds the paths of every nested key too. */
	public Set<String> getKeys(boolean deep) {
		Set<String> r = new LinkedHashSet<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			r.add(e.getKey());
			ConfigurationSection s = deep ? getConfigurationSection(e.getKey()) : null;
			if (s != null)
				for (String k : s.getKeys(true))
					r.add(e.getKey() + "." + k);
		}
		return r;
	}
}
