package vazkii.botania.api.item;

import net.minecraft.world.entity.item.ItemEntity;

import vazkii.botania.api.mana.ManaPool;

/**
 * An item that dissolves when dropped into a mana pool.
 */
public interface ManaDissolvable {
	void onDissolveTick(ManaPool pool, ItemEntity item);
}
