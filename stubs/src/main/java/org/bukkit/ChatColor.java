/* Stand-in for the Bukkit 1.8 API, not the real one: the sixteen chat colours. */
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The colour whose code is the first character of code, or null. */
	public static ChatColor getByChar(String code) {
		for (ChatColor color : values()) {
			if (color.code == code.charAt(0)) {
				return color;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
