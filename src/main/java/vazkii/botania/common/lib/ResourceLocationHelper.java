/*
 * Builds resource locations in the botania namespace from the given path.
 */
package vazkii.botania.common.lib;

import net.minecraft.resources.ResourceLocation;

public final class ResourceLocationHelper {
	private ResourceLocationHelper() {}

	public static ResourceLocation prefix(String path) {
		return new ResourceLocation("botania", path);
	}
}
