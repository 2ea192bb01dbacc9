// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile
{
	private final Map<?, ?> yml;

	public PluginDescriptionFile(Map<?, ?> yml)
	{
		this.yml = yml;
	}

	public String getVersion()
	{
		return (String) yml.get("version");
	}
}
