/*
 * A mana pool whose mana is kept in an AE2 storage grid as ManaKey stacks, reached through a
 * managed grid node. On the server, reads ask the grid, inserts and extracts go to it, and free
 * space is capped by what a simulated insert would accept; with no grid the pool holds nothing and
 * has no room. serverTick creates the node on its first run, moves any mana left by replaceLegacy
 * into the grid, registers the pool with ManaNetworkHandler, and syncs clients whenever the grid
 * total changes.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.config.Actionable;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.storage.MEStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.mana.ManaBlockType;
import vazkii.botania.api.mana.ManaNetworkAction;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import vazkii.botania.common.handler.ManaNetworkHandler;

// Its mana is the mana in its ME network; clients show the amount last synced.
public class FluixManaPoolBlockEntity extends ManaPoolBlockEntity implements IInWorldGridNodeHost {
	private static final String TAG_PENDING = "pendingMana";

	/**
	 * The node calls back into this pool on changes, through the same method that serverTick uses
	 * after moving pending mana. It is an in-world node with an idle power use of 1.
	 */
	private final IManagedGridNode node = GridHelper.createManagedNode(this, (owner, n) -> owner.m_6596_())
			.setInWorldNode(true)
			.setIdlePowerUsage(1);
	private final IActionSource source = IActionSource.empty();
	private boolean nodeCreated;
	// Mana of a replaced legacy pool, waiting for a grid that takes it.
	private long pendingMana;
	/**
	 * -1 differs from an empty network's 0, so the first server tick syncs even then.
	 */
	private long lastSyncedMana = -1;

	public FluixManaPoolBlockEntity(BlockPos pos, BlockState state) {
		super(BotaniaAE2.fluixManaPoolType, pos, state);
	}

	public void setOwner(Player player) {
		node.setOwningPlayer(player);
	}

	// Null until the first server tick creates it.
	@Nullable
	@Override
	public IGridNode getGridNode(Direction dir) {
		return node.getNode();
	}

	@Nullable
	private MEStorage storage() {
		IGrid grid = node.getGrid();
		return grid == null ? null : grid.getStorageService().getInventory();
	}

	private boolean isClient() {
		return f_58857_ != null && f_58857_.f_46443_;
	}

	private long networkMana() {
		MEStorage storage = storage();
		return storage == null ? 0 : storage.getAvailableStacks().get(ManaKey.KEY);
	}

	@Override
	public int getCurrentMana() {
		// Clamps the long network total to int range: 3,000,000,000 mana reads as
		// Integer.MAX_VALUE.
		return isClient() ? super.getCurrentMana() : (int) Math.min(Integer.MAX_VALUE, networkMana());
	}

	@Override
	public long getCurrentManaLong() {
		return isClient() ? super.getCurrentMana() : networkMana();
	}

	@Override
	public void receiveMana(int mana) {
		MEStorage storage = storage();
		if (storage == null || isClient()) {
			return;
		}
		if (mana > 0) {
			storage.insert(ManaKey.KEY, mana, Actionable.MODULATE, source);
		} else if (mana < 0) {
			// Negates in long, so Integer.MIN_VALUE becomes 2,147,483,648 instead of overflowing
			// back to a negative number.
			storage.extract(ManaKey.KEY, -(long) mana, Actionable.MODULATE, source);
		}
	}

	// Room left in the pool, but no more than the network can store.
	@Override
	public long getAvailableSpaceForManaLong() {
		long space = super.getAvailableSpaceForManaLong();
		MEStorage storage = storage();
		// The simulated insert asks the grid how much of that room it would take, without changing
		// anything.
		return isClient() ? space : storage == null ? 0 : storage.insert(ManaKey.KEY, space, Actionable.SIMULATE, source);
	}

	@Override
	public boolean isFull() {
		// Follows the capped space, so on the server a pool with no grid counts as full.
		return getAvailableSpaceForManaLong() <= 0;
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		node.saveToNBT(tag);
	}

	@Override
	public void m_142466_(@NotNull CompoundTag tag) {
		super.m_142466_(tag);
		node.loadFromNBT(tag);
	}

	@Override
	public void writePacketNBT(CompoundTag tag) {
		super.writePacketNBT(tag);
		if (pendingMana > 0) {
			tag.m_128356_(TAG_PENDING, pendingMana);
		}
	}

	@Override
	public void readPacketNBT(CompoundTag tag) {
		super.readPacketNBT(tag);
		pendingMana = tag.m_128454_(TAG_PENDING);
	}

	public double getComparatorSignal() {
		int max = getMaxMana();
		// Scales current mana to 0..15 against the maximum: a maximum of 1,000,000 holding 500,000
		// gives 7.5. A maximum of zero or less gives 0.
		return max <= 0 ? 0 : Math.min(15, 15.0 * getCurrentManaLong() / max);
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, FluixManaPoolBlockEntity self) {
		if (!self.nodeCreated) {
			self.nodeCreated = true;
			self.node.create(level, pos);
		}
		MEStorage storage = self.storage();
		if (self.pendingMana > 0 && storage != null) {
			// Subtracts only what the grid took, so the rest waits for a later tick: 10,000
			// pending with 4,000 accepted leaves 6,000.
			self.pendingMana -= storage.insert(ManaKey.KEY, self.pendingMana, Actionable.MODULATE, self.source);
			self.m_6596_();
		}

		// Checked every tick, so the pool is added back whenever it is missing from the handler's
		// set.
		if (!ManaNetworkHandler.instance.isPoolIn(level, self)) {
			ManaNetworkHandler.instance.fireManaNetworkEvent(self, ManaBlockType.POOL, ManaNetworkAction.ADD);
		}

		// The network's mana changes without the pool knowing.
		long mana = self.networkMana();
		if (mana != self.lastSyncedMana) {
			self.lastSyncedMana = mana;
			self.syncToClients();
			level.m_46717_(pos, state.m_60734_());
		}
	}

	// Swaps a pool saved before the fluix type existed for a fluix one, keeping its mana.
	public static void replaceLegacy(Level level, BlockPos pos, BlockState state, BlockEntity be) {
		// Leaves alone clients, non-pools, pools that are already fluix, other pool types, and
		// blocks other than the fluix pool.
		if (level.f_46443_ || !(be instanceof ManaPoolBlockEntity old) || be instanceof FluixManaPoolBlockEntity
				|| be.m_58903_() != BotaniaBlockEntities.POOL || !state.m_60713_(BotaniaAE2.fluixManaPool)) {
			return;
		}
		level.m_46747_(pos);
		FluixManaPoolBlockEntity pool = new FluixManaPoolBlockEntity(pos, state);
		pool.pendingMana = old.getCurrentManaLong();
		level.m_151523_(pool);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		// The grid node is torn down both on removal and when the chunk unloads; only removal on a
		// server also takes the pool out of the handler.
		node.destroy();
		if (f_58857_ != null && !f_58857_.f_46443_) {
			ManaNetworkHandler.instance.fireManaNetworkEvent(this, ManaBlockType.POOL, ManaNetworkAction.REMOVE);
		}
	}

	@Override
	public void onChunkUnloaded() {
		super.onChunkUnloaded();
		node.destroy();
	}
}
