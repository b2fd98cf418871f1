/* Stand-in for the Bukkit 1.8 API, not the real one: a metadata value that does not change. */
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {

	private final JavaPlugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	@Override
	public boolean asBoolean() {
		return value instanceof Boolean ? (Boolean) value : value != null;
	}

	@Override
	public JavaPlugin getOwningPlugin() {
		return owningPlugin;
	}
}
