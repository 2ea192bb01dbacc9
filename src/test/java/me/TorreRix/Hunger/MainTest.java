/*
 * Runs the plugin end to end on the console server: each test writes Options.yml, pipes console
 * lines through System.in, captures System.out and asserts on the printed text followed by the
 * file as it stands after the run. Entries beginning with = rewrite the file when the input
 * reaches them, so a test can change it between commands.
 */
package me.TorreRix.Hunger;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

public class MainTest
{
	static final Path OPTIONS = Paths.get("plugins/DisableHunger/Options.yml");
	/**
	 * Joins a player named Op in world with the op flag, which the server's hasPermission answers
	 * with true.
	 */
	static final String OP = "join Op world op";

	// Starts the server on Options.yml yml, types the lines ("=text" writes Options.yml instead) and
	// returns what it printed, then Options.yml.
	static String run(String yml, String... lines) throws Exception
	{
		write(yml);
		InputStream[] input = new InputStream[lines.length];
		for(int i = 0; i < lines.length; i++)
		{
			String line = lines[i];
			// Its read() writes the text after = and returns -1 at once, so the entry adds no
			// input and SequenceInputStream moves on to the next entry.
			input[i] = line.startsWith("=") ? new InputStream()
			{
				public int read() throws IOException
				{
					write(line.substring(1));
					return -1;
				}
			} : new ByteArrayInputStream((line + "\n").getBytes());
		}
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new SequenceInputStream(Collections.enumeration(Arrays.asList(input))));
		System.setOut(new PrintStream(out));
		// main returns when the input runs out, since no test sends stop.
		Server.main(new String[] {"world", "nether"});
		System.setOut(console);
		// Output first, then the file, so an assertion may span the last printed line and the
		// start of the YAML.
		return out + new String(Files.readAllBytes(OPTIONS));
	}

	static void write(String yml) throws IOException
	{
		Files.createDirectories(OPTIONS.getParent());
		Files.write(OPTIONS, yml.getBytes());
	}

	@Test
	public void enableWritesMissingDefaults() throws Exception
	{
		assertTrue(run("UseInWorlds:\n  nether: false").contains("- nether\n---------- Disable Hunger ----------\nUseInWorlds:\n  nether: false\n  world: true\nHunger:\n  isEnabled: true\nMessage:\n  NoPermission: '&8No"));
	}

	@Test
	public void foodChangeFollowsOptions() throws Exception
	{
		// C is in end, which Options.yml does not list, and is expected to be cancelled like A;
		// after = empties the file, A's change is expected to be applied.
		assertTrue(run("UseInWorlds:\n  nether: false", "join A world", "join B nether", "join C end", "food A", "food B", "food C", "=", "food A").contains("A: cancelled\nFood change of B: applied\nFood change of C: cancelled\nFood change of A: applied"));
	}

	@Test
	public void helpForBothCommands() throws Exception
	{
		String out = run("", OP, "as Op /dh", "as Op /disablehunger");
		// indexOf below lastIndexOf means the help text appeared at least twice, once per command
		// name.
		assertTrue(out.indexOf("/dh reload - reload") < out.lastIndexOf("/dh reload - reload"));
	}

	@Test
	public void infoShowsValueOrAsksForReload() throws Exception
	{
		String out = run("", OP, "as Op /dh info", "=", "as Op /dh info");
		assertTrue(out.contains("Autorespawn: true") && out.contains("Please RELOAD server."));
	}

	@Test
	public void changeTogglesAndSaves() throws Exception
	{
		assertTrue(run("", OP, "as Op /dh change", "food Op", "as Op /dh change", "food Op").contains("disabled !\nFood change of Op: applied\n[Op] Hunger is now enabled !\nFood change of Op: cancelled"));
	}

	@Test
	public void pluginShowsVersionAndWorlds() throws Exception
	{
		String out = run("", OP, "as Op /dh plugin");
		assertTrue(out.contains("Plugin Version: 1.0") && out.contains("hunger:\n[Op] - world\n[Op] - nether"));
	}

	@Test
	public void reloadFillsInRemovedKeys() throws Exception
	{
		assertTrue(run("", OP, "=UseInWorlds:\n  nether: false", "as Op /dh reload").contains("reloaded !\nUseInWorlds:\n  nether: false\n  world: true\nHunger:\n  isEnabled: true"));
	}

	@Test
	public void wrongUse() throws Exception
	{
		assertTrue(run("", OP, "as Op /dh foo", "as Op /dh info x").contains("[Op] Use: /dh\n[Op] Use: /dh"));
	}

	@Test
	public void noPermissionMessage() throws Exception
	{
		// A is not op; the expected text lacks the & codes, and after = empties the file the
		// fallback message is expected.
		assertTrue(run("Message:\n  NoPermission: '&cGo &laway'", "join A world", "as A /dh change", "=", "as A /dh").contains("[A] Go away\n[A] No Permissions !"));
	}

	@Test
	public void consoleIsRefused() throws Exception
	{
		// Without as, the line goes to the console sender; the file must still hold isEnabled:
		// true.
		String out = run("", "dh change");
		assertTrue(out.contains("You must be a Player.") && out.contains("isEnabled: true"));
	}
}
