/* Stand-in for the Bukkit 1.8 API, not the real one: something that happens on the server. */
package org.bukkit.event;

public abstract class Event {

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
