/*
 * Base for spark entities that each belong to one dye-colour network, white until set. The colour
 * is saved as its numeric id and restored through setNetwork.
 */
package vazkii.botania.common.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public abstract class SparkBaseEntity extends Entity {
	private static final String TAG_NETWORK = "network";

	private DyeColor network = DyeColor.WHITE;

	public SparkBaseEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {}

	public DyeColor getNetwork() {
		return network;
	}

	public void setNetwork(DyeColor color) {
		this.network = color;
	}

	@Override
	protected void m_7378_(@NotNull CompoundTag cmp) {
		// Goes through setNetwork rather than the field, so a subclass that overrides it also
		// reacts to the loaded colour.
		setNetwork(DyeColor.m_41053_(cmp.m_128451_(TAG_NETWORK)));
	}

	@Override
	protected void m_7380_(@NotNull CompoundTag cmp) {
		cmp.m_128405_(TAG_NETWORK, getNetwork().m_41060_());
	}
}
