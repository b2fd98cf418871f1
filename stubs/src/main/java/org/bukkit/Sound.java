/* Stand-in for the Bukkit 1.8 API, not the real one: the sounds the plug-in plays. */
package org.bukkit;

public enum Sound {
	ANVIL_USE
}
