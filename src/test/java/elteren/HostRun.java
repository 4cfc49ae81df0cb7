package elteren;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

/**
 * Starts the stand-in host in a fresh server folder with the plugin from target/classes, and hands
 * back what the console printed for each batch of lines.
 */
public class HostRun
{
	public final File dir;
	public final Host host;
	/**
	 * Collects all console output; read marks how much earlier run calls already returned.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private int read = 0;

	public HostRun() throws IOException
	{
		dir = Files.createTempDirectory("elteren").toFile();
		// Autoflush, so every printed line is in out before run reads it.
		host = new Host(dir, new PrintStream(out, true, "UTF-8"));
	}

	/** Writes a file under the server folder, before start. */
	public HostRun file(String path, String text) throws IOException
	{
		File f = new File(dir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	public HostRun start()
	{
		// Loads the compiled plugin, so the main classes must be built before the tests run.
		host.load(new File("target/classes"));
		// A run with no lines moves read past the startup output, so the next run returns only its
		// own lines.
		run();
		return this;
	}

	/** Runs the console lines and returns what was printed since the last call. */
	public String run(String... lines)
	{
		for(String line : lines)
		{
			host.line(line);
		}
		String all = new String(out.toByteArray(), StandardCharsets.UTF_8);
		String text = all.substring(read);
		// Each call decodes the whole buffer again, so read stays a valid offset into the next
		// decoding.
		read = all.length();
		return text;
	}

	/** Counts the times text occurs in s. */
	public static int count(String s, String text)
	{
		// Pattern.quote makes brackets match literally. The -1 limit keeps trailing empty parts,
		// so a match at the very end still counts: "a[x]b[x]" with "[x]" splits into 3 parts,
		// giving 2.
		return s.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	/** Lines that set a block of that id at x y z, with 133 on its four sides and 85 on its corners. */
	public static List<String> lamp(int x, int y, int z, int id)
	{
		List<String> lines = new ArrayList<>();
		lines.add("set " + x + " " + y + " " + z + " " + id);
		for(int dx = -1; dx <= 1; dx++)
		{
			for(int dz = -1; dz <= 1; dz++)
			{
				// Skips the centre, which already got the id above.
				if(dx != 0 || dz != 0)
				{
					// Sides have dx or dz zero; corners have both non-zero. lamp(2, 63, 2, id)
					// gives 133 at 3 63 2 and 85 at 3 63 3.
					lines.add("set " + (x + dx) + " " + y + " " + (z + dz) + " " + (dx == 0 || dz == 0 ? 133 : 85));
				}
			}
		}
		return lines;
	}
}
