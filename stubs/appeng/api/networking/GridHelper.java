// Stand-in for Applied Energistics 2's GridHelper (1.20.1 API): makes nodes and joins their grids.
package appeng.api.networking;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

public final class GridHelper {
	private GridHelper() {
	}

	public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<? super T> listener) {
		return new Node<>(owner, listener);
	}

	// Joins the grids of two created nodes into one: nodes and mounted storages of b move to a's grid.
	public static void createConnection(IGridNode a, IGridNode b) {
		Grid into = (Grid) a.getGrid();
		Grid from = (Grid) b.getGrid();
		if (into == from) {
			return;
		}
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
		@Nullable
		private Player owningPlayer;
		@Nullable
		private Grid grid;

		Node(T owner, IGridNodeListener<? super T> listener) {
			this.owner = owner;
			this.listener = listener;
		}

		@Override
		public void setOwningPlayer(Player player) {
			owningPlayer = player;
			listener.onSaveChanges(owner, this);
		}

		@Override
		public IManagedGridNode setInWorldNode(boolean inWorldNode) {
			return this;
		}

		@Override
		public IManagedGridNode setIdlePowerUsage(double usagePerTick) {
			return this;
		}

		@Nullable
		@Override
		public Player getOwningPlayer() {
			return owningPlayer;
		}

		@Override
		public void create(Level level, @Nullable BlockPos pos) {
			if (grid == null && !level.f_46443_) {
				grid = new Grid();
				grid.nodes.add(this);
			}
		}

		@Override
		public void destroy() {
			if (grid != null) {
				grid.nodes.remove(this);
				grid = null;
			}
		}

		@Nullable
		@Override
		public IGridNode getNode() {
			return grid == null ? null : this;
		}

		@Nullable
		@Override
		public Grid getGrid() {
			return grid;
		}
	}

	// Insert fills storages preferring the key first, then the rest, in mount order.
	private static final class Grid implements IGrid, IStorageService, MEStorage {
		private final Set<Node<?>> nodes = new LinkedHashSet<>();
		private final List<MEStorage> storages = new ArrayList<>();

		@Override
		public IStorageService getStorageService() {
			return this;
		}

		@Override
		public MEStorage getInventory() {
			return this;
		}

		@Override
		public void mount(MEStorage storage) {
			storages.add(storage);
		}

		@Override
		public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
			long left = amount;
			for (boolean preferred : new boolean[] { true, false }) {
				for (MEStorage storage : storages) {
					if (left > 0 && storage.isPreferredStorageFor(what, source) == preferred) {
						left -= storage.insert(what, left, mode, source);
					}
				}
			}
			return amount - left;
		}

		@Override
		public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
			long left = amount;
			for (MEStorage storage : storages) {
				if (left > 0) {
					left -= storage.extract(what, left, mode, source);
				}
			}
			return amount - left;
		}

		@Override
		public void getAvailableStacks(KeyCounter out) {
			for (MEStorage storage : storages) {
				storage.getAvailableStacks(out);
			}
		}

		@Override
		public Component getDescription() {
			return Component.m_237113_("ME network");
		}
	}
}
