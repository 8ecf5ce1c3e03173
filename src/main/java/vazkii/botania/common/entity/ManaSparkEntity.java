/*
 * A spark entity that keeps a mirror flag and a colour network, and keeps ManaSparkIndex in step
 * with itself. It is tracked when added to the world, untracked when removed, and refreshed
 * whenever its colour or coordinates change. The mirror flag is saved and loaded alongside the
 * network colour that the base class stores.
 */
package vazkii.botania.common.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.common.item.BotaniaItems;

public class ManaSparkEntity extends SparkBaseEntity implements ManaSpark {
	private static final String TAG_MIRROR = "mirror";

	private boolean mirror;

	// Where ManaSparkIndex last filed this spark.
	boolean indexed;
	long indexKey;
	int indexColor;

	public ManaSparkEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	/**
	 * Fills in the type registered in BotaniaEntities, so callers pass only the level.
	 */
	public ManaSparkEntity(Level level) {
		this(BotaniaEntities.MANA_SPARK, level);
	}

	@Override
	public Entity entity() {
		return this;
	}

	public boolean isMirror() {
		return mirror;
	}

	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	/**
	 * Copies only the network colour, not the master's mirror flag; going through setNetwork also
	 * refreshes this spark in the index.
	 */
	public void copyMirrorState(ManaSparkEntity master) {
		setNetwork(master.getNetwork());
	}

	public void dropAndKill() {
		// Spawns nothing on a client.
		m_19983_(new ItemStack(BotaniaItems.manaSpark));
		m_146870_();
	}

	@Override
	public void setNetwork(DyeColor color) {
		// Also runs while saved data loads, because the base class restores the colour through
		// this method.
		super.setNetwork(color);
		ManaSparkIndex.refresh(this);
	}

	@Override
	public void m_6034_(double x, double y, double z) {
		super.m_6034_(x, y, z);
		ManaSparkIndex.refresh(this);
	}

	@Override
	public void onAddedToWorld() {
		super.onAddedToWorld();
		ManaSparkIndex.track(this);
	}

	@Override
	public void onRemovedFromWorld() {
		super.onRemovedFromWorld();
		ManaSparkIndex.untrack(this);
	}

	@Override
	protected void m_7378_(@NotNull CompoundTag cmp) {
		super.m_7378_(cmp);
		mirror = cmp.m_128471_(TAG_MIRROR);
	}

	@Override
	protected void m_7380_(@NotNull CompoundTag cmp) {
		super.m_7380_(cmp);
		cmp.m_128379_(TAG_MIRROR, mirror);
	}
}
