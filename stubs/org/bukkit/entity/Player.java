// Stands in for the Bukkit server API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, List<String> permissions){
		super(name, permissions);
	}

	public void kickPlayer(String reason){
		sendMessage("Kicked: " + reason);
	}
}
