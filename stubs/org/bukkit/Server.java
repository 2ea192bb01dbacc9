// Stand-in for the Bukkit server API: a console server, not a Minecraft one. It loads the plugin
// that plugin.yml on the classpath names and hands it console lines, commands and events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message)
		{
			print(message);
		}

		public boolean hasPermission(String permission)
		{
			return true;
		}
	};

	// Loads the worlds that the arguments name (default: world) and the plugin, then reads the console.
	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		Bukkit.server = server;
		for(String name : args.length > 0 ? args : new String[] {"world"})
		{
			server.world(name);
		}
		Map<?, ?> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet())
		{
			server.commands.put((String) name, new Command((String) name));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(server, new PluginDescriptionFile(yml));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");)
		{
			try
			{
				server.console(line.trim().split(" +"));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	private void console(String[] words) throws ReflectiveOperationException
	{
		if(words[0].equals("join"))
		{
			String name = words[1];
			World world = world(words[2]);
			boolean op = words.length > 3 && words[3].equals("op");
			players.put(name, new Player()
			{
				public World getWorld()
				{
					return world;
				}

				public String getName()
				{
					return name;
				}

				public void sendMessage(String message)
				{
					print("[" + name + "] " + message);
				}

				public boolean hasPermission(String permission)
				{
					// Ignores the permission name and answers with the op flag, where Bukkit
					// checks the named permission.
					return op;
				}
			});
		}
		else if(words[0].equals("as"))
		{
			command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
		}
		else if(words[0].equals("food"))
		{
			FoodLevelChangeEvent event = new FoodLevelChangeEvent(player(words[1]));
			pluginManager.callEvent(event);
			print("Food change of " + words[1] + (event.isCancelled() ? ": cancelled" : ": applied"));
		}
		else
		{
			command(console, words);
		}
	}

	private Player player(String name)
	{
		return Objects.requireNonNull(players.get(name), "No player " + name);
	}

	// A world that is not loaded yet is loaded.
	private World world(String name)
	{
		return worlds.computeIfAbsent(name, key -> () -> key);
	}

	private void command(CommandSender sender, String[] words)
	{
		String label = words[0].replaceFirst("^/", "");
		// Only command keys from plugin.yml match; aliases are not resolved here, unlike Bukkit.
		Command command = commands.get(label.toLowerCase());
		if(command == null)
		{
			print("Unknown command: " + label);
		}
		else
		{
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void print(String message)
	{
		System.out.println(message.replaceAll("§.", ""));
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Command getCommand(String name)
	{
		return commands.get(name);
	}
}
