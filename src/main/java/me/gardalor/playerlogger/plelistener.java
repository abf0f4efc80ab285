/*
 * Passes each player death and each console command straight to static filehandler methods: a
 * death goes with the player's name, the death message, the world name and the raw x, y, z
 * doubles, and a console command goes with only its text.
 */
package me.gardalor.playerlogger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.server.ServerCommandEvent;

/**
 * PlayerLogger event listener: hands deaths and console commands to filehandler
 */
public class plelistener implements Listener {
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		Location loc = player.getLocation();
		filehandler.logPlayerDeath(player.getName(), event.getDeathMessage(), loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}

	@EventHandler
	public void onServerCommand(ServerCommandEvent event) {
		filehandler.logConsole(event.getCommand());
	}
}
