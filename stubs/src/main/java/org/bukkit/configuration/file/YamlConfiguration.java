/* Stand-in for the Bukkit 1.8 API, not the real one: a YAML file's settings, read with SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	public YamlConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object data = new Yaml().load(reader);
		if (data instanceof Map) {
			config.map = (Map<?, ?>) data;
		}
		return config;
	}

	/** Where a path this file lacks is looked up. */
	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}
}
