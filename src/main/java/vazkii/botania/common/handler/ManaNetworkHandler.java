/*
 * Singleton record of which mana pool block entities each level currently holds, filled by network
 * events and queried by isPoolIn. Only POOL events are kept: ADD puts the block entity into its
 * level's set, creating the set first, and any other action removes it. The sets compare by
 * reference, so a block entity counts only as that exact object.
 */
package vazkii.botania.common.handler;

import it.unimi.dsi.fastutil.objects.ReferenceOpenHashSet;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import vazkii.botania.api.mana.ManaBlockType;
import vazkii.botania.api.mana.ManaNetwork;
import vazkii.botania.api.mana.ManaNetworkAction;
import vazkii.botania.api.mana.ManaPool;

public final class ManaNetworkHandler implements ManaNetwork {
	public static final ManaNetworkHandler instance = new ManaNetworkHandler();

	// Weak keys, so an unloaded level is not kept alive.
	private final Map<Level, Set<BlockEntity>> pools = new WeakHashMap<>();

	private ManaNetworkHandler() {
	}

	@Override
	public void fireManaNetworkEvent(BlockEntity be, ManaBlockType type, ManaNetworkAction action) {
		Level level = be.m_58904_();
		// A block entity with no level cannot be filed under one, so its event is dropped.
		if (level == null || type != ManaBlockType.POOL) {
			return;
		}
		if (action == ManaNetworkAction.ADD) {
			pools.computeIfAbsent(level, l -> new ReferenceOpenHashSet<>()).add(be);
		} else {
			Set<BlockEntity> set = pools.get(level);
			if (set != null) {
				set.remove(be);
			}
		}
	}

	public boolean isPoolIn(Level level, ManaPool pool) {
		Set<BlockEntity> set = pools.get(level);
		return set != null && pool instanceof BlockEntity be && set.contains(be);
	}
}
