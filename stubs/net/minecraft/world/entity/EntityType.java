// Stand-in for Minecraft 1.20.1's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EntityType<T extends Entity> {
	public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(0.25F, 0.25F);
	public static final EntityType<Player> f_20532_ = new EntityType<>(0.6F, 1.8F);

	public final float width;
	public final float height;

	private EntityType(float width, float height) {
		this.width = width;
		this.height = height;
	}

	AABB makeBox(double x, double y, double z) {
		double w = width / 2.0;
		return new AABB(x - w, y, z - w, x + w, y + height, z + w);
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private float width = 0.6F, height = 1.8F;

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			// The factory and category are ignored here, so built types cannot create entities,
			// unlike the real builder.
			return new Builder<>();
		}

		public Builder<T> m_20699_(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public EntityType<T> m_20712_(String name) {
			return new EntityType<>(width, height);
		}
	}
}
