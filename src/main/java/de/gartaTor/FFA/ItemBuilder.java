/*
 * Collects item settings through chained setters and turns them into a Bukkit ItemStack in
 * build(), which FFA uses for every kit item. Each setter only stores its value and returns the
 * builder. build() reads those values without changing them, so one builder can produce fresh
 * stacks repeatedly, which both give methods rely on.
 */
package de.gartaTor.FFA;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class ItemBuilder {

	private Material material;
	private int amount;
	private String[] lore;
	private String name;
	private Map<Enchantment, Integer> enchantment;
	private MaterialData data;
	private short damage;
	private ItemMeta meta;

	/**
	 * Defaults are one item, damage 0, no name, lore, data or meta, and an empty enchantment map.
	 */
	public ItemBuilder(Material material) {
		this.material = material;
		amount = 1;
		lore = null;
		name = null;
		enchantment = new HashMap<Enchantment, Integer>();
		data = null;
		damage = 0;
		meta = null;
	}

	public ItemStack createSkull(String owner) {
		// Ignores this builder's settings and makes a separate skull with damage value 10, then
		// sets the owner on its SkullMeta.
		ItemStack skull = new ItemBuilder(Material.SKULL_ITEM).setDamage((short) 10).build();
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		meta.setOwner(owner);
		skull.setItemMeta(meta);
		return skull;
	}

	public ItemBuilder setAmount(int amount) {
		this.amount = amount;
		return this;
	}

	public ItemBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public ItemBuilder setLore(String... lore) {
		this.lore = lore;
		return this;
	}

	public ItemBuilder setEnchantment(Enchantment enchantment, int level) {
		this.enchantment.put(enchantment, level);
		return this;
	}

	public ItemBuilder setData(MaterialData data) {
		this.data = data;
		return this;
	}

	public ItemBuilder setDamage(short damage) {
		this.damage = damage;
		return this;
	}

	public ItemBuilder setMeta(ItemMeta meta) {
		this.meta = meta;
		return this;
	}

	public ItemStack build() {

		ItemStack itemStack = new ItemStack(material, amount, damage);

		// A meta passed to setMeta is used as given and receives the name and lore. Otherwise the
		// stack's own meta is fetched, edited, and written back by setItemMeta.
		ItemMeta itemMeta = meta != null ? meta : itemStack.getItemMeta();

		if (data != null)
			itemStack.setData(data);

		if (name != null)
			itemMeta.setDisplayName(name);

		if (lore != null)
			itemMeta.setLore(Arrays.asList(lore));

		itemStack.setItemMeta(itemMeta);

		// Unsafe enchanting skips level and item-type checks, so any level stored through
		// setEnchantment is applied as given.
		itemStack.addUnsafeEnchantments(enchantment);

		return itemStack;
	}

	public void give(Player player) {
		// Replaces whatever the player holds in hand, whereas the varargs overload adds the item
		// to free slots.
		player.getInventory().setItemInHand(build());
	}

	public void give(Player... players) {
		for (Player player : players) {
			player.getInventory().addItem(build());
		}
	}
}
