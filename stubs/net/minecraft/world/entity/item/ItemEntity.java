// Stand-in for Minecraft 1.20.1's ItemEntity.
package net.minecraft.world.entity.item;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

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

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		super(EntityType.f_20461_, level);
		m_6034_(x, y, z);
		this.item = stack;
	}

	@Override
	public void m_8119_() {
		if (item.m_41619_()) {
			m_146870_();
			return;
		}
		// There is no motion, gravity or merging here, unlike the real tick; it only checks inside
		// blocks and ages out.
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

	public void m_32052_(@Nullable UUID thrower) {
		this.thrower = thrower;
	}

	@Nullable
	public Entity m_19749_() {
		return thrower != null && m_9236_() instanceof ServerLevel level ? level.m_8791_(thrower) : null;
	}
}
