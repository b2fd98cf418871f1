/* Stand-in for the Bukkit 1.8 API and server, not the real ones: loads plug-ins, enables them and passes them events. */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<RegisteredListener> listeners = new ArrayList<RegisteredListener>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads a plug-in jar or classes folder: its plugin.yml, then its main class, through a loader whose parent holds the API. */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException(file + " holds no plugin.yml");
			}
			description = new PluginDescriptionFile(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(server, description, new File(server.getWorldContainer(), "plugins/" + description.getName()), loader);
		plugins.add(plugin);
		return plugin;
	}

	public JavaPlugin[] getPlugins() {
		return plugins.toArray(new JavaPlugin[0]);
	}

	/** Calls onEnable; when it throws, the cause is logged and the plug-in stays disabled. */
	public void enablePlugin(JavaPlugin plugin) {
		plugin.getLogger().info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		try {
			plugin.setEnabled(true);
		} catch (Throwable e) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), e);
			unregister(plugin);
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.getLogger().info("Disabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
			plugin.setEnabled(false);
		}
		unregister(plugin);
	}

	/** Records each @EventHandler method of the listener that takes one event. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			Class<?>[] parameters = method.getParameterTypes();
			if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1
					&& Event.class.isAssignableFrom(parameters[0])) {
				listeners.add(new RegisteredListener(plugin, listener, method));
			}
		}
	}

	/** Passes the event to each handler that takes it; one that throws is logged and the rest still run. */
	public void callEvent(Event event) {
		for (RegisteredListener registered : new ArrayList<RegisteredListener>(listeners)) {
			if (registered.method.getParameterTypes()[0].isInstance(event)) {
				try {
					registered.method.invoke(registered.listener, event);
				} catch (Exception e) {
					server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
							+ registered.plugin.getDescription().getName(),
							e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
		}
	}

	private void unregister(JavaPlugin plugin) {
		listeners.removeIf(registered -> registered.plugin == plugin);
	}

	private static class RegisteredListener {

		final JavaPlugin plugin;
		final Listener listener;
		final Method method;

		RegisteredListener(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
