// Stand-in for Minecraft 1.20.1's MutableComponent.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	private static Map<String, String> lang;
	private final String text, key;
	private final Object[] args;
	public final List<ChatFormatting> formats = new ArrayList<>();

	MutableComponent(String text, String key, Object... args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public MutableComponent m_130940_(ChatFormatting format) {
		formats.add(format);
		return this;
	}

	@Override
	public String getString() {
		if (text != null) return text;
		String fmt = lang().getOrDefault(key, key);
		StringBuilder out = new StringBuilder();
		Matcher m = FORMAT.matcher(fmt);
		int last = 0, next = 0;
		while (m.find()) {
			out.append(fmt, last, m.start());
			last = m.end();
			if ("%%".equals(m.group())) {
				out.append('%');
				continue;
			}
			int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
			// a format it cannot apply is shown as it is
			if (!"s".equals(m.group(2)) || i < 0 || i >= args.length) return fmt;
			out.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
		}
		return out.append(fmt.substring(last)).toString();
	}

	@Override
	public String toString() { return getString(); }

	// all assets/*/lang/en_us.json on the class path; %d/%f read as %s
	private static synchronized Map<String, String> lang() {
		// The table is read once and kept; the game's language table is replaced on resource
		// reload.
		if (lang != null) return lang;
		lang = new HashMap<>();
		try {
			for (URL root : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
				if (root.getProtocol().equals("jar")) {
					JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
					for (var e : Collections.list(jar.entries())) {
						if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8));
					}
				} else {
					try (var dirs = Files.list(Path.of(root.toURI()))) {
						for (Path p : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) read(Files.newBufferedReader(p));
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not load the language files", e);
		}
		return lang;
	}

	private static void read(Reader reader) throws Exception {
		try (reader) {
			JsonParser.parseReader(reader).getAsJsonObject().entrySet()
					.forEach(e -> lang.put(e.getKey(), e.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s")));
		}
	}
}
