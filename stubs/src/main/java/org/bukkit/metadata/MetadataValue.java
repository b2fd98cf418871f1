/* Stand-in for the Bukkit 1.8 API, not the real one: a value a plug-in keeps on a player. */
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public interface MetadataValue {

	boolean asBoolean();

	JavaPlugin getOwningPlugin();
}
