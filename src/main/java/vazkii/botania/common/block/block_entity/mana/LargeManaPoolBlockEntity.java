/*
 * Models one block of a multi-block mana pool: each cell stores an offset to the core of its 3x3
 * unit, and on the server the core owns a LargeManaPoolNetwork that holds the shared mana,
 * capacity, output mode and colour. Server-side reads and writes go through network(), which
 * resolves the core and forms a network when none exists or the old one is dissolved. The client
 * has no network, so it reads the shown* fields that showGroup pushes and field sync carries,
 * reaching them through view(), which goes to the core and then to the leader. serverTick drives
 * the network tick and moves mana to and from mana items over the unit, clientTick draws the fill
 * and transfer particles, and only the core saves state and dissolves the network on removal.
 */
package vazkii.botania.common.block.block_entity.mana;

import com.gto.datasynclib.annotations.SyncToClient;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.BotaniaAPI;
import vazkii.botania.api.BotaniaAPIClient;
import vazkii.botania.api.block.WandHUD;
import vazkii.botania.api.block.Wandable;
import vazkii.botania.api.mana.ManaBlockType;
import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.api.mana.ManaNetworkAction;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkAttachable;
import vazkii.botania.client.core.helper.RenderHelper;
import vazkii.botania.client.fx.SparkleParticleData;
import vazkii.botania.client.fx.WispParticleData;
import vazkii.botania.client.gui.HUDHandler;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntity;
import vazkii.botania.common.handler.BotaniaSounds;
import vazkii.botania.common.handler.ManaNetworkHandler;
import vazkii.botania.common.helper.EntityHelper;
import vazkii.botania.common.item.BlackLotusItem;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.common.item.ManaTabletItem;
import vazkii.botania.xplat.BotaniaConfig;
import vazkii.botania.xplat.XplatAbstractions;

/**
 * A single cell of a large mana pool. Each cell stores its offset to the core;
 * live state is read from the resolved {@link LargeManaPoolNetwork}.
 */
public class LargeManaPoolBlockEntity extends BotaniaBlockEntity implements ManaPool, SparkAttachable,
		ThrottledPacket, Wandable, ManaPoolSpec.Holder {
	/**
	 * Block event id sent by craftingEffect and handled in m_7531_; other ids go to the
	 * superclass.
	 */
	private static final int CRAFT_EFFECT_EVENT = 0;

	/**
	 * coreX and coreZ are written for every cell; mana, outputting and color are written only by
	 * the core.
	 */
	private static final String TAG_CORE_X = "coreX";
	private static final String TAG_CORE_Z = "coreZ";
	private static final String TAG_MANA = "mana";
	private static final String TAG_OUTPUTTING = "outputting";
	private static final String TAG_COLOR = "color";

	/**
	 * Offset from this cell to its core; (0, 0) marks the core itself.
	 */
	@SyncToClient private int coreDx;
	@SyncToClient private int coreDz;
	/** Leader core's packed block position. */
	@SyncToClient private long leaderPos;
	/**
	 * Client-facing copy of the group state, set by showGroup and seeded by readPacketNBT; clients
	 * read it through view() because network() is null there.
	 */
	@SyncToClient private long shownMana;
	@SyncToClient private long shownCapacity;
	@SyncToClient private int shownUnits = 1;
	@SyncToClient private boolean shownOutputting;
	/**
	 * -1 means no dye, matching the id < 0 check in getColor.
	 */
	@SyncToClient private int shownColor = -1;

	/**
	 * Taken once from the block in the constructor and supplies the capacity, infusion rate and
	 * item transfer rate.
	 */
	private final ManaPoolSpec spec;

	// Core-only fields, persisted directly in the packet NBT.
	long mana;
	/**
	 * mana, outputting and color are the core's saved values; writePacketNBT writes them only when
	 * no live network exists.
	 */
	boolean outputting;
	int color = -1;

	/** Owning network, if formed. */
	@Nullable
	LargeManaPoolNetwork network;
	int networkIndex;
	/**
	 * Counts server ticks in serverTick and client ticks in clientTick; it gates item syncing to
	 * every 10th tick and charge particles to every 4th.
	 */
	private int ticks;

	/**
	 * -2 is neither a colour id nor the no-colour -1, so the first clientTick always re-renders
	 * the unit.
	 */
	private int renderedColor = -2;
	/**
	 * The core and leader caches are checked again on each use and refreshed when stale.
	 */
	@Nullable
	private LargeManaPoolBlockEntity coreCache;
	@Nullable
	private LargeManaPoolBlockEntity leaderCache;
	/**
	 * Built lazily: a cell box covers only its own block, and a core box covers the unit's 3x3
	 * footprint, one block tall.
	 */
	private AABB unitRenderBox;
	private AABB cellRenderBox;

	public LargeManaPoolBlockEntity(BlockPos pos, BlockState state) {
		this(BotaniaBlockEntities.LARGE_POOL, pos, state);
	}

	protected LargeManaPoolBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		this.spec = ManaPoolSpec.of(state.m_60734_(), ManaPoolSpec.LARGE);
		// Until the first showGroup call, each cell names itself as leader and shows the capacity
		// of a single unit.
		this.leaderPos = pos.m_121878_();
		this.shownCapacity = spec.capacity();
	}

	@Override
	public ManaPoolSpec poolSpec() {
		return spec;
	}

	/** True if both pools are cells of the same assembled pool. */
	public static boolean isSamePool(@Nullable ManaReceiver a, @Nullable ManaReceiver b) {
		if (a == b) {
			return true;
		}
		if (a instanceof LargeManaPoolBlockEntity pa && b instanceof LargeManaPoolBlockEntity pb) {
			LargeManaPoolNetwork na = pa.network();
			return na != null && na == pb.network();
		}
		return false;
	}

	public void setCoreOffset(int dx, int dz) {
		this.coreDx = dx;
		this.coreDz = dz;
		// Clears the cached core so the next getCore looks up the core at the new offset.
		this.coreCache = null;
		m_6596_();
	}

	public boolean isCore() {
		return coreDx == 0 && coreDz == 0;
	}

	public AABB getRenderBoundingBox() {
		if (!isCore()) {
			if (cellRenderBox == null) {
				cellRenderBox = new AABB(f_58858_);
			}
			return cellRenderBox;
		}
		if (unitRenderBox == null) {
			// For a core at (10, 64, 10) this spans (9, 64, 9) to (12, 65, 12).
			unitRenderBox = new AABB(f_58858_.m_123341_() - 1, f_58858_.m_123342_(), f_58858_.m_123343_() - 1,
					f_58858_.m_123341_() + 2, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 2);
		}
		return unitRenderBox;
	}

	public BlockPos getCorePos() {
		return f_58858_.m_7918_(coreDx, 0, coreDz);
	}

	@Nullable
	public LargeManaPoolBlockEntity getCore() {
		if (isCore()) {
			return this;
		}
		BlockPos corePos = getCorePos();
		var cached = coreCache;
		if (cached == null || cached.m_58901_() || cached.f_58857_ != this.f_58857_ || !cached.f_58858_.equals(corePos)) {
			cached = this.f_58857_ != null && this.f_58857_.m_46749_(corePos)
					&& this.f_58857_.m_7702_(corePos) instanceof LargeManaPoolBlockEntity core
					&& core.isCore() ? core : null;
			coreCache = cached;
		}
		return cached;
	}

	/**
	 * The network this cell belongs to, forming it if needed. Always null on the
	 * client.
	 */
	@Nullable
	public LargeManaPoolNetwork network() {
		if (this.f_58857_ == null || this.f_58857_.f_46443_) {
			return null;
		}
		LargeManaPoolBlockEntity core = getCore();
		if (core == null || core.m_58901_()) {
			return null;
		}
		LargeManaPoolNetwork net = core.network;
		if (net == null || net.isDissolved()) {
			net = LargeManaPoolNetwork.form(core);
		}
		return net;
	}

	/** Display-only leader resolution: follows a cached pos pointer, no formation. */
	private LargeManaPoolBlockEntity view() {
		LargeManaPoolBlockEntity core = getCore();
		if (core == null) {
			return this;
		}
		long packed = core.leaderPos;
		if (packed == core.f_58858_.m_121878_()) {
			return core;
		}
		var cached = core.leaderCache;
		if (cached != null && !cached.m_58901_() && cached.f_58858_.m_121878_() == packed) {
			return cached;
		}
		BlockPos leaderPos = BlockPos.m_122022_(packed);
		if (f_58857_.m_46749_(leaderPos) && f_58857_.m_7702_(leaderPos) instanceof LargeManaPoolBlockEntity leader
				&& leader.isCore()) {
			core.leaderCache = leader;
			return leader;
		}
		return core;
	}

	/** Network-to-cell push of the displayed group state. */
	void showGroup(LargeManaPoolNetwork net, boolean leaderChanged) {
		// Compares the new values with the old ones before overwriting them, so clients sync only
		// on a real change or when the caller forces one.
		long newLeader = net.leader().f_58858_.m_121878_();
		boolean changed = leaderChanged || newLeader != leaderPos
				|| shownMana != net.getMana() || shownCapacity != net.getCapacity()
				|| shownUnits != net.getUnits() || shownOutputting != net.isOutputting()
				|| shownColor != net.getColorId();
		leaderPos = newLeader;
		shownMana = net.getMana();
		shownCapacity = net.getCapacity();
		shownUnits = net.getUnits();
		shownOutputting = net.isOutputting();
		shownColor = net.getColorId();
		if (changed) {
			syncToClients();
		}
	}

	public long getStoredMana() {
		LargeManaPoolNetwork net = network();
		// On the server, a cell without a network reports 0; on the client it shows the leader's
		// synced value.
		return net != null ? net.getMana() : (f_58857_ != null && f_58857_.f_46443_ ? view().shownMana : 0);
	}

	public long getStoredCapacity() {
		LargeManaPoolNetwork net = network();
		return net != null ? net.getCapacity() : (f_58857_ != null && f_58857_.f_46443_ ? view().shownCapacity : 0);
	}

	public int getUnits() {
		LargeManaPoolNetwork net = network();
		// With no level check here, a server cell without a network also falls back to the shown
		// value.
		return net != null ? net.getUnits() : view().shownUnits;
	}

	public float getFillFraction() {
		long cap = getStoredCapacity();
		// Clamped to 1, so an overfilled pool renders as full.
		return cap <= 0 ? 0f : (float) Math.min(1.0, getStoredMana() / (double) cap);
	}

	/**
	 * Any nonzero mana yields at least 1: with capacity 1,000,000 and 10 stored, 10/1,000,000*15
	 * truncates to 0 and is raised to 1; overfill is capped at 15.
	 */
	public int getComparatorLevel() {
		long cap = getStoredCapacity();
		long stored = getStoredMana();
		if (cap <= 0) {
			return 0;
		}
		int val = (int) (stored / (double) cap * 15);
		if (stored > 0) {
			val = Math.max(val, 1);
		}
		return Math.min(val, 15);
	}

	@Override
	public Level getManaReceiverLevel() {
		return f_58857_;
	}

	@Override
	public BlockPos getManaReceiverPos() {
		return f_58858_;
	}

	// Int forms saturate at Integer.MAX_VALUE.

	@Override
	public int getCurrentMana() {
		// For example, 3,000,000,000 stored reports as 2,147,483,647.
		return (int) Math.min(Integer.MAX_VALUE, getStoredMana());
	}

	@Override
	public int getMaxMana() {
		return (int) Math.min(Integer.MAX_VALUE, getStoredCapacity());
	}

	@Override
	public long getCurrentManaLong() {
		return getStoredMana();
	}

	@Override
	public long getMaxManaLong() {
		return getStoredCapacity();
	}

	@Override
	public void receiveManaLong(long mana) {
		// Mana sent to a cell without a network, including every client cell, is dropped.
		LargeManaPoolNetwork net = network();
		if (net != null) {
			net.receive(mana);
		}
	}

	@Override
	public long getAvailableSpaceForManaLong() {
		LargeManaPoolNetwork net = network();
		// Clamped at 0 so an overfilled network never reports negative space.
		return net == null ? 0 : Math.max(0, net.getCapacity() - net.getMana());
	}

	@Override
	public boolean isFull() {
		LargeManaPoolNetwork net = network();
		if (net != null) {
			return net.getMana() >= net.getCapacity();
		}
		// Without a network the server reports full, so nothing is sent into it.
		return f_58857_ != null && f_58857_.f_46443_
				? view().shownMana >= view().shownCapacity : true;
	}

	@Override
	public void receiveMana(int mana) {
		LargeManaPoolNetwork net = network();
		if (net != null) {
			net.receive(mana);
		}
	}

	@Override
	public boolean canReceiveManaFromBursts() {
		return true;
	}

	@Override
	public boolean isOutputtingPower() {
		LargeManaPoolNetwork net = network();
		return net != null ? net.isOutputting() : view().shownOutputting;
	}

	@Override
	public Optional<DyeColor> getColor() {
		LargeManaPoolNetwork net = network();
		int id = net != null ? net.getColorId() : view().shownColor;
		// A negative id means no colour; otherwise the id maps back to a DyeColor.
		return id < 0 ? Optional.empty() : Optional.of(DyeColor.m_41053_(id));
	}

	@Override
	public void setColor(Optional<DyeColor> color) {
		LargeManaPoolNetwork net = network();
		if (net != null) {
			// Clearing the colour stores -1, the same no-colour id that getColor checks for.
			net.setColorId(color.map(DyeColor::m_41060_).orElse(-1));
		}
	}

	@Override
	public int getAvailableSpaceForMana() {
		LargeManaPoolNetwork net = network();
		// The long difference is clamped to 0 and then saturated to the int range.
		return net == null ? 0 : (int) Math.min(Integer.MAX_VALUE,
				Math.max(0, net.getCapacity() - net.getMana()));
	}

	@Override
	public boolean canAttachSpark(ItemStack stack) {
		return true;
	}

	@Override
	public void attachSpark(ManaSpark entity) {
		LargeManaPoolNetwork net = network();
		if (net != null) {
			// The spark is handed to the network, which decides the spark that getAttachedSpark
			// returns.
			net.preferSpark(entity);
		}
	}

	@Override
	public ManaSpark getAttachedSpark() {
		LargeManaPoolNetwork net = network();
		return net == null ? null : net.getSpark();
	}

	public void refreshSparks() {
		LargeManaPoolNetwork net = network();
		if (net != null) {
			net.resolveSparksNow();
		}
	}

	@Override
	public boolean areIncomingTranfersDone() {
		// Always false for this pool, whatever the network's state.
		return false;
	}

	@Override
	public void markDispatchable() {
		LargeManaPoolNetwork net = network();
		if (net != null) {
			// Dispatch requests are forwarded to the shared network rather than kept per cell.
			net.markChanged();
		}
	}

	@Override
	public boolean onUsedByWand(@Nullable Player player, ItemStack stack, Direction side) {
		// A null player, or one for whom m_6144_ holds, toggles the output mode; the wand use
		// counts as handled either way.
		if (player == null || player.m_6144_()) {
			LargeManaPoolNetwork net = network();
			if (net != null) {
				net.setOutputting(!net.isOutputting());
			}
		}

		return true;
	}

	public void collideEntityItem(ItemEntity item) {
		// Dead items and empty stacks are ignored.
		if (!item.m_6084_() || item.m_32055_().m_41619_()) {
			return;
		}

		// On the client, only the black lotus dissolve tick runs; crafting is decided on the
		// server.
		if (f_58857_.f_46443_) {
			if (item.m_32055_().m_41720_() instanceof BlackLotusItem lotus) {
				lotus.onDissolveTick(this, item);
			}

			return;
		}

		// Infusion is judged at the core, using the block below the core as its catalyst state and
		// the spec's infusion rate.
		if (network() != null
				&& ManaInfusion.process(f_58857_, this, item,
						f_58857_.m_8055_(getCorePos().m_7495_()), spec.infusionRate(), getCorePos()) > 0) {
			// claimCraftSound takes the game time, so the network decides which crafts in a given
			// tick play the sound.
			if (network().claimCraftSound(f_58857_.m_46467_())) {
				f_58857_.m_5594_(null, f_58858_, BotaniaSounds.manaPoolCraft, SoundSource.BLOCKS, 1, 1);
			}

			craftingEffect();
		}
	}

	public void craftingEffect() {
		// The block event reaches clients, which then spawn particles in m_7531_.
		f_58857_.m_142346_(null, GameEvent.f_223702_, f_58858_);
		f_58857_.m_7696_(f_58858_, m_58900_().m_60734_(), CRAFT_EFFECT_EVENT, 0);
	}

	@Override
	public boolean m_7531_(int id, int param) {
		if (id == CRAFT_EFFECT_EVENT) {
			if (f_58857_.f_46443_) {
				// 25 sparkles with random colours, placed within 0.2 of the block centre and one
				// block up.
				for (int i = 0; i < 25; i++) {
					SparkleParticleData data = SparkleParticleData.sparkle((float) Math.random(), (float) Math.random(),
							(float) Math.random(), (float) Math.random(), 10);
					f_58857_.m_7106_(data, f_58858_.m_123341_() + 0.5 + Math.random() * 0.4 - 0.2,
							f_58858_.m_123342_() + 1.0, f_58858_.m_123343_() + 0.5 + Math.random() * 0.4 - 0.2,
							0, 0, 0);
				}
			}
			return true;
		}
		return super.m_7531_(id, param);
	}

	private AABB unitArea() {
		// Same 3x3 footprint as a core's render box, but centred on this cell and built fresh on
		// each call.
		return new AABB(f_58858_.m_123341_() - 1, f_58858_.m_123342_(), f_58858_.m_123343_() - 1,
				f_58858_.m_123341_() + 2, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 2);
	}

	// --- tick ---

	public static void serverTick(Level level, BlockPos pos, BlockState state, LargeManaPoolBlockEntity self) {
		// Cells without a network skip ticking entirely.
		LargeManaPoolNetwork net = self.network();
		if (net == null) {
			return;
		}

		// Registers this cell with the mana network whenever it is missing, so a dropped
		// registration is restored on a later tick.
		if (!ManaNetworkHandler.instance.isPoolIn(level, self)) {
			BotaniaAPI.instance().getManaNetworkInstance()
					.fireManaNetworkEvent(self, ManaBlockType.POOL, ManaNetworkAction.ADD);
		}

		net.tick();
		self.chargeItems(net);
		self.ticks++;
	}

	/**
	 * Whether the item's block column lies within this unit's 3x3 footprint.
	 */
	private boolean ownsItem(ItemEntity item) {
		// Floors the item position to a block column: with this cell at x = 9, an item at x = 10.7
		// gives dx = 1 and counts, while one at x = 11.0 gives dx = 2 and does not.
		int dx = Mth.m_14107_(item.m_20185_()) - f_58858_.m_123341_();
		int dz = Mth.m_14107_(item.m_20189_()) - f_58858_.m_123343_();
		return dx >= -1 && dx <= 1 && dz >= -1 && dz <= 1;
	}

	private void chargeItems(LargeManaPoolNetwork net) {
		// The query box can catch items whose bounds only touch the unit; ownsItem keeps only
		// those whose column lies in it.
		for (ItemEntity item : f_58857_.m_45976_(ItemEntity.class, unitArea())) {
			if (!ownsItem(item)) {
				continue;
			}

			// Infusion runs first and may use up the item, hence the alive check before charging.
			collideEntityItem(item);

			if (!item.m_6084_()) {
				continue;
			}

			ItemStack stack = item.m_32055_();
			ManaItem manaItem = !stack.m_41619_() ? XplatAbstractions.INSTANCE.findManaItem(stack) : null;
			if (manaItem == null) {
				continue;
			}

			// Output mode fills items from the pool, and otherwise the pool drains items.
			boolean outputting = net.isOutputting();
			if (outputting ? !manaItem.canReceiveManaFromPool(this) : !manaItem.canExportManaToPool(this)) {
				continue;
			}

			int moved;
			if (outputting) {
				// Limited by the rate, the pool's mana and the item's free room: rate 1000, pool
				// 500 and room 2000 moves 500.
				moved = (int) Math.min(spec.itemTransferRate(),
						Math.min(net.getMana(), manaItem.getMaxMana() - manaItem.getMana()));
				if (moved > 0) {
					manaItem.addMana(moved);
					net.receive(-moved);
				}
			} else {
				moved = (int) Math.min(spec.itemTransferRate(),
						Math.min(net.getCapacity() - net.getMana(), manaItem.getMana()));
				if (moved > 0) {
					manaItem.addMana(-moved);
					net.receive(moved);
				}
			}

			// Item data is synced only on every 10th tick, and only when mana actually moved.
			if (moved > 0 && ticks % 10 == 0) {
				EntityHelper.syncItem(item);
			}
		}
	}

	public static void clientTick(Level level, BlockPos pos, BlockState state, LargeManaPoolBlockEntity self) {
		// Every value below comes from the leader's shown fields, since clients have no network.
		LargeManaPoolBlockEntity view = self.view();
		float fill = view.shownCapacity <= 0 ? 0f : (float) Math.min(1.0, view.shownMana / (double) view.shownCapacity);

		if (view.shownColor != self.renderedColor) {
			self.renderedColor = view.shownColor;
			// A colour change re-renders each block of the 3x3 area around this cell, using flag
			// 2.
			for (BlockPos part : BlockPos.m_121940_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 0, 1))) {
				level.m_7260_(part, level.m_8055_(part), level.m_8055_(part), 2);
			}
		}

		double surface = surfaceHeight(fill);

		// At full fill a wisp appears on about 30% of ticks; an empty pool spawns none.
		if (Math.random() < fill * 0.3) {
			WispParticleData data = WispParticleData.wisp((float) Math.random() / 3.0F, 0.0F, 0.7764706F, 1.0F, 2.0F);
			level.m_7106_(data, pos.m_123341_() - 0.6 + Math.random() * 2.2, pos.m_123342_() + surface + Math.random() * 0.15,
					pos.m_123343_() - 0.6 + Math.random() * 2.2, 0.0, (float) Math.random() / 25.0F, 0.0);
		}

		// The counter only advances while the charging animation is enabled, because of the
		// short-circuit.
		if (BotaniaConfig.common().chargingAnimationEnabled() && ++self.ticks % 4 == 0) {
			for (ItemEntity item : level.m_45976_(ItemEntity.class, self.unitArea())) {
				ItemStack stack = item.m_32055_();
				ManaItem manaItem = (!item.m_6084_() || stack.m_41619_())
						? null : XplatAbstractions.INSTANCE.findManaItem(stack);
				if (manaItem == null) {
					continue;
				}

				// Mirrors the server transfer conditions using shown values, so particles appear
				// only while a transfer could happen.
				boolean active = view.shownOutputting
						? manaItem.canReceiveManaFromPool(self) && view.shownMana > 0
						&& manaItem.getMana() < manaItem.getMaxMana()
						: manaItem.canExportManaToPool(self) && manaItem.getMana() > 0
						&& view.shownMana < view.shownCapacity;
				if (!active) {
					continue;
				}

				// Particles run between the item and the water surface.
				Vec3 itemRel = item.m_20182_().m_82492_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82520_(0, 0.3, 0);
				Vec3 poolRel = new Vec3(itemRel.f_82479_ + Math.random() * 0.6 - 0.3, surface,
						itemRel.f_82481_ + Math.random() * 0.6 - 0.3);

				if (view.shownOutputting) {
					// The argument order sets the flow direction: surface to item while
					// outputting, item to surface otherwise.
					ManaPoolBlockEntity.addManaFlowParticle(level, pos, poolRel, itemRel);
				} else {
					ManaPoolBlockEntity.addManaFlowParticle(level, pos, itemRel, poolRel);
				}
			}
		}
	}

	/**
	 * Water-surface height above the block for a given fill fraction.
	 */
	public static double surfaceHeight(float fill) {
		// Fill 0 gives 0.251, fill 1 gives 0.9375, and fill 0.5 gives 0.251 + 0.6865 * 0.5 =
		// 0.59425.
		double bottom = 0.25 + 0.001; // top of the basin floor
		double top = 0.9375;
		return bottom + (top - bottom) * fill;
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		// Non-core cells and clients stop here.
		if (!isCore() || f_58857_ == null || f_58857_.f_46443_) {
			return;
		}

		// Only the core owns the network and the mana network registration.
		if (network != null) {
			network.dissolve();
		}

		BotaniaAPI.instance().getManaNetworkInstance()
				.fireManaNetworkEvent(this, ManaBlockType.POOL, ManaNetworkAction.REMOVE);
	}

	@Override
	public void m_142339_(Level level) {
		super.m_142339_(level);
		if (!level.f_46443_) {
			// Server-side only; it lets the network code take account of a cell as soon as the
			// cell gets its level.
			LargeManaPoolNetwork.onPartLoaded(this);
		}
	}

	@Override
	public void writePacketNBT(CompoundTag tag) {
		tag.m_128405_(TAG_CORE_X, coreDx);
		tag.m_128405_(TAG_CORE_Z, coreDz);
		if (isCore()) {
			LargeManaPoolNetwork net = network != null && !network.isDissolved() ? network : null;
			// With a live network the core saves shareOf(this) instead of the whole pool's mana.
			tag.m_128356_(TAG_MANA, net != null ? net.shareOf(this) : mana);
			tag.m_128379_(TAG_OUTPUTTING, net != null ? net.isOutputting() : outputting);
			tag.m_128405_(TAG_COLOR, net != null ? net.getColorId() : color);
		}
	}

	@Override
	public void readPacketNBT(CompoundTag tag) {
		this.coreDx = tag.m_128451_(TAG_CORE_X);
		this.coreDz = tag.m_128451_(TAG_CORE_Z);
		// Missing tags read as 0, false and -1, so non-core cells load empty; mana is clamped to
		// one unit's capacity.
		this.mana = Math.max(0, Math.min(spec.capacity(), tag.m_128454_(TAG_MANA)));
		this.outputting = tag.m_128471_(TAG_OUTPUTTING);
		this.color = tag.m_128441_(TAG_COLOR) ? tag.m_128451_(TAG_COLOR) : -1;
		// Seeds the shown fields so the client displays something before the first showGroup sync.
		this.shownMana = mana;
		this.shownOutputting = outputting;
		this.shownColor = color;
	}

	@Override
	protected boolean syncsByFields() {
		// Sync goes by fields, which is what the SyncToClient annotations above rely on.
		return true;
	}

	/**
	 * Wand HUD showing the group's mana and output mode, using the same accessors as the mana API.
	 */
	public static class WandHud implements WandHUD {
		private final LargeManaPoolBlockEntity pool;

		public WandHud(LargeManaPoolBlockEntity pool) {
			this.pool = pool;
		}

		@Override
		public void renderHUD(GuiGraphics gui, Minecraft mc) {
			ItemStack poolStack = new ItemStack(pool.m_58900_().m_60734_());
			int units = pool.getUnits();
			// The name gets a multiplier suffix only when more than one unit is joined.
			String name = poolStack.m_41786_().getString() + (units > 1 ? " ×" + units : "");

			int centerX = mc.m_91268_().m_85445_() / 2;
			int centerY = mc.m_91268_().m_85446_() / 2;
			// Width is at least 106 pixels and grows with the name text.
			int width = Math.max(102, mc.f_91062_.m_92895_(name)) + 4;

			RenderHelper.renderHUDBox(gui, centerX - width / 2, centerY + 8, centerX + width / 2, centerY + 48);
			BotaniaAPIClient.instance().drawSimpleManaHUD(gui, 0x0095FF, pool.getCurrentManaLong(), pool.getMaxManaLong(), name);

			RenderSystem.enableBlend();
			RenderSystem.blendFunc(770, 771);

			RenderHelper.drawTexturedModalRect(gui, HUDHandler.manaBar, centerX - 11, centerY + 30,
					pool.isOutputtingPower() ? 22 : 0, 38, 22, 15);

			RenderSystem.setShaderColor(1, 1, 1, 1);

			// A creative mana tablet is drawn on the left and the pool's own item on the right.
			ItemStack tablet = new ItemStack(BotaniaItems.manaTablet);
			ManaTabletItem.setStackCreative(tablet);
			gui.m_280480_(tablet, centerX - 31, centerY + 30);
			gui.m_280480_(poolStack, centerX + 15, centerY + 30);

			RenderSystem.disableBlend();
		}
	}
}
