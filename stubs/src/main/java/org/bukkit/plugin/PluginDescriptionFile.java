/* Stand-in for the Bukkit 1.8 API, not the real one: what a plug-in's plugin.yml says. */
package org.bukkit.plugin;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A missing name, main or version gives null in this stub, unlike Bukkit, which throws
 * InvalidDescriptionException.
 */
public class PluginDescriptionFile {

	private final String name;
	private final String main;
	private final String version;
	/** Each command's usage by its name. */
	private final Map<String, String> commands = new LinkedHashMap<String, String>();

	public PluginDescriptionFile(Reader reader) {
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(reader);
		name = yaml.getString("name");
		main = yaml.getString("main");
		version = yaml.getString("version");
		ConfigurationSection section = yaml.getConfigurationSection("commands");
		if (section != null) {
			for (String command : section.getKeys(false)) {
				commands.put(command, yaml.getString("commands." + command + ".usage"));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	public Map<String, String> getCommands() {
		return commands;
	}
}
