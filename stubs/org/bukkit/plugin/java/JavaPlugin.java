// A stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String toString() {
		Properties yml = new Properties();
		try {
			// Parses plugin.yml as properties, while Bukkit uses the YAML-parsed plugin
			// description.
			yml.load(getClass().getResourceAsStream("/plugin.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return yml.getProperty("name") + " v" + yml.getProperty("version");
	}
}
