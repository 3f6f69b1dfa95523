// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	public final ItemStack[] slots = new ItemStack[40];

	/**
	 * Fills the first empty slot only, with no merging, and drops the item when full.
	 */
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < 36; slot++)
			if (slots[slot] == null) {
				slots[slot] = item;
				return;
			}
	}

	public void setHelmet(ItemStack item) {
		slots[39] = item;
	}

	public void setChestplate(ItemStack item) {
		slots[38] = item;
	}

	public void setLeggings(ItemStack item) {
		slots[37] = item;
	}

	public void setBoots(ItemStack item) {
		slots[36] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public void setItemInHand(ItemStack item) {
		slots[0] = item;
	}
}
