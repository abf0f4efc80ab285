/*
 * Hands each player join, quit, chat message and command to its own static filehandler method.
 * Each call passes the player name, the world name and the raw x, y, z doubles of the location
 * read when the event arrives. Join also passes the player's IP address as text, chat and command
 * pass the event's message, and quit passes nothing more.
 */
package me.gardalor.playerlogger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * PlayerLogger player listener: hands joins, quits, chat and commands to filehandler
 */
public class plplistener implements Listener {
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		Location loc = player.getLocation();
		// The nested getAddress calls take the socket address, drop its port and give the IP as
		// text, such as 127.0.0.1.
		filehandler.logLogin(player.getName(), loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ(), player.getAddress().getAddress().getHostAddress());
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		Location loc = player.getLocation();
		filehandler.logLogout(player.getName(), loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		Location loc = player.getLocation();
		filehandler.logChat(player.getName(), event.getMessage(), loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		Location loc = player.getLocation();
		filehandler.logPlayerCommand(player.getName(), event.getMessage(), loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}
}
