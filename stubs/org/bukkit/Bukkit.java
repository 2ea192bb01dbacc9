// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public final class Bukkit
{
	static Server server;

	public static CommandSender getConsoleSender()
	{
		return server.console;
	}

	public static String getVersion()
	{
		// Fixed text, unlike Bukkit, which gives the running server's version.
		return "stand-in server";
	}

	public static List<World> getWorlds()
	{
		return new ArrayList<>(server.worlds.values());
	}
}
