// Stand-in for AE2's GridHelper.
package appeng.api.networking;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

public final class GridHelper {
	public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<? super T> listener) {
		return new Node<>(owner, listener);
	}

	// joins two created nodes' grids: b's nodes and storages move to a's grid
	public static void createConnection(IGridNode a, IGridNode b) {
		// AE2 builds a connection object and can fail to connect; this stub only merges the node
		// sets, and it leaves from's storages listed in from as well.
		Grid into = (Grid) a.getGrid(), from = (Grid) b.getGrid();
		if (into == from) return;
		for (Node<?> node : from.nodes) {
			node.grid = into;
			into.nodes.add(node);
		}
		into.storages.addAll(from.storages);
		from.nodes.clear();
	}

	private static final class Node<T> implements IManagedGridNode, IGridNode {
		private final T owner;
		private final IGridNodeListener<? super T> listener;
		private UUID owningPlayer;
		private Grid grid;

		Node(T owner, IGridNodeListener<? super T> listener) {
			this.owner = owner;
			this.listener = listener;
		}

		public void setOwningPlayer(Player player) {
			owningPlayer = player.m_20148_();
			listener.onSaveChanges(owner, this);
		}

		public void saveToNBT(CompoundTag tag) {
			if (owningPlayer != null) {
				tag.m_128356_("ownerMost", owningPlayer.getMostSignificantBits());
				tag.m_128356_("ownerLeast", owningPlayer.getLeastSignificantBits());
			}
		}

		public void loadFromNBT(CompoundTag tag) {
			owningPlayer = tag.m_128441_("ownerMost") ? new UUID(tag.m_128454_("ownerMost"), tag.m_128454_("ownerLeast")) : null;
		}

		/**
		 * Ignores the flag and returns this, whereas AE2's managed node records it.
		 */
		public IManagedGridNode setInWorldNode(boolean inWorldNode) {
			return this;
		}

		/**
		 * Ignores the usage and returns this, whereas AE2's managed node records it.
		 */
		public IManagedGridNode setIdlePowerUsage(double usagePerTick) {
			return this;
		}

		public UUID getOwningPlayerProfileId() {
			return owningPlayer;
		}

		public void create(Level level, BlockPos pos) {
			if (grid == null && !level.f_46443_) {
				grid = new Grid();
				grid.nodes.add(this);
			}
		}

		public void destroy() {
			if (grid != null) {
				grid.nodes.remove(this);
				grid = null;
			}
		}

		public IGridNode getNode() {
			return grid == null ? null : this;
		}

		public Grid getGrid() {
			return grid;
		}
	}

	// insert fills storages preferring the key first, then the rest, in mount order
	private static final class Grid implements IGrid, IStorageService, MEStorage {
		private final Set<Node<?>> nodes = new LinkedHashSet<>();
		private final List<MEStorage> storages = new ArrayList<>();

		public IStorageService getStorageService() {
			return this;
		}

		public MEStorage getInventory() {
			return this;
		}

		public void mount(MEStorage storage) {
			storages.add(storage);
		}

		public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
			long left = amount;
			for (boolean preferred : new boolean[] { true, false }) {
				for (MEStorage s : storages) {
					if (left > 0 && s.isPreferredStorageFor(what, source) == preferred) left -= s.insert(what, left, mode, source);
				}
			}
			return amount - left;
		}

		public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
			long left = amount;
			for (MEStorage s : storages) if (left > 0) left -= s.extract(what, left, mode, source);
			return amount - left;
		}

		public void getAvailableStacks(KeyCounter out) {
			for (MEStorage s : storages) s.getAvailableStacks(out);
		}

		public Component getDescription() {
			return Component.m_237113_("ME network");
		}
	}
}
