/* Stand-in for the Bukkit 1.8 API, not the real one: a place in a world, which this stand-in has none of. */
package org.bukkit;

public class Location {
}
