// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private long currentTick;
	private final List<Runnable> tasks = new ArrayList<>();

	/**
	 * Returns no task handle and runs only on tick().
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		long first = currentTick + delay;
		tasks.add(() -> {
			if (currentTick >= first && (currentTick - first) % period == 0)
				task.run();
		});
	}

	public void tick() {
		currentTick++;
		for (Runnable task : tasks)
			try {
				task.run();
			} catch (RuntimeException e) {
				Bukkit.server.out.println("Task threw " + e);
			}
	}
}
