// Stands in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private final FileConfiguration config = new FileConfiguration(new File(getDataFolder(), "config.yml"));

	/**
	 * Bukkit names this folder after the plugin.yml name, not the class.
	 */
	public File getDataFolder(){
		return new File("plugins", getClass().getSimpleName());
	}

	public FileConfiguration getConfig(){
		return config;
	}

	public void saveConfig(){
		config.save();
	}

	public Server getServer(){
		return Server.instance;
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
