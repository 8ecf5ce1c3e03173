// Stand-in for Applied Energistics 2's StorageCellModels (1.20.1 API): the drive model of each cell item.
package appeng.api.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class StorageCellModels {
	private static final Map<Item, ResourceLocation> MODELS = new HashMap<>();

	private StorageCellModels() {
	}

	public static void registerModel(ItemLike item, ResourceLocation model) {
		MODELS.put(item.m_5456_(), model);
	}

	public static Map<Item, ResourceLocation> models() {
		return MODELS;
	}
}
