// Stands in for the Bukkit server API.
package org.bukkit.command;

import java.util.List;

public class CommandSender {
	private final String name;
	private final List<String> permissions;

	public CommandSender(String name, List<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission){
		// Unlike Bukkit, no default or operator permissions apply.
		return permissions.contains(permission);
	}

	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
}
