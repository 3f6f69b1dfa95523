/*
 * Runs a free-for-all PvP mode as a single plugin class that is both the event listener and the
 * /ffa command executor. Startup creates the YAML config if it is absent, registers the class,
 * starts a repeating NoLag task and restores the saved spawn. Joins and respawns hand out a fixed
 * iron kit built with ItemBuilder, move the player to the spawn when one is set, and record a time
 * in lastRespawn. onDamage reads that time to give seven seconds of protection, and onQuit removes
 * it. The enabled flag, flipped by /ffa toggle, gates every handler except chat and death
 * messages.
 */
package de.gartaTor.FFA;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class FFA extends JavaPlugin implements Listener {

	public static String prefix = "§3FFA §8»§7 ";
	/**
	 * Maps each player to the millisecond time of their latest join or respawn. Entries are added
	 * in onJoin and onRespawn and removed in onQuit.
	 */
	public HashMap<Player, Long> lastRespawn;
	/**
	 * Stays false until onEnable sets it, and is flipped afterwards only by /ffa toggle.
	 */
	boolean enabled;

	/**
	 * The configuration is loaded once, when the class is initialised. If the file is missing, the
	 * result is an empty configuration, which onEnable then writes out.
	 */
	public static File file = new File("plugins/FFA", "config.yml");
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(file);

	/**
	 * Null until the config holds a world name or /ffa setspawn runs. onJoin and onRespawn check
	 * for null before using it.
	 */
	public Location spawn;

	@Override
	public void onEnable() {

		if (!file.exists()) {
			try {

				// Copying defaults before saving writes out whatever defaults the configuration
				// holds, and the save creates the file on disk.
				config.options().copyDefaults(true);
				config.save(file);
				Bukkit.getConsoleSender().sendMessage(prefix + "Config-File has been created!");
			} catch (IOException e) {
				Bukkit.getConsoleSender().sendMessage(prefix + "Config-File could not be created!");
				e.printStackTrace();
			}
		}

		// The flag and the map are set up before registerEvents, so the first event that arrives
		// already finds them initialised.
		enabled = true;
		lastRespawn = new HashMap<>();
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("ffa").setExecutor(this);
		// Runs NoLag on the main thread, first 200 ticks (about ten seconds) after enable and then
		// every 20 ticks (about one second).
		Bukkit.getScheduler().runTaskTimer(this, new NoLag(), 200, 20);
		// Spawn stays unset until /ffa setspawn has been used
		if (config.getString("spawn.world") != null)
			spawn = new Location(Bukkit.getWorld(config.getString("spawn.world")), config.getDouble("spawn.x"), config.getDouble("spawn.y"), config.getDouble("spawn.z"));
		
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if (event.getPlayer().isOp())
			Bukkit.getOnlinePlayers().forEach(player -> {
				player.sendMessage("§4Admin §8| §4" + event.getPlayer().getName() + " §8»§7 " + event.getMessage());
			});
		else
			Bukkit.getOnlinePlayers().forEach(player -> {
				player.sendMessage("§9" + event.getPlayer().getName() + " §8»§7 " + event.getMessage());
			});
		event.setCancelled(true);
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		// Gives the same kit as onJoin but does not clear the inventory first. addItem puts the
		// sword, apples and beef into free slots next to anything still held, while each armour
		// piece overwrites its slot.
		if (enabled) {
			event.getPlayer().getInventory().addItem(new ItemBuilder(Material.IRON_SWORD).setAmount(1).setName("§4Baseball-Schläger").build());
			event.getPlayer().getInventory().setHelmet(new ItemBuilder(Material.IRON_HELMET).setAmount(1).setName("§4Kappe").build());
			event.getPlayer().getInventory().setChestplate(new ItemBuilder(Material.IRON_CHESTPLATE).setAmount(1).setName("§4T-Shirt").build());
			event.getPlayer().getInventory().setLeggings(new ItemBuilder(Material.IRON_LEGGINGS).setAmount(1).setName("§4Hose").build());
			event.getPlayer().getInventory().setBoots(new ItemBuilder(Material.IRON_BOOTS).setAmount(1).setName("§4Sandalen").build());
			event.getPlayer().getInventory().addItem(new ItemBuilder(Material.GOLDEN_APPLE).setAmount(3).setName("§4Energy-Drink").build());
			event.getPlayer().getInventory().addItem(new ItemBuilder(Material.COOKED_BEEF).setAmount(16).setName("§4Fast-Food").build());
			// Restarts the seven-second protection window that onDamage checks.
			lastRespawn.put(event.getPlayer(), System.currentTimeMillis());
			// Without a stored spawn, the server's normal respawn location is kept.
			if (spawn != null)
				event.setRespawnLocation(spawn);
		}
		
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if (enabled) {
			if (event.getPlayer().isOp()) {
				event.setJoinMessage("§4Admin §8| §4" + event.getPlayer().getName() + " §8»§a ist dem Spiel beigetreten!");
				// Only operators get this reminder, because onCommand rejects everyone else.
				if (spawn == null)
					event.getPlayer().sendMessage(prefix + "Setze den spawn mit §3/ffa setspawn§7!");
			} else
				event.setJoinMessage("§9" + event.getPlayer().getName() + " §8»§a ist dem Spiel beigetreten!");
			// Puts the player into a tab team and reassigns the main scoreboard to everyone
			// online.
			setTab(event.getPlayer());
			// Joining also starts the seven-second protection window.
			lastRespawn.put(event.getPlayer(), System.currentTimeMillis());
			
			if (spawn != null)
				event.getPlayer().teleport(spawn);
		
			// Clearing first means a rejoining player holds exactly one kit, with nothing stacked
			// on what they had before.
			event.getPlayer().getInventory().clear();
			event.getPlayer().getInventory().addItem(new ItemBuilder(Material.IRON_SWORD).setAmount(1).setName("§4Baseball-Schläger").build());
			event.getPlayer().getInventory().setHelmet(new ItemBuilder(Material.IRON_HELMET).setAmount(1).setName("§4Kappe").build());
			event.getPlayer().getInventory().setChestplate(new ItemBuilder(Material.IRON_CHESTPLATE).setAmount(1).setName("§4T-Shirt").build());
			event.getPlayer().getInventory().setLeggings(new ItemBuilder(Material.IRON_LEGGINGS).setAmount(1).setName("§4Hose").build());
			event.getPlayer().getInventory().setBoots(new ItemBuilder(Material.IRON_BOOTS).setAmount(1).setName("§4Sandalen").build());
			event.getPlayer().getInventory().addItem(new ItemBuilder(Material.GOLDEN_APPLE).setAmount(3).setName("§4Energy-Drink").build());
			event.getPlayer().getInventory().addItem(new ItemBuilder(Material.COOKED_BEEF).setAmount(16).setName("§4Fast-Food").build());
		}
		
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		if (enabled) {
			if (event.getPlayer().isOp())
				event.setQuitMessage("§4Admin §8| §4" + event.getPlayer().getName() + " §8»§c hat das Spiel verlassen!");
			
			else
				event.setQuitMessage("§9" + event.getPlayer().getName() + " §8»§c hat das Spiel verlassen!");
			
			// Drops the player's protection timestamp so the map keeps no entries for players who
			// have left.
			lastRespawn.remove(event.getPlayer());
		}
	}
		
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		// Only hits where both sides are players are filtered; any other victim or damager returns
		// early. The victim is checked first. For a respawn at t=1000 ms, a hit at 7999 gives
		// 1000+7000=8000 > 7999 and is cancelled, while a hit at 8000 gets through.
		if (enabled) {
			if (!(event.getEntity() instanceof Player))
				return;
			
			Player player = (Player) event.getEntity();
			
			if (!(event.getDamager() instanceof Player))
				return;
				
			Player damager = (Player) event.getDamager();
			
			if (lastRespawn.containsKey(player)) {
				
				Long time = System.currentTimeMillis();
				Long lastRespawnTime = lastRespawn.get(player);
				
				if (lastRespawnTime + 7000 > time) {
					damager.sendMessage(prefix + "§cDieser Spieler ist noch im Respawn-Schutz!");
					event.setCancelled(true);
				}

			}
			// The attacker's own protection is checked only if the event is not already cancelled.
			// An attacker who hits a protected victim therefore gets one message, not two.
			if (!event.isCancelled() && lastRespawn.containsKey(damager)) {
				
				Long time = System.currentTimeMillis();
				Long lastRespawnTime = lastRespawn.get(damager);
				if (lastRespawnTime + 7000 > time) {
					damager.sendMessage(prefix + "§cIm Resapwn-Schutz darfst du keinen Spieler angreifen!");
					event.setCancelled(true);
				}
			
			}

		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		// getLastDamageCause can be null. cause then stays null and falls through to the generic
		// message in the final else. This handler runs even while the plugin is toggled off.
		EntityDamageEvent lastDamage = event.getEntity().getLastDamageCause();
		EntityDamageEvent.DamageCause cause = lastDamage != null ? lastDamage.getCause() : null;
		if (cause == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7starb an einer Explosion!");

		} else if (cause == EntityDamageEvent.DamageCause.CONTACT) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7starb an einem Block!");

		} else if (cause == EntityDamageEvent.DamageCause.DROWNING) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7ist ertrunken!");

		} else if (cause == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7wurde von jemandem ermordet!");

		} else if (cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7starb an einer Explosion");

		} else if (cause == EntityDamageEvent.DamageCause.FALL) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7hat sich mit der Höhe verschätzt!");

		} else if (cause == EntityDamageEvent.DamageCause.FALLING_BLOCK) {
			event.setDeathMessage(prefix + "§7Alles Gute kommt von oben, §3" + event.getEntity().getName() + "§7!");

		} else if (cause == EntityDamageEvent.DamageCause.FIRE) {
			event.setDeathMessage(prefix + "§7Mit Feuer spielt man nicht, §3" + event.getEntity().getName() + "§7!");

		} else if (cause == EntityDamageEvent.DamageCause.FIRE_TICK) {
			event.setDeathMessage(prefix + "§7Mit Feuer spielt man nicht, §3" + event.getEntity().getName() + "§7!");

		} else if (cause == EntityDamageEvent.DamageCause.LAVA) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7hat versucht, in Lava zu baden!");

		} else if (cause == EntityDamageEvent.DamageCause.LIGHTNING) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7hat die 10.000.000 Volt nicht überlebt!");

		} else if (cause == EntityDamageEvent.DamageCause.MAGIC) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7ist an §kBLABLABLA §r§7gestroben!");

		} else if (cause == EntityDamageEvent.DamageCause.POISON) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7ging es nicht gut!");

		} else if (cause == EntityDamageEvent.DamageCause.PROJECTILE) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7wurde erschossen!");

		} else if (cause == EntityDamageEvent.DamageCause.STARVATION) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7ist verhungert!");

		} else if (cause == EntityDamageEvent.DamageCause.SUFFOCATION) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " s§7tarb in einem Block!");

		} else if (cause == EntityDamageEvent.DamageCause.SUICIDE) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7hatte Lust zu sterben!");

		} else if (cause == EntityDamageEvent.DamageCause.THORNS) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7starb an Dornen!");

		} else if (cause == EntityDamageEvent.DamageCause.VOID) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7ist aus der Welt gefallen!");

		} else if (cause == EntityDamageEvent.DamageCause.WITHER) {
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7musste von uns gehen!");

		} else
			event.setDeathMessage(prefix + "§3" + event.getEntity().getName() + " §7ist gestorben!");

	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if (enabled) {
			// Every player, operators included, is blocked while enabled. The arena can be edited
			// only after /ffa toggle.
			event.setCancelled(true);
			event.getPlayer().sendMessage(prefix + "§cDu darfst keine Blöcke zerstören!");
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		if (enabled) {
			event.setCancelled(true);
			event.getPlayer().sendMessage(prefix + "§cDu darfst keine Blöcke platzieren!");
		}
	}
	
	int i = 11;
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ffa")) {
			
			if (!(sender instanceof Player)) {
				sender.sendMessage(prefix + "§cDu musst ein Spieler sein!");
				return true;
			}
			
			Player player = (Player) sender;
			
			if (!player.isOp()) {
				sender.sendMessage(prefix + "§cDazu hast du keine Rechte!");
				return true;
			}
			
			if (args.length == 0) {
				player.sendMessage(prefix + "/ffa toggle");
				player.sendMessage(prefix + "/ffa setspawn");
				return true;
			}
			
			if (args.length == 1) {
				
				if (args[0].equalsIgnoreCase("toggle")) {
					if (enabled) {
						enabled = false;
						player.sendMessage(prefix + "§cDu hast Funktionen des Plugins deaktiviert!");
					} else {
						enabled = true;
						player.sendMessage(prefix + "§aDu hast Funktionen des Plugins aktiviert!");
					}

				} else if (args[0].equalsIgnoreCase("setspawn")) {
					
					// Only the world name and x, y, z are stored. Yaw and pitch are dropped, so
					// players arrive at spawn facing a fixed direction.
					config.set("spawn.world", player.getLocation().getWorld().getName());
					config.set("spawn.x", player.getLocation().getX());
					config.set("spawn.y", player.getLocation().getY());
					config.set("spawn.z", player.getLocation().getZ());
					try {
						config.save(file);
						player.sendMessage(prefix + "§aSpawn gesetzt!");
					} catch (IOException e) {
						player.sendMessage(prefix + "§cSpawn konnte nicht gesetzt werden!");
						e.printStackTrace();
					}
					// The in-memory spawn is replaced whether or not the save succeeded. The new
					// point takes effect at once even if the file was not written.
					spawn = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ());

				} else {
					player.sendMessage(prefix + "/ffa toggle");
					player.sendMessage(prefix + "/ffa setspawn");
					return true;
				}

			} else {
				player.sendMessage(prefix + "/ffa toggle");
				player.sendMessage(prefix + "/ffa setspawn");
				return true;
			}

		}
		return true;
	}

	@Deprecated
	public void restart(File script) {
		getServer().shutdown();
		Thread shutdownHook = new Thread() {
			public void run() {
				try {
					String os = System.getProperty("os.name").toLowerCase();
					if (os.contains("win"))
						Runtime.getRuntime().exec("cmd /c start " + script.getPath());
					else
						Runtime.getRuntime().exec(new String[] { "sh", script.getPath() });
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		shutdownHook.setDaemon(true);
		Runtime.getRuntime().addShutdownHook(shutdownHook);
		System.exit(0);
	}

	/**
	 * Puts an operator into the admin team and anyone else into the player team, creating each
	 * team on the main scoreboard the first time it is needed. Because teams persist on that
	 * scoreboard, the prefix is set only at creation. Afterwards the main scoreboard is assigned
	 * to all online players so every tab list shows the prefixes.
	 */
	public void setTab(Player player) {
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		if (player.isOp()) {
			Team team = board.getTeam("admin");
			if (team == null) {
				team = board.registerNewTeam("admin");
				team.setPrefix("§4Admin §8| §4");
			}
			team.addPlayer(player);
		} else {
			Team team = board.getTeam("player");
			if (team == null) {
				team = board.registerNewTeam("player");
				team.setPrefix("§9");
			}
			team.addPlayer(player);
		}
		for (Player players : Bukkit.getOnlinePlayers())
			players.setScoreboard(board);

	}

}
