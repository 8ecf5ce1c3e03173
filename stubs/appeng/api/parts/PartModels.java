// Stand-in for Applied Energistics 2's PartModels (1.20.1 API): the models parts need loaded.
package appeng.api.parts;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class PartModels {
	private static final Set<ResourceLocation> MODELS = new LinkedHashSet<>();

	private PartModels() {
	}

	public static void registerModels(Collection<ResourceLocation> models) {
		MODELS.addAll(models);
	}

	public static Set<ResourceLocation> getModels() {
		return MODELS;
	}
}
