/*
 * Stops players' food level from changing, controlled by flags in Options.yml. onEnable registers
 * this class as an event listener and a CommandsConfig as executor for both commands, stores the
 * static instance that CommandsConfig reads, logs startup details, and then calls checkConfig to
 * write defaults. The food listener reloads the file on every event.
 */
package me.TorreRix.Hunger;

import java.io.File;
import java.io.IOException;

import me.TorreRix.Hunger.Commands.CommandsConfig;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	
	/**
	 * Set in onEnable; getInstance returns null before that has run.
	 */
	private static Main instance;
	
	public void onEnable()
	{
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		
		instance = this;
		
		getCommand("disablehunger").setExecutor(new CommandsConfig());
		getCommand("dh").setExecutor(new CommandsConfig());
		
		//LOG
		Bukkit.getConsoleSender().sendMessage("§8---------- §6§lDisable Hunger §8----------");
		Bukkit.getConsoleSender().sendMessage("§8Plugin by §6§lSam_T");
		Bukkit.getConsoleSender().sendMessage("§8Plugin Version: §6§l" + this.getDescription().getVersion());
		Bukkit.getConsoleSender().sendMessage("§8Server Version§8: §6§l" + Bukkit.getVersion());
		Bukkit.getConsoleSender().sendMessage("§8Worlds with AutoRespawn:");
		for(World w : Bukkit.getWorlds())
		{
			Bukkit.getConsoleSender().sendMessage("§8- §6§l" + w.getName());
		}
		Bukkit.getConsoleSender().sendMessage("§8---------- §6§lDisable Hunger §8----------");
		
		checkConfig();
	}
	
	public void onDisable()
	{
	
	}
	
	public static Main getInstance() 
	{
		return instance;
	}
	
	/**
	 * Cancels the change when Hunger.isEnabled is true and the player's world either has no
	 * UseInWorlds entry or has it set to true. For example, with the flag true and a world's entry
	 * set to false, the event goes through and hunger drops there.
	 */
	@EventHandler
	public void on(FoodLevelChangeEvent e)
	{
		if(e.getEntity() instanceof Player)
		{
			Player p = (Player) e.getEntity();
			File file = new File("plugins/DisableHunger", "Options.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			if(cfg.contains("Hunger.isEnabled"))
			{
				if(cfg.getBoolean("Hunger.isEnabled"))
				{
					String w = p.getWorld().getName();
					if(cfg.contains("UseInWorlds." + w))
					{
						if(cfg.getBoolean("UseInWorlds." + w))
						{
							e.setCancelled(true);
						}
					}else {
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	/**
	 * Adds missing keys with defaults and leaves existing values untouched: true for each
	 * currently loaded world's UseInWorlds entry, true for Hunger.isEnabled, and a coloured
	 * no-permission text. The file is saved after each addition; on IOException the trace is
	 * printed and the method carries on.
	 */
	public static void checkConfig()
	{
		File file = new File("plugins/DisableHunger", "Options.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		for(World w : Bukkit.getWorlds())
		{
			if(!cfg.contains("UseInWorlds." + w.getName()))
			{
				cfg.set("UseInWorlds." + w.getName(), true);
				try 
				{
					cfg.save(file);
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		if(!cfg.contains("Hunger.isEnabled"))
		{
			cfg.set("Hunger.isEnabled", true);
			try 
			{
				cfg.save(file);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		if(!cfg.contains("Message.NoPermission"))
		{
			cfg.set("Message.NoPermission", "&8No &6&lPermissions&8 !");
			try 
			{
				cfg.save(file);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
}
