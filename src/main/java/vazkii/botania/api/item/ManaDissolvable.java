/*
 * Per-tick callback for an item entity that is dissolving in a mana pool.
 */
package vazkii.botania.api.item;

import net.minecraft.world.entity.item.ItemEntity;

import vazkii.botania.api.mana.ManaPool;

public interface ManaDissolvable {
	void onDissolveTick(ManaPool pool, ItemEntity item);
}
