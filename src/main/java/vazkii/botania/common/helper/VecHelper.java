/*
 * Gives the entity's position with its second coordinate raised by half of its bounding box's span
 * on that axis.
 */
package vazkii.botania.common.helper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class VecHelper {
	private VecHelper() {}

	public static Vec3 fromEntityCenter(Entity e) {
		AABB box = e.m_20191_();
		return new Vec3(e.m_20185_(), e.m_20186_() + (box.f_82292_ - box.f_82289_) / 2, e.m_20189_());
	}
}
