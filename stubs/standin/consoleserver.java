// A stand-in for a Bukkit server: enables the plug-in that plugin.yml names and turns console lines into events.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class consoleserver implements Server, PluginManager {
	private final List<Consumer<Event>> handlers = new ArrayList<>();

	public consoleserver() {
		new File("plugins").mkdir();
	}

	public static void main(String[] args) throws Exception {
		Properties yml = new Properties();
		yml.load(consoleserver.class.getResourceAsStream("/plugin.yml"));
		consoleserver server = new consoleserver();
		Bukkit.setServer(server);
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop")) {
			server.callEvent(event(line));
		}
		plugin.onDisable();
	}

	public static Event event(String line) {
		String[] w = line.split(" ", 7);
		String rest = w.length > 6 ? w[6] : null;
		switch (w[0]) {
			case "join": return new PlayerJoinEvent(player(w, new InetSocketAddress(rest, 0)));
			case "quit": return new PlayerQuitEvent(player(w, null));
			case "chat": return new AsyncPlayerChatEvent(player(w, null), rest);
			case "command": return new PlayerCommandPreprocessEvent(player(w, null), rest);
			case "death": return new PlayerDeathEvent(player(w, null), rest);
			default: return new ServerCommandEvent(line);
		}
	}

	private static Player player(String[] w, InetSocketAddress address) {
		World world = () -> w[2];
		Location location = new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
		return new Player() {
			public String getName() {
				return w[1];
			}

			public Location getLocation() {
				return location;
			}

			public InetSocketAddress getAddress() {
				return address;
			}
		};
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * Ignores the plugin argument and runs handlers in the order they were added, with none of
	 * Bukkit's priorities or ignoreCancelled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					// Reads the first parameter without checking the count, while Bukkit logs and
					// skips a handler that does not take a single Event.
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							// The exception stops later handlers, while Bukkit logs a handler's
							// failure and goes on.
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}

	public void callEvent(Event event) {
		for (Consumer<Event> handler : handlers) {
			handler.accept(event);
		}
	}
}
