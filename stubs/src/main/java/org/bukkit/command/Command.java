/* Stand-in for the Bukkit 1.8 API, not the real one: a command's name and usage. */
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;

	protected Command(String name, String usage) {
		this.name = name;
		this.usage = usage == null ? "/" + name : usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
