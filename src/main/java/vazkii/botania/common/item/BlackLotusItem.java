/*
 * An item that, while dissolving in a mana pool, adds 8000 mana to the pool and removes one item
 * from the stack on each server call, while clients only show sparkles. Nothing happens once the
 * pool is full or the stack is empty.
 */
package vazkii.botania.common.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import vazkii.botania.api.item.ManaDissolvable;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.client.fx.SparkleParticleData;
import vazkii.botania.common.helper.EntityHelper;

public class BlackLotusItem extends Item implements ManaDissolvable {
	public static final int MANA_PER = 8000;

	public BlackLotusItem(Properties props) {
		super(props);
	}

	@Override
	public void onDissolveTick(ManaPool pool, ItemEntity item) {
		// A full pool leaves the lotus alone.
		if (pool.isFull() || item.m_32055_().m_41619_()) {
			return;
		}

		Level level = item.m_9236_();
		// Clients show six sparkles scattered within 0.2 blocks of the item and never touch the
		// pool or the stack.
		if (level.f_46443_) {
			for (int i = 0; i < 6; i++) {
				SparkleParticleData data = SparkleParticleData.sparkle(0.5F + (float) Math.random(), 0.4F, 0.1F, 0.6F, 10);
				level.m_7106_(data, item.m_20185_() + Math.random() * 0.4 - 0.2, item.m_20186_() + 0.3,
						item.m_20189_() + Math.random() * 0.4 - 0.2, 0, 0, 0);
			}
			return;
		}

		pool.receiveMana(MANA_PER);
		item.m_32055_().m_41774_(1);
		// Needed because the shrink above changes the stack in place.
		EntityHelper.syncItem(item);
		BlockPos pos = pool.getManaReceiverPos();
		level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 0.5F, 0.6F);
	}
}
