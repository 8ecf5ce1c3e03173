// Stand-in for Forge 47's ModList.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	public final Set<String> mods = new HashSet<>(Set.of("minecraft", "forge"));

	public static ModList get() {
		return INSTANCE;
	}

	// ae2 counts as loaded when its API classes are present
	public boolean isLoaded(String modId) {
		if (mods.contains(modId)) return true;
		try {
			return modId.equals("ae2") && Class.forName("appeng.api.stacks.AEKeyType", false, ModList.class.getClassLoader()) != null;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
