// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

	public final Material material;
	public final int amount;
	public final short damage;
	public MaterialData data;
	public final Map<Enchantment, Integer> enchantments = new HashMap<>();
	private ItemMeta meta;

	public ItemStack(Material material, int amount, short damage) {
		this.material = material;
		this.amount = amount;
		this.damage = damage;
		meta = material == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	/**
	 * Returns the stack's own meta, so edits show without setItemMeta; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public void setData(MaterialData data) {
		this.data = data;
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
		this.enchantments.putAll(enchantments);
	}

	@Override
	public String toString() {
		return amount + "x " + material + ":" + damage + " " + meta.name + (meta.lore != null ? " " + meta.lore : "") + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
