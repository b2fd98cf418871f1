/* Stand-in for the Bukkit 1.8 API, not the real one: the base of a plug-in's main class. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private Logger logger;
	private YamlConfiguration config;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Called once by the PluginManager that loads the plug-in. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		this.logger = Server.createLogger(description.getName());
		for (Map.Entry<String, String> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue(), this));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Calls onEnable or onDisable; the plug-in counts as enabled once onEnable has returned. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
			this.enabled = enabled;
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public InputStream getResource(String name) {
		return classLoader.getResourceAsStream(name);
	}

	/** The data folder's config.yml, read once, with the jar's config.yml for the keys it lacks. */
	public YamlConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			try (Reader fileReader = file.exists() ? new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8) : null;
					InputStream defaults = getResource("config.yml")) {
				config = fileReader == null ? new YamlConfiguration() : YamlConfiguration.loadConfiguration(fileReader);
				if (defaults != null) {
					config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getResource("config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
