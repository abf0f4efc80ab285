package me.gardalor.playerlogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * PlayerLogger plugin main class
 */
public class playerlogger extends JavaPlugin {
	private final plelistener elistener = new plelistener(); // Event Listener
	private final plplistener plistener = new plplistener(); // Player Listener
	Logger log = Logger.getLogger("Minecraft"); // Minecraft Logger
	File config = new File("plugins/PlayerLogger/config.properties"); // Config File
	File maindir = new File("plugins/PlayerLogger/"); // Main dir
	File subdir = new File("plugins/PlayerLogger/Users"); // Sub dir
	File banned = new File("plugins/PlayerLogger/bannedblocks.txt"); // Banned Blocks file
	Properties props = new Properties(); // Config properties
	
	@Override
	public void onDisable() {
		//Shutting down the plugin.
		log.info("PlayerLogger has been disabled!");
	}

	@Override
	public void onEnable() {
		//Creating directories.
		
		// Create the Plugins/PlayerLogger directory
		if (!maindir.exists()){
			// mkdir creates a single level, so the main directory must exist before Users is made
			// inside it.
			maindir.mkdir();
		}
		//Create our Plugins/PlayerLogger/Users directory
		
		if (!subdir.exists()){
			subdir.mkdir();
		}

		
		//Create config file... 

		if(!config.exists()){
			// Defaults are written only when no config file exists; an existing file is left
			// untouched.
			try {
				config.createNewFile();
				FileOutputStream out = new FileOutputStream(config);
				
				FileInputStream in = new FileInputStream(config);
				props.load(in);
				in.close();
				// Every logging switch starts enabled; filehandler reads these keys back on each
				// event.
				props.setProperty("LogPlayerLogin", "true");
				props.setProperty("LogPlayerLogout", "true");
				props.setProperty("LogPlayerChat", "true");
				props.setProperty("LogPlayerCommand", "true");
				props.setProperty("LogPlayerDeath", "true");
				props.store(out, "--LogPlayer Configuration--");
				out.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		

		//Register our events
		Bukkit.getServer().getPluginManager().registerEvents(plistener, this);
		Bukkit.getServer().getPluginManager().registerEvents(elistener, this);
		log.info(this + " has been enabled!");

		
	}
}
