// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	/**
	 * Only these constants, unlike Bukkit's full list.
	 */
	IRON_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, GOLDEN_APPLE, COOKED_BEEF, SKULL_ITEM
}
