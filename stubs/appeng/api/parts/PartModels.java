// Stand-in for AE2's PartModels.
package appeng.api.parts;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public final class PartModels {
	private static final Set<ResourceLocation> MODELS = new LinkedHashSet<>();

	public static void registerModels(Collection<ResourceLocation> models) {
		MODELS.addAll(models);
	}

	public static Set<ResourceLocation> getModels() {
		return MODELS;
	}
}
