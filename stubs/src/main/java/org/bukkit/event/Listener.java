/* Stand-in for the Bukkit 1.8 API, not the real one: a class whose @EventHandler methods receive events. */
package org.bukkit.event;

public interface Listener {
}
