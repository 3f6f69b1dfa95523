// Bukkit API stand-in: a server that enables the plug-in in plugin.yml and plays the actions read from its console.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final PrintStream out;
	final World world = new World("world");
	final Location spawn = new Location(world, 0, 64, 0);
	final List<Player> players = new ArrayList<>();
	private final Map<String, Player> known = new HashMap<>();
	final ConsoleCommandSender console = new ConsoleCommandSender();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final JavaPlugin plugin;
	private boolean running = true;

	public Server(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
			plugin.commands.put((String) name, new PluginCommand((String) name));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Server(new PrintStream(System.out, true, "UTF-8")).play(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	public void play(BufferedReader in) throws IOException, InterruptedException {
		String line;
		while (running && (line = in.readLine()) != null)
			try {
				act(line.trim().split(" +"));
			} catch (RuntimeException e) {
				out.println("Error: " + e);
			}
	}

	public void shutdown() {
		running = false;
	}

	private void act(String[] a) throws InterruptedException {
		switch (a[0]) {
		case "join":
			Player joining = known.computeIfAbsent(a[1], name -> new Player(name, a.length > 2 && a[2].equals("op"), spawn));
			players.add(joining);
			broadcast(pluginManager.callEvent(new PlayerJoinEvent(joining, a[1] + " joined the game")).joinMessage);
			break;
		case "quit":
			Player quitting = player(a[1]);
			PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(quitting, a[1] + " left the game"));
			players.remove(quitting);
			broadcast(quit.quitMessage);
			break;
		case "chat":
			String text = String.join(" ", Arrays.asList(a).subList(2, a.length));
			// Broadcasts a fixed "<name> text" line with the original text, whereas Bukkit uses
			// the event's format and message.
			if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player(a[1]), text)).cancelled)
				broadcast("<" + a[1] + "> " + text);
			break;
		case "cmd":
			CommandSender sender = a[1].equals("console") ? console : player(a[1]);
			PluginCommand command = plugin.getCommand(a[2]);
			if (command == null)
				sender.sendMessage("Unknown command: " + a[2]);
			else
				command.executor.onCommand(sender, command, a[2], Arrays.copyOfRange(a, 3, a.length));
			break;
		case "tp":
			Player moving = player(a[1]);
			moving.teleport(new Location(moving.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
			break;
		case "hit":
			Player victim = player(a[2]);
			// Only records the hit as the last damage cause; no health is lost, unlike Bukkit.
			EntityDamageByEntityEvent hit = pluginManager.callEvent(new EntityDamageByEntityEvent(player(a[1]), victim));
			if (!hit.isCancelled())
				victim.lastDamageCause = hit;
			report("hit", hit.isCancelled());
			break;
		case "die":
			Player dying = player(a[1]);
			dying.lastDamageCause = new EntityDamageEvent(dying, EntityDamageEvent.DamageCause.valueOf(a[2]));
			// Drops every stack and clears the inventory before the death event, so listeners
			// cannot edit the drops as Bukkit's drop list allows.
			for (ItemStack stack : dying.getInventory().slots)
				if (stack != null)
					dying.getWorld().entities.add(new Item(dying.getLocation(), stack));
			dying.getInventory().clear();
			broadcast(pluginManager.callEvent(new PlayerDeathEvent(dying, a[1] + " died")).deathMessage);
			// Respawns at once, whereas Bukkit waits for the client to respawn.
			dying.teleport(pluginManager.callEvent(new PlayerRespawnEvent(dying, spawn)).respawnLocation);
			break;
		case "break":
			report("break", pluginManager.callEvent(new BlockBreakEvent(player(a[1]))).cancelled);
			break;
		case "place":
			report("place", pluginManager.callEvent(new BlockPlaceEvent(player(a[1]))).cancelled);
			break;
		case "tick":
			for (int tick = Integer.parseInt(a[1]); tick > 0; tick--)
				scheduler.tick();
			break;
		case "sleep":
			Thread.sleep(Long.parseLong(a[1]) * 1000);
			break;
		case "list":
			for (Player player : players) {
				String prefix = "";
				for (Team team : player.scoreboard.teams.values())
					if (team.players.contains(player))
						prefix = team.prefix;
				out.println(prefix + player.getName() + " at " + player.getLocation());
				ItemStack[] slots = player.getInventory().slots;
				for (int slot = 0; slot < slots.length; slot++)
					if (slots[slot] != null)
						out.println("  " + slot + ": " + slots[slot]);
			}
			break;
		case "stop":
			shutdown();
			break;
		default:
			out.println("Unknown action: " + a[0]);
		}
	}

	private Player player(String name) {
		for (Player player : players)
			if (player.getName().equals(name))
				return player;
		throw new IllegalArgumentException(name + " is not online");
	}

	private void broadcast(String message) {
		if (message != null)
			Bukkit.broadcastMessage(message);
	}

	private void report(String action, boolean cancelled) {
		out.println(action + (cancelled ? " cancelled" : " allowed"));
	}
}
