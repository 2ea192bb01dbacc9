/*
 * Handles the /disablehunger and /dh commands for players with the DisableHunger.ChangeOptions
 * permission, reading and writing the plugin's Options.yml directly on each call. The sub-commands
 * show the stored hunger flag, flip it and save it, print plugin and server details, or rerun
 * Main.checkConfig to fill in missing keys. Each branch reloads the file, so it sees what
 * checkConfig or a hand edit last wrote. Because Main's listener also rereads the file on every
 * food event, a saved change applies at once.
 */
package me.TorreRix.Hunger.Commands;

import java.io.File;
import java.io.IOException;

import me.TorreRix.Hunger.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandsConfig implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		
		// Main registers this class as the executor for both names, so both route here;
		// contentEquals matches the exact, case-sensitive name.
		if(cmd.getName().contentEquals("disablehunger") || cmd.getName().contentEquals("dh"))
		{
			if(sender instanceof Player)
			{
				if(sender.hasPermission("DisableHunger.ChangeOptions"))
				{
					// No arguments prints the usage list; any count above one gets the same hint
					// as an unknown sub-command.
					if(args.length == 0)
					{
						sender.sendMessage("§8---------- §6§lDisable Hunger §8----------");
						sender.sendMessage("§8/dh info - get plugin information");
						sender.sendMessage("§8/dh change - disable/enable Autorespawn");
						sender.sendMessage("§8/dh plugin - plugin info");
						sender.sendMessage("§8/dh reload - reload plugin");
						sender.sendMessage("§8Plugin by §6§lSam_T");
						sender.sendMessage("§8---------- §6§lDisable Hunger §8----------");
					}
					else if(args.length == 1)
					{
						if(args[0].equalsIgnoreCase("info"))
						{
							File file = new File("plugins/DisableHunger", "Options.yml");
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							sender.sendMessage("§8---------- §6§lDisable Hunger §8----------");
							// The key is missing only if checkConfig has not written it yet, so
							// the player is asked to reload instead of being shown getBoolean's
							// default of false.
							if(cfg.contains("Hunger.isEnabled"))
							{
								sender.sendMessage("§6§lAutorespawn§8: §6§l" + cfg.getBoolean("Hunger.isEnabled"));
							}else{
								sender.sendMessage("§8Error - Please §6§lRELOAD §8server.");
							}
							sender.sendMessage("§8---------- §6§lDisable Hunger §8----------");
						}
						else if(args[0].equalsIgnoreCase("change"))
						{
							File file = new File("plugins/DisableHunger", "Options.yml");
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							if(cfg.contains("Hunger.isEnabled"))
							{
								// Toggle: true becomes false and false becomes true. If save
								// throws, the stack trace is printed but the success message is
								// still sent, even though the file on disk is unchanged.
								if(cfg.getBoolean("Hunger.isEnabled"))
								{
									cfg.set("Hunger.isEnabled", false);
									try 
									{
										cfg.save(file);
									} catch (IOException e) 
									{
										e.printStackTrace();
									}
									sender.sendMessage("§8Hunger is now §6§ldisabled§8 !");
								}
								else
								{
									cfg.set("Hunger.isEnabled", true);
									try
									{
										cfg.save(file);
									} catch (IOException e)
									{
										e.printStackTrace();
									}
									sender.sendMessage("§8Hunger is now §6§lenabled§8 !");
								}
							}else{
								sender.sendMessage("§8Error - Please §6§lRELOAD §8server.");
							}
						}
						else if(args[0].equalsIgnoreCase("plugin"))
						{
							sender.sendMessage("§8---------- §6§lDisable Hunger §8----------");
							sender.sendMessage("§8Plugin by §6§lSam_T");
							sender.sendMessage("§8Plugin Version: §6§l" + Main.getInstance().getDescription().getVersion());
							sender.sendMessage("§8Server Version§8: §6§l" + Bukkit.getVersion());
							sender.sendMessage("§8Worlds with no hunger:");
							// Lists every loaded world without checking its UseInWorlds entry.
							for(World w : Bukkit.getWorlds())
							{
								sender.sendMessage("§8- §6§l" + w.getName());
							}
							sender.sendMessage("§8---------- §6§lDisable Hunger §8----------");
							return true;
						}
						else if(args[0].equalsIgnoreCase("reload"))
						{
							// Adds defaults only for keys that are absent, so existing values
							// survive a reload.
							Main.checkConfig();
							sender.sendMessage("§8Plugin §6§lreloaded§8 !");
						}
						else
						{
							sender.sendMessage("§8Use: §6§l/dh");
						}
					}
					else
					{
						sender.sendMessage("§8Use: §6§l/dh");
					}
				}
				else
				{
					// The stored text uses '&' colour codes, which are translated to section-sign
					// codes before sending; for example "&8No" becomes dark-grey "No".
					File file = new File("plugins/DisableHunger", "Options.yml");
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					if(cfg.contains("Message.NoPermission"))
					{
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("Message.NoPermission")));
					}else {
						sender.sendMessage("§8No §6§lPermissions§8 !");
					}
				}
			}else {
				// Any non-player sender, including a command block, gets no reply itself; the
				// notice goes to the server console.
				Bukkit.getConsoleSender().sendMessage("§8You must be a §6§lPlayer§8." );
			}
		}
		
		// Returns true on every path, so Bukkit never prints the command's usage string.
		return true;
	}

}
