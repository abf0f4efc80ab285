// A stand-in for the Bukkit API.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;

public interface Player {
	String getName();

	Location getLocation();

	InetSocketAddress getAddress();
}
