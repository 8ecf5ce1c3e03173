// Stand-in for Forge 47's ModList (loader): the game, the loader, the constructed mods, and AE2 when its API is present.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	/** Mod ids loaded; the stand-in host adds each mod it constructs. */
	public final Set<String> mods = new HashSet<>(Set.of("minecraft", "forge"));

	public static ModList get() {
		return INSTANCE;
	}

	public boolean isLoaded(String modId) {
		return mods.contains(modId) || modId.equals("ae2") && hasClass("appeng.api.stacks.AEKeyType");
	}

	private static boolean hasClass(String name) {
		try {
			Class.forName(name, false, ModList.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
