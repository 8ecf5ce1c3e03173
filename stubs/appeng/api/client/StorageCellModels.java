// Stand-in for AE2's StorageCellModels.
package appeng.api.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class StorageCellModels {
	private static final Map<Item, ResourceLocation> MODELS = new HashMap<>();

	public static void registerModel(ItemLike item, ResourceLocation model) {
		// A repeat replaces the model here; AE2 throws.
		MODELS.put(item.m_5456_(), model);
	}

	public static Map<Item, ResourceLocation> models() {
		return MODELS;
	}
}
