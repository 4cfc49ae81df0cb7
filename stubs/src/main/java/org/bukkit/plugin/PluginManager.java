// Stand-in for Bukkit's org.bukkit.plugin.PluginManager, as ElteRen calls it.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.event.*;

/**
 * The plugins by name, and the event handlers. callEvent runs every handler whose parameter type
 * accepts the event, by priority (LOWEST first, MONITOR last), then in registration order; within
 * one listener its methods register in the order of their names.
 */
public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method, EventHandler info, long seq) {
	}

	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private long seq;

	public PluginManager(Server server) { this.server = server; }
	public void addPlugin(Plugin p) { plugins.put(p.getName(), p); }
	public Plugin getPlugin(String name) { return plugins.get(name); }

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public handlers register here; Bukkit also takes the listener's own non-public
		// ones.
		Method[] ms = listener.getClass().getMethods();
		Arrays.sort(ms, Comparator.comparing(Method::getName));
		for (Method m : ms) {
			EventHandler info = m.getAnnotation(EventHandler.class);
			if (info == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				continue;
			m.setAccessible(true);
			handlers.add(new Handler(plugin, listener, m, info, seq++));
		}
	}

	public void unregisterEvents(Plugin plugin) { handlers.removeIf(h -> h.plugin == plugin); }

	public void callEvent(Event event) {
		List<Handler> run = new ArrayList<>();
		for (Handler h : handlers)
			if (h.method.getParameterTypes()[0].isInstance(event))
				run.add(h);
		run.sort(Comparator.comparing((Handler h) -> h.info.priority()).thenComparingLong(h -> h.seq));
		for (Handler h : run) {
			if (h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled())
				continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				server.log("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				server.log("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
			}
		}
	}
}
