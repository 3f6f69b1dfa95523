/*
 * Runs the FFA plug-in end to end. Each test feeds a script of text actions such as join, cmd,
 * hit, die, tick and list to a new org.bukkit.Server, captures its UTF-8 output and checks that
 * the expected lines appear in order. Before every test the config file is deleted and the static
 * FFA.config is reloaded, so no saved spawn leaks from one test into the next.
 */
package de.gartaTor.FFA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Test;

public class FFATest {

	/**
	 * What list prints for a player holding the kit: slot, amount, material:damage and display
	 * name, one line per filled slot; slots 36 to 39 hold boots, leggings, chestplate and helmet.
	 */
	static final String KIT = "  0: 1x IRON_SWORD:0 §4Baseball-Schläger\n  1: 3x GOLDEN_APPLE:0 §4Energy-Drink\n  2: 16x COOKED_BEEF:0 §4Fast-Food\n  36: 1x IRON_BOOTS:0 §4Sandalen\n  37: 1x IRON_LEGGINGS:0 §4Hose\n  38: 1x IRON_CHESTPLATE:0 §4T-Shirt\n  39: 1x IRON_HELMET:0 §4Kappe\n";

	@Before
	public void freshStart() {
		FFA.file.delete();
		restartJvm();
	}

	// FFA loads its config as its class is loaded, once a JVM
	private void restartJvm() {
		// A missing file yields an empty config, so the plug-in then sees no spawn.
		FFA.config = YamlConfiguration.loadConfiguration(FFA.file);
	}

	/**
	 * Each call builds a new Server, which becomes Bukkit.server and enables the plug-in anew, so
	 * players, dropped items and scheduled tasks never carry over between calls.
	 */
	private String play(String actions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(new PrintStream(out, true, "UTF-8")).play(new BufferedReader(new StringReader(actions)));
		return out.toString("UTF-8");
	}

	private static String ffa(String receiver, String message) {
		return "[" + receiver + "] " + FFA.prefix + message;
	}

	/**
	 * Each search starts just past the previous match, so a line expected three times, like the
	 * usage text, must be printed three separate times.
	 */
	private static void assertInOrder(String out, String... lines) {
		int at = 0;
		for (String line : lines) {
			at = out.indexOf(line, at);
			assertTrue("missing in order: " + line + "\n" + out, at >= 0);
			at += line.length();
		}
	}

	@Test
	public void startCreatesTheConfigAndReadsTheSavedSpawn() throws Exception {
		assertInOrder(play(""), ffa("Console", "Config-File has been created!"));
		assertTrue(FFA.file.isFile());
		// A spawn written by hand and reloaded: the join below lands there, and no creation notice
		// follows.
		Files.write(FFA.file.toPath(), "spawn: {world: world, x: 5.5, y: 70, z: -3}\n".getBytes("UTF-8"));
		restartJvm();
		String out = play("join Alice\nlist\n");
		assertFalse(out.contains("Config-File"));
		assertInOrder(out, "Alice at world 5.5 70.0 -3.0");
	}

	@Test
	public void ffaCommand() throws Exception {
		// No argument, an unknown one and toggle with an extra word each give the usage; toggle
		// turns the functions off, then on; non-op Bob is refused; the console is told it must be
		// a player.
		String out = play("join Alice op\njoin Bob\ncmd Alice ffa\ncmd Alice ffa foo\ncmd Alice ffa toggle now\ncmd Alice ffa toggle\ncmd Alice ffa toggle\ntp Alice 1 2 3\ncmd Alice ffa setspawn\ncmd Bob ffa toggle\ncmd console ffa\n");
		String usage = ffa("Alice", "/ffa toggle\n") + ffa("Alice", "/ffa setspawn\n");
		assertInOrder(out, usage, usage, usage, ffa("Alice", "§cDu hast Funktionen des Plugins deaktiviert!"), ffa("Alice", "§aDu hast Funktionen des Plugins aktiviert!"),
				ffa("Alice", "§aSpawn gesetzt!"), ffa("Bob", "§cDazu hast du keine Rechte!"), ffa("Console", "§cDu musst ein Spieler sein!"));
		assertEquals(3.0, YamlConfiguration.loadConfiguration(FFA.file).getDouble("spawn.z"), 0);
	}

	@Test
	public void joinGivesMessagesTabPrefixKitAndSpawn() throws Exception {
		// Only the op gets the setspawn hint, and only before a spawn exists; on rejoin Alice
		// lands at the saved 1 2 3, not at 9 9 9 where she left.
		String out = play("join Alice op\njoin Bob\nlist\ntp Alice 1 2 3\ncmd Alice ffa setspawn\ntp Alice 9 9 9\nquit Alice\njoin Alice\nlist\n");
		String hint = "Setze den spawn mit §3/ffa setspawn§7!";
		assertInOrder(out, ffa("Alice", hint), "[Console] §4Admin §8| §4Alice §8»§a ist dem Spiel beigetreten!", "[Console] §9Bob §8»§a ist dem Spiel beigetreten!",
				"§4Admin §8| §4Alice at world 0.0 64.0 0.0\n" + KIT, "§9Bob at world 0.0 64.0 0.0\n" + KIT, "§4Admin §8| §4Alice at world 1.0 2.0 3.0\n" + KIT);
		assertEquals(out.indexOf(hint), out.lastIndexOf(hint));
	}

	@Test
	public void quitMessages() throws Exception {
		// Alice's quit reaches Bob, while Bob's quit reaches only the console.
		assertInOrder(play("join Alice op\njoin Bob\nquit Alice\nquit Bob\n"), "[Bob] §4Admin §8| §4Alice §8»§c hat das Spiel verlassen!", "[Console] §9Bob §8»§c hat das Spiel verlassen!");
	}

	@Test
	public void chatFormat() throws Exception {
		String out = play("join Alice op\njoin Bob\nchat Alice hallo\nchat Bob na du\n");
		assertInOrder(out, "[Bob] §4Admin §8| §4Alice §8»§7 hallo", "[Alice] §9Bob §8»§7 na du");
		// The server's own "<name> text" line must not appear.
		assertFalse(out.contains("<"));
	}

	@Test
	public void respawnGivesTheKitAtTheSpawn() throws Exception {
		assertInOrder(play("join Alice op\ntp Alice 1 2 3\ncmd Alice ffa setspawn\ntp Alice 9 9 9\ndie Alice LAVA\nlist\n"), "Alice at world 1.0 2.0 3.0\n" + KIT);
	}

	@Test
	public void respawnProtection() throws Exception {
		// Bob has just joined, so Alice's first hit is refused; after 8 real seconds it passes;
		// Bob's death renews his protection, so his own hit is refused and so is Alice's next one.
		String out = play("join Alice\njoin Bob\nhit Alice Bob\nsleep 8\nhit Alice Bob\ndie Bob FALL\nhit Bob Alice\nhit Alice Bob\n");
		String victim = ffa("Alice", "§cDieser Spieler ist noch im Respawn-Schutz!\nhit cancelled\n"), attacker = ffa("Bob", "§cIm Resapwn-Schutz darfst du keinen Spieler angreifen!\nhit cancelled\n");
		assertInOrder(out, victim, "hit allowed\n", attacker, victim);
		assertEquals(out.indexOf(attacker), out.lastIndexOf(attacker));
	}

	@Test
	public void deathMessages() throws Exception {
		// DROWNING has its own text, while CUSTOM falls back to the general one.
		assertInOrder(play("join Alice\ndie Alice DROWNING\ndie Alice CUSTOM\n"), ffa("Console", "§3Alice §7ist ertrunken!"), ffa("Console", "§3Alice §7ist gestorben!"));
	}

	@Test
	public void blocksAreProtectedWhileTheFunctionsAreOn() throws Exception {
		// With the functions off, breaking and placing are allowed and Bob joins with the default
		// message and no kit, since no slot lines follow his list entry.
		String out = play("join Alice op\nbreak Alice\nplace Alice\ncmd Alice ffa toggle\nbreak Alice\nplace Alice\njoin Bob\nlist\ncmd Alice ffa toggle\nbreak Alice\n");
		assertInOrder(out, ffa("Alice", "§cDu darfst keine Blöcke zerstören!\nbreak cancelled"), ffa("Alice", "§cDu darfst keine Blöcke platzieren!\nplace cancelled"),
				"break allowed", "place allowed", "[Console] Bob joined the game\n", "\nBob at world 0.0 64.0 0.0\n[Alice]");
		assertTrue(out.endsWith("break cancelled\n"));
	}

	@Test
	public void noLagCountsDownThenRemovesTheDroppedItems() throws Exception {
		// The death drops the seven kit stacks; the ticks let the countdown run from 60 seconds
		// down to 1 before all seven items are removed.
		assertInOrder(play("join Alice op\ncmd Alice ffa setspawn\ndie Alice FALL\ntick 6220\n"), ffa("Console", "Alle Items werden in §360 Sekunde(n) §7entfernt!"), "§330 Sek", "§315 Sek",
				"§35 Sek", "§33 Sek", "§32 Sek", "§31 Sek", ffa("Console", "Es wurde(n) §37 Item(s) §7entfernt!"));
		assertTrue(Bukkit.getWorld("world").getEntities().isEmpty());
	}

	@Test
	public void itemBuilder() throws Exception {
		Enchantment sharpness = new Enchantment();
		assertEquals("1x IRON_SWORD:3 null [scharf] {" + sharpness + "=5}", new ItemBuilder(Material.IRON_SWORD).setLore("scharf").setEnchantment(sharpness, 5).setDamage((short) 3).build().toString());
		assertEquals("Alice", ((SkullMeta) new ItemBuilder(Material.IRON_SWORD).createSkull("Alice").getItemMeta()).owner);
		play("join Alice\njoin Bob\n");
		Iterator<Player> online = Bukkit.getOnlinePlayers().iterator();
		Player alice = online.next(), bob = online.next();
		// The asserts expect the one-player give to fill Alice's slot 0, and the two-player give
		// to put a skull in slot 3 of each player, the first slot after the three kit stacks.
		new ItemBuilder(Material.SKULL_ITEM).give(alice);
		new ItemBuilder(Material.SKULL_ITEM).give(alice, bob);
		assertEquals(Material.SKULL_ITEM, alice.getInventory().slots[0].material);
		assertEquals(Material.SKULL_ITEM, alice.getInventory().slots[3].material);
		assertEquals(Material.SKULL_ITEM, bob.getInventory().slots[3].material);
	}
}
