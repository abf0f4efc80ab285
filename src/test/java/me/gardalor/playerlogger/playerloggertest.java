/*
 * Runs the plugin end to end. Before each test the plugins folder is deleted, a consoleserver is
 * installed as the Bukkit server and the plugin is enabled. Then call turns console-style lines
 * into events, and read fetches the log files that result so they can be compared. read masks
 * timestamps so the expected text can be exact. After each test the process's open descriptors are
 * scanned to check that no file under plugins/PlayerLogger stays open.
 */
package me.gardalor.playerlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.consoleserver;

public class playerloggertest {
	@Before
	public void enable() {
		delete(new File("plugins"));
		// consoleserver's constructor recreates the plugins folder that delete just removed, so
		// onEnable starts with no config.
		Bukkit.setServer(new consoleserver());
		new playerlogger().onEnable();
	}

	@After
	public void noLogFileIsLeftOpen() throws IOException {
		// Each entry in /proc/self/fd, a Linux feature, is a link to a file this process holds
		// open, and getCanonicalPath resolves it to that file's path.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().contains("plugins/PlayerLogger"));
		}
	}

	/**
	 * Children go first because File.delete fails on a non-empty directory, and a failed delete
	 * only returns false, which is ignored here.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	static void call(String line) {
		Bukkit.getServer().getPluginManager().callEvent(consoleserver.event(line));
	}

	static String read(String path) throws IOException {
		// Replaces each stamp shaped as two digits, a dash, two digits, a space and eight digits
		// or colons with <time>.
		return Files.readString(new File("plugins/PlayerLogger/" + path).toPath()).replaceAll("\\d\\d-\\d\\d [\\d:]{8}", "<time>");
	}

	static void configure(String text) throws IOException {
		Files.writeString(new File("plugins/PlayerLogger/config.properties").toPath(), text);
	}

	@Test
	public void enableMakesFoldersAndDefaultConfigAndKeepsAnExistingOne() throws IOException {
		assertTrue(new File("plugins/PlayerLogger/Users").isDirectory());
		String config = read("config.properties");
		for (String key : new String[] {"LogPlayerLogin", "LogPlayerLogout", "LogPlayerChat", "LogPlayerCommand", "LogPlayerDeath"}) {
			assertTrue(key, config.contains(key + "=true\n"));
		}
		configure("LogPlayerChat=false\n");
		new playerlogger().onEnable();
		// The second enable must leave the rewritten file exactly as it was.
		assertEquals("LogPlayerChat=false\n", read("config.properties"));
	}

	@Test
	public void joinIsLoggedWithAddressAndTruncatedPosition() throws IOException {
		call("join Steve world 12.9 64 -3.7 127.0.0.1");
		// 12.9 and -3.7 become 12 and -3, so coordinates are cut toward zero, not floored.
		assertEquals("[world]Steve joined: 127.0.0.1 (12 64 -3) (<time>)\n", read("Users/Steve.properties"));
	}

	@Test
	public void quitIsLogged() throws IOException {
		call("quit Steve world 12.9 64 -3.7");
		assertEquals("[world]Steve quit: (<time>)\n", read("Users/Steve.properties"));
	}

	@Test
	public void chatIsLogged() throws IOException {
		call("chat Steve world 12.9 64 -3.7 hello there");
		assertEquals("[world]Steve said: hello there  (12 64 -3) (<time>)\n", read("Users/Steve.properties"));
	}

	@Test
	public void commandIsLogged() throws IOException {
		call("command Steve world 12.9 64 -3.7 /home base");
		assertEquals("[world]Steve command: /home base  (12 64 -3) (<time>)\n", read("Users/Steve.properties"));
	}

	@Test
	public void aSwitchSetToFalseStopsOnlyItsOwnLines() throws IOException {
		configure("LogPlayerLogin=true\nLogPlayerChat=false\n");
		call("join Steve world 1 2 3 127.0.0.1");
		call("chat Steve world 1 2 3 hello");
		assertEquals("[world]Steve joined: 127.0.0.1 (1 2 3) (<time>)\n", read("Users/Steve.properties"));
	}

	@Test
	public void deathIsLoggedToThePlayersFile() throws IOException {
		call("death Alex world -0.5 70 8.2 Alex fell from a high place");
		assertEquals("[world]Alex Died. Alex fell from a high place (0 70 8) (<time>)\n", read("Users/Alex.properties"));
	}

	@Test
	public void consoleCommandIsLoggedToTheSharedFile() throws IOException {
		call("say hi");
		assertEquals("[Console]say hi <time>\n", read("ConsoleCommands.properties"));
	}
}
