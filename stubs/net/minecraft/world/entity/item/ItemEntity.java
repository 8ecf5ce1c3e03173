// Stand-in for Minecraft 1.20.1's ItemEntity (host): a dropped stack; it goes once its stack is empty or it is 6000 ticks old.
package net.minecraft.world.entity.item;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.f_41583_;
	private int age;
	@Nullable
	private UUID thrower;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.f_20461_, level);
		m_6034_(x, y, z);
		m_32045_(stack);
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}

	@Override
	public void m_8119_() {
		if (item.m_41619_()) {
			m_146870_();
			return;
		}
		super.m_8119_();
		m_20101_();
		if (++age >= 6000 && !m_9236_().f_46443_) m_146870_();
	}

	public ItemStack m_32055_() {
		return item;
	}

	public void m_32045_(ItemStack stack) {
		this.item = stack;
	}

	// setThrower
	public void m_32052_(@Nullable UUID thrower) {
		this.thrower = thrower;
	}

	// The thrower, looked up on the server as the game does.
	@Nullable
	public Entity m_19749_() {
		return thrower != null && m_9236_() instanceof ServerLevel level ? level.m_8791_(thrower) : null;
	}
}
