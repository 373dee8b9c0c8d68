// Stands in for the Bukkit server: runs the plugin on console lines.
package org.bukkit;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public static Server instance;
	private final List<Listener> listeners = new ArrayList<>();

	public Server getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	public Server getScheduler(){
		return this;
	}

	/**
	 * Runs the task at once on the calling thread, whereas Bukkit queues it for a later server
	 * tick.
	 */
	public void runTask(JavaPlugin plugin, Runnable task){
		task.run();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		instance = new Server();
		Map<?, ?> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in, "UTF-8");
		while(in.hasNextLine()){
			String line = in.nextLine();
			if(!line.matches("\\S+ .+")){
				continue;
			}
			String[] who = line.substring(0, line.indexOf(' ')).split(",");
			String text = line.substring(line.indexOf(' ') + 1);
			Player player = new Player(who[0], Arrays.asList(who).subList(1, who.length));
			if(text.startsWith("/")){
				String[] words = text.substring(1).split(" ");
				if(((Map<?, ?>) yml.get("commands")).containsKey(words[0])){
					plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
				}else{
					player.sendMessage("Unknown command.");
				}
			}else{
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				for(Listener listener : instance.listeners){
					for(Method m : listener.getClass().getMethods()){
						// Every public annotated handler whose parameter fits runs, in reflection
						// order, whereas Bukkit orders handlers by priority.
						if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)){
							m.invoke(listener, event);
						}
					}
				}
				if(!event.isCancelled()){
					System.out.println("<" + who[0] + "> " + event.getMessage());
				}
			}
		}
	}
}
