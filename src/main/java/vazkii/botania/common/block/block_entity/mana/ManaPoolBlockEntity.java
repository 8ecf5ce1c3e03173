/*
 * Block entity for a mana pool. It stores an int amount, capped by a capacity that ManaPoolSpec
 * gives for its block. It also keeps an output flag that a wand toggles and an optional dye colour
 * held as an int id. Each change to these calls m_6596_ and syncToClients. writePacketNBT and
 * readPacketNBT carry all three to saves and clients. The attached spark is not stored; it is
 * looked up in ManaSparkIndex. The static clientTick and addManaFlowParticle spawn the wisp
 * effects.
 */
package vazkii.botania.common.block.block_entity.mana;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.block.Wandable;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkAttachable;
import vazkii.botania.client.fx.WispParticleData;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntity;
import vazkii.botania.common.entity.ManaSparkIndex;

public class ManaPoolBlockEntity extends BotaniaBlockEntity implements ManaPool, SparkAttachable, Wandable {
	private static final String TAG_MANA = "mana";
	private static final String TAG_OUTPUTTING = "outputting";
	private static final String TAG_COLOR = "color";

	/**
	 * Fixed at construction from the state's block, so the capacity never changes for this object.
	 */
	private final ManaPoolSpec spec;
	private int mana;
	private boolean outputting;
	/**
	 * -1 means no colour; any other value is a dye id stored by setColor.
	 */
	private int color = -1;

	public ManaPoolBlockEntity(BlockPos pos, BlockState state) {
		// Public constructor for the plain pool type; subclasses pass their own type to the
		// protected one.
		this(BotaniaBlockEntities.POOL, pos, state);
	}

	protected ManaPoolBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		this.spec = ManaPoolSpec.of(state.m_60734_(), ManaPoolSpec.POOL);
	}

	@Override
	public Level getManaReceiverLevel() {
		return f_58857_;
	}

	@Override
	public BlockPos getManaReceiverPos() {
		return f_58858_;
	}

	@Override
	public int getCurrentMana() {
		return mana;
	}

	@Override
	public int getMaxMana() {
		// The capacity is narrowed to int and clamped at Integer.MAX_VALUE, so a larger value
		// cannot wrap.
		return (int) Math.min(Integer.MAX_VALUE, spec.capacity());
	}

	@Override
	public boolean isFull() {
		// >= means a pool holding more than its capacity still counts as full.
		return getCurrentMana() >= getMaxMana();
	}

	@Override
	public void receiveMana(int mana) {
		int old = this.mana;
		// The sum is taken in long, so large positive or negative amounts cannot overflow; it is
		// then clamped to 0..max. For example, with 900 stored and a max of 1000, receiving 300
		// gives 1000 and receiving -1200 gives 0.
		this.mana = (int) Math.max(0, Math.min(getMaxMana(), (long) old + mana));
		// The dirty mark and the sync happen only on a real change, so a call that clamps to the
		// same value sends nothing.
		if (this.mana != old) {
			m_6596_();
			syncToClients();
		}
	}

	@Override
	public boolean canReceiveManaFromBursts() {
		return true;
	}

	@Override
	public boolean isOutputtingPower() {
		return outputting;
	}

	@Override
	public Optional<DyeColor> getColor() {
		// Any negative id means no colour.
		return color < 0 ? Optional.empty() : Optional.of(DyeColor.m_41053_(color));
	}

	@Override
	public void setColor(Optional<DyeColor> color) {
		// An empty Optional stores -1. Setting the same colour again still marks the entity dirty
		// and syncs.
		this.color = color.map(DyeColor::m_41060_).orElse(-1);
		m_6596_();
		syncToClients();
	}

	@Override
	public boolean canAttachSpark(ItemStack stack) {
		return true;
	}

	@Override
	public void attachSpark(ManaSpark entity) {
	}

	@Nullable
	@Override
	public ManaSpark getAttachedSpark() {
		// The one spark above the pool, if there is exactly one.
		ManaSparkIndex index = f_58857_ == null ? null : ManaSparkIndex.of(f_58857_);
		// Returns null when there is no level or no index for it.
		return index == null ? null : index.findSingle(new AABB(f_58858_.m_7494_()));
	}

	@Override
	public boolean areIncomingTranfersDone() {
		return false;
	}

	@Override
	public boolean onUsedByWand(@Nullable Player player, ItemStack stack, Direction side) {
		// Only a sneaking player or a non-player toggles output.
		if (player == null || player.m_6144_()) {
			// Each qualifying use flips the flag, so two uses restore it. True is returned whether
			// or not the flag changed.
			outputting = !outputting;
			m_6596_();
			syncToClients();
		}
		return true;
	}

	@Override
	public void writePacketNBT(CompoundTag tag) {
		// The colour is always written, -1 included, so loading restores "no colour" too.
		tag.m_128405_(TAG_MANA, getCurrentMana());
		tag.m_128379_(TAG_OUTPUTTING, outputting);
		tag.m_128405_(TAG_COLOR, color);
	}

	@Override
	public void readPacketNBT(CompoundTag tag) {
		// Negative stored mana is raised to 0; this step applies only the lower bound.
		mana = Math.max(0, tag.m_128451_(TAG_MANA));
		outputting = tag.m_128471_(TAG_OUTPUTTING);
		// A missing color key reads as -1, meaning no colour.
		color = tag.m_128441_(TAG_COLOR) ? tag.m_128451_(TAG_COLOR) : -1;
	}

	public static void clientTick(Level level, BlockPos pos, BlockState state, ManaPoolBlockEntity self) {
		int max = self.getMaxMana();
		// fill runs from 0 to 1, and is 0 for a pool without capacity. For example, 500 of 1000
		// gives 0.5, which is a 5% chance per tick.
		float fill = max <= 0 ? 0F : Math.min(1F, self.getCurrentMana() / (float) max);
		// A full pool emits a wisp on 10% of ticks.
		if (Math.random() < fill * 0.1) {
			WispParticleData data = WispParticleData.wisp((float) Math.random() / 3.0F, 0.0F, 0.7764706F, 1.0F, 2.0F);
			// The wisp spawns within the middle 0.4 of the block on x and z, at
			// surfaceHeight(fill) plus up to 0.15. It rises at under 0.04 per tick.
			level.m_7106_(data, pos.m_123341_() + 0.3 + Math.random() * 0.4,
					pos.m_123342_() + LargeManaPoolBlockEntity.surfaceHeight(fill) + Math.random() * 0.15,
					pos.m_123343_() + 0.3 + Math.random() * 0.4, 0.0, (float) Math.random() / 25.0F, 0.0);
		}
	}

	// A wisp at pos + from drifting to pos + to over about 20 ticks.
	public static void addManaFlowParticle(Level level, BlockPos pos, Vec3 from, Vec3 to) {
		// The 0.05 scale is one twentieth, which gives the drift of about 20 ticks.
		Vec3 motion = to.m_82546_(from).m_82490_(0.05);
		WispParticleData data = WispParticleData.wisp(0.1F, 0.0F, 0.7764706F, 1.0F, 1.0F).withNoClip(true);
		level.m_7106_(data, pos.m_123341_() + from.f_82479_, pos.m_123342_() + from.f_82480_, pos.m_123343_() + from.f_82481_,
				motion.f_82479_, motion.f_82480_, motion.f_82481_);
	}
}
