package de.gartaTor.FFA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class FFATest {

	@Before
	public void freshStart() {
		FFA.file.delete();
		restartJvm();
	}

	// FFA loads its config as its class is loaded, once a JVM
	private void restartJvm() {
		FFA.config = YamlConfiguration.loadConfiguration(FFA.file);
	}

	private String play(String actions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(new PrintStream(out, true, "UTF-8")).play(new BufferedReader(new StringReader(actions)));
		return out.toString("UTF-8");
	}

	private static String ffa(String receiver, String message) {
		return "[" + receiver + "] " + FFA.prefix + message;
	}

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
		Files.write(FFA.file.toPath(), "spawn: {world: world, x: 5.5, y: 70, z: -3}\n".getBytes("UTF-8"));
		restartJvm();
		String out = play("join Alice\nlist\n");
		assertFalse(out.contains("Config-File"));
		assertInOrder(out, "Alice at world 5.5 70.0 -3.0");
	}
}
