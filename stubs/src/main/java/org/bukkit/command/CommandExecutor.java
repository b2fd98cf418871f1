/* Stand-in for the Bukkit 1.8 API, not the real one: what runs a command. */
package org.bukkit.command;

public interface CommandExecutor {

	/** False when the command was used wrongly, so its usage is shown. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
