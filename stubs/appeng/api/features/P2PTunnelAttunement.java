// Stand-in for AE2's P2PTunnelAttunement.
package appeng.api.features;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class P2PTunnelAttunement {
	private static final Set<Item> TUNNELS = new LinkedHashSet<>();

	public static void registerAttunementTag(ItemLike tunnel) {
		TUNNELS.add(tunnel.m_5456_());
	}

	public static Set<Item> tunnels() {
		return TUNNELS;
	}
}
