/*
 * Counts down one step per run call, broadcasting warnings at set counts; at zero it removes every
 * item entity in the configured spawn world and broadcasts how many.
 */
package de.gartaTor.FFA;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

public class NoLag implements Runnable{

	int count = 301;
	int removed = 0;
	
	@Override
	public void run() {
		
		switch (count) {
		case 60:
		case 30:
		case 15:
		case 5:
		case 3:
		case 2:
		case 1:
			Bukkit.broadcastMessage(FFA.prefix + "Alle Items werden in §3" + count + " Sekunde(n) §7entfernt!");
			break;
		case 0:
			World world = Bukkit.getWorld(FFA.config.getString("spawn.world"));
			for (Entity e : world.getEntities()) {
				if (e instanceof Item) {
					e.remove();
					removed++;
				}
			}
			// Set to 301 because the decrement below still runs, so the next cycle starts at 300.
			count = 301;
			
			Bukkit.broadcastMessage(FFA.prefix + "Es wurde(n) §3" + removed + " Item(s) §7entfernt!");
			removed = 0;
			break;

		default:
			break;
		}
		count--;
	}
}
