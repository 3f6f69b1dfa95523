// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

public class Entity {

	public Location location;
	public EntityDamageEvent lastDamageCause;

	public Entity(Location location) {
		this.location = location;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void remove() {
		location.getWorld().entities.remove(this);
	}
}
