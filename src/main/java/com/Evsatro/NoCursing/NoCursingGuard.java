/*
 * Filters chat on a Bukkit server against a list of banned words kept in config.yml. It can kick
 * the sender, and it can also force messages into sentence case. onEnable fills the shared
 * in-memory list from the config before registering itself for events. onSwear reads that list on
 * each chat message. onCommand changes the list and writes it straight back to the config, so
 * memory and file stay in step.
 */
package com.Evsatro.NoCursing;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NoCursingGuard extends JavaPlugin implements Listener{
	
	/**
	 * Shared word list, read on async chat threads and changed by admin commands.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Used only to check whether config.yml exists yet in the plugin's data folder.
	 */
	File file = new File(getDataFolder(), File.separator + "config.yml");

	//Setup - One-Time

	@Override
	public void onEnable(){
		// Clearing first means enabling again reloads from config instead of appending duplicates.
		list.clear();
		list.addAll(getConfig().getStringList("BannedWords"));
		getServer().getPluginManager().registerEvents(this, this);
		// With copyDefaults on, the addDefault values below are written out by saveConfig.
		getConfig().options().copyDefaults(true);

		//Check for existence - one-time method
		if(!file.exists()){
			// Defaults are only added when no config file exists, so existing server settings are
			// never overwritten.
			getConfig().addDefault("Kick-On-Curse", false);
			getConfig().addDefault("No-Caps-Use", false);
			getConfig().addDefault("On-Curse-Message", "&4Swearing is not allowed! Attempting to circumvent the filter can get you banned!");
			getConfig().addDefault("BannedWords", list);
			saveConfig();
		}

		//Defaults
		if(list.isEmpty()){
			// When the config supplied no words, a built-in set is seeded and saved, so list and
			// config agree.
			list.add("fuck");
			list.add("faggot");
			list.add("gay");
			list.add("shit");
			getConfig().set("BannedWords", list);
			saveConfig();
		}
		
		saveConfig();
	}

	//Swear Filter

	@EventHandler
	public void onSwear(AsyncPlayerChatEvent e){
		Player p = e.getPlayer(); //Who sent the message?
		// Both message and word are lowercased, so matching is a case-insensitive substring test:
		// the word "ab" matches "XCAB".
		for(int x=0; x<list.toArray().length; x++){ //Start at 0, if less then amount of banned words, keep going.
			String m = e.getMessage().toLowerCase(); //Make the message lower case
			String c = (String) list.toArray()[x]; //Check for the list of words [ x ]
			//Check if message contains any words, then cancel
			if(m.contains(c.toLowerCase()) && !e.getPlayer().hasPermission("nocursing.bypass.curse")){
				e.setCancelled(true);
				// The default of true only applies if the key is missing; first run writes false.
				if(getConfig().getBoolean("Kick-On-Curse", true)){
					// The kick runs through runTask on the main server thread because this event
					// fires asynchronously; '&' becomes the '§' colour prefix.
					getServer().getScheduler().runTask(this, () -> e.getPlayer().kickPlayer(((String) getConfig().get("On-Curse-Message")).replaceAll("&", "§")));
				}else{
					p.sendMessage(((String) getConfig().get("On-Curse-Message")).replaceAll("&", "§"));
				}
				// Stopping at the first match gives one notice or kick per message.
				break;
			}
		}

		//Check for No Caps
		if(getConfig().getBoolean("No-Caps-Use", true) && !e.getPlayer().hasPermission("nocursing.bypass.caps")){
			e.setMessage(e.getMessage().substring(0, 1).toUpperCase() + e.getMessage().substring(1).toLowerCase());
		}	
	}

	//Commands - /nocursing & /curses

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		//Commands
		if(cmd.getName().equalsIgnoreCase("nocursing")){
			if(sender.hasPermission("nocursing.admin")){
				//One-Argument
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("help")){	
						sender.sendMessage("§2------------------§3NoCursingGuard-Help§2-----------------");
						sender.sendMessage("§6/curses §eSee the list of banned words.");
						sender.sendMessage("§6/nocursing add <word> §eAdd a word to the Banned Words.");
						sender.sendMessage("§6/nocursing remove <word> §eRemove a word from the Banned Words.");
						sender.sendMessage("§2-----------------------------------------------------");
					}
				//Two-Argument
				}else if(args.length == 2){
					if(args[0].equalsIgnoreCase("add")){
						// Words are stored lowercase so later contains and remove checks ignore
						// the admin's casing.
						if(!list.contains(args[1].toLowerCase())){
							list.add(args[1].toLowerCase());
							getConfig().set("BannedWords", list);
							saveConfig();
							sender.sendMessage("§3[NoCursingGuard] §6The word §4" + args[1] + " §6was added to NoCurse Config.");
						}else{
							sender.sendMessage("§3[NoCursingGuard] §6The word §4" + args[1] + " §6is already registered on the NoCurse Config.");
						}
					}

					if(args[0].equalsIgnoreCase("remove")){
						if(list.contains(args[1].toLowerCase())){
							list.remove(args[1].toLowerCase());
							getConfig().set("BannedWords", list);
							saveConfig();
							sender.sendMessage("§3[NoCursingGuard] §6The word §4" + args[1] + " §6was removed from the NoCurse Config.");
						}else{
							sender.sendMessage("§3[NoCursingGuard] §6The word §4" + args[1] + " §6is not registered on the NoCurse Config.");
						}
					}
				//Full-Help    
				}else{
					// Any argument count other than one or two shows help, while a single argument
					// other than "help" sends nothing.
					sender.sendMessage("§2------------------§3NoCursingGuard-Help§2-----------------");
					sender.sendMessage("§6/curses §eSee the list of banned words.");
					sender.sendMessage("§6/nocursing add <word> §eAdd a word to the Banned Words.");
					sender.sendMessage("§6/nocursing remove <word> §eRemove a word from the Banned Words.");
					sender.sendMessage("§2-----------------------------------------------------");
				}

			}else{
				sender.sendMessage("§3[NoCursingGuard] §4You don't have permission to do that!");
			}
		}

		//View Banned Words /curses
		if(cmd.getName().equalsIgnoreCase("curses")){
			// "[a, b]" is shown as "a, b.", with the closing bracket turned into a full stop.
			sender.sendMessage("§3List of words considered swears: §6" + list.toString().replace("[", "").replace("]", "."));
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;

	}
}
