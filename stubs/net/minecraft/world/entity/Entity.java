// Stand-in for Minecraft 1.20.1's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

	private final EntityType<?> type;
	private final Level level;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private final UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.f_82478_;
	private AABB bb;
	private boolean removed;
	private boolean shiftKeyDown;
	public boolean f_19850_;

	public Entity(EntityType<?> type, Level level) {
		super(Entity.class);
		this.type = type;
		this.level = level;
		this.bb = type.makeBox(0, 0, 0);
		m_8097_();
	}

	protected void m_8097_() {
	}

	protected void m_7378_(CompoundTag tag) {
	}

	protected void m_7380_(CompoundTag tag) {
	}

	public int m_19879_() {
		return id;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public Level m_9236_() {
		return level;
	}

	/**
	 * Empty here, unlike the real tick, which runs the base entity tick.
	 */
	public void m_8119_() {
	}

	/**
	 * Only the position and box change here; the real setPos also updates the block position and
	 * chunk tracking.
	 */
	public void m_6034_(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
		this.bb = type.makeBox(x, y, z);
	}

	public Vec3 m_20182_() {
		return position;
	}

	public BlockPos m_20183_() {
		return new BlockPos(Mth.m_14107_(position.f_82479_), Mth.m_14107_(position.f_82480_), Mth.m_14107_(position.f_82481_));
	}

	public double m_20185_() {
		return position.f_82479_;
	}

	public double m_20186_() {
		return position.f_82480_;
	}

	public double m_20189_() {
		return position.f_82481_;
	}

	public AABB m_20191_() {
		return bb;
	}

	public double m_20238_(Vec3 v) {
		double dx = m_20185_() - v.f_82479_, dy = m_20186_() - v.f_82480_, dz = m_20189_() - v.f_82481_;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void m_20260_(boolean down) {
		this.shiftKeyDown = down;
	}

	public boolean m_213877_() {
		return removed;
	}

	public boolean m_6084_() {
		return !removed;
	}

	public void m_146870_() {
		if (removed) return;
		removed = true;
		invalidateCaps();
		level.removeEntity(this);
	}

	protected void m_20101_() {
		AABB box = m_20191_();
		int x0 = Mth.m_14107_(box.f_82288_ + 1.0E-7), y0 = Mth.m_14107_(box.f_82289_ + 1.0E-7), z0 = Mth.m_14107_(box.f_82290_ + 1.0E-7);
		int x1 = Mth.m_14107_(box.f_82291_ - 1.0E-7), y1 = Mth.m_14107_(box.f_82292_ - 1.0E-7), z1 = Mth.m_14107_(box.f_82293_ - 1.0E-7);
		for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) {
			BlockState state = level.m_8055_(pos);
			state.m_60734_().m_7892_(state, level, pos.m_7949_(), this);
			if (removed) return;
		}
	}

	@Nullable
	public ItemEntity m_19983_(ItemStack stack) {
		if (stack.m_41619_() || level.f_46443_) return null;
		// No pickup delay is set here, unlike the real method, which gives the dropped item the
		// default delay.
		ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
		level.m_7967_(item);
		return item;
	}

	public void onAddedToWorld() {
	}

	public void onRemovedFromWorld() {
	}
}
