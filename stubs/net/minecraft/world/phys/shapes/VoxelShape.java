// Stand-in for Minecraft 1.20.1's VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = boxes;
	}

	/**
	 * Returns this unchanged, while Minecraft's optimize builds a simplified copy.
	 */
	public VoxelShape m_83296_() { return this; }

	public List<AABB> m_83299_() { return boxes; }

	public AABB m_83215_() {
		if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
		AABB b = boxes.get(0);
		double x0 = b.f_82288_, y0 = b.f_82289_, z0 = b.f_82290_, x1 = b.f_82291_, y1 = b.f_82292_, z1 = b.f_82293_;
		for (AABB o : boxes) {
			x0 = Math.min(x0, o.f_82288_);
			y0 = Math.min(y0, o.f_82289_);
			z0 = Math.min(z0, o.f_82290_);
			x1 = Math.max(x1, o.f_82291_);
			y1 = Math.max(y1, o.f_82292_);
			z1 = Math.max(z1, o.f_82293_);
		}
		return new AABB(x0, y0, z0, x1, y1, z1);
	}
}
