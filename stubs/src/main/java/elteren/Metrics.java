// Stand-in for the MCStats client elteren.Metrics, as ElteRen calls it.
package elteren;

import java.io.IOException;
import java.util.*;

import org.bukkit.plugin.Plugin;

/**
 * Usage graphs of plotters. start() reports them on the console (the stats server can't be had):
 * first on the next tick, then every 18000 ticks. Every member is public, since the plugin loads
 * from another class loader.
 */
public class Metrics {
	private final Plugin plugin;
	private final List<Graph> graphs = new ArrayList<>();

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public Graph createGraph(String name) {
		Graph g = new Graph(name);
		graphs.add(g);
		return g;
	}

	/**
	 * Always true here; the MCStats client returns false when the server has opted out.
	 */
	public boolean start() {
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this::report, 0, 18000);
		return true;
	}

	private void report() {
		for (Graph g : graphs) {
			StringBuilder sb = new StringBuilder("[Metrics] " + g.name + ": ");
			for (int i = 0; i < g.plotters.size(); i++)
				sb.append(i == 0 ? "" : ", ").append(g.plotters.get(i).name).append('=').append(g.plotters.get(i).getValue());
			plugin.getServer().print(sb.toString());
		}
	}

	public static class Graph {
		private final String name;
		private final List<Plotter> plotters = new ArrayList<>();

		private Graph(String name) { this.name = name; }
		public void addPlotter(Plotter p) { plotters.add(p); }
	}

	public abstract static class Plotter {
		private final String name;

		public Plotter(String name) { this.name = name; }

		public abstract int getValue();
	}
}
