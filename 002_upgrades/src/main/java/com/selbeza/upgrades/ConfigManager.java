/*
 * Holds a file, a YAML configuration and the fixed relative path of a books file.
 */
package com.selbeza.upgrades;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	
	private File playersFile;
	private YamlConfiguration books;
	private static final String booksFilename = "plugins/BookRules/books.yml";
	
}
