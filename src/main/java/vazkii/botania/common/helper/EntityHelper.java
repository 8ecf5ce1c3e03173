package vazkii.botania.common.helper;

import net.minecraft.world.entity.item.ItemEntity;

public final class EntityHelper {
	private EntityHelper() {}

	// Sets the stack again so trackers resend it after an in-place change.
	public static void syncItem(ItemEntity item) {
		item.m_32045_(item.m_32055_().m_41777_());
	}
}
