/*
 * An item whose stack keeps its mana in the stack's tag, which is read and written through the
 * ManaItemImpl wrapper. A creative flag in the same tag makes the stack always report the 500,000
 * maximum and ignore changes. A stack with no tag holds no mana.
 */
package vazkii.botania.common.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import vazkii.botania.api.mana.ManaItem;

public class ManaTabletItem extends Item {
	public static final int MAX_MANA = 500_000;

	private static final String TAG_MANA = "mana";
	private static final String TAG_CREATIVE = "creative";

	public ManaTabletItem(Properties props) {
		super(props);
	}

	public static void setStackCreative(ItemStack stack) {
		stack.m_41784_().m_128379_(TAG_CREATIVE, true);
	}

	private static boolean isStackCreative(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag != null && tag.m_128471_(TAG_CREATIVE);
	}

	public static class ManaItemImpl implements ManaItem {
		private final ItemStack stack;

		public ManaItemImpl(ItemStack stack) {
			this.stack = stack;
		}

		@Override
		public int getMana() {
			if (isStackCreative(stack)) {
				return MAX_MANA;
			}
			CompoundTag tag = stack.m_41783_();
			return tag == null ? 0 : tag.m_128451_(TAG_MANA);
		}

		@Override
		public int getMaxMana() {
			return MAX_MANA;
		}

		@Override
		public void addMana(int mana) {
			// A creative tablet never fills up or drains.
			if (!isStackCreative(stack)) {
				// Adds in long arithmetic and clamps the result to 0..MAX_MANA, so an overdraw
				// stops at zero and an overfill stops at the cap: 499,000 plus 5,000 stores
				// 500,000.
				stack.m_41784_().m_128405_(TAG_MANA, (int) Math.max(0, Math.min(MAX_MANA, (long) getMana() + mana)));
			}
		}

		@Override
		public boolean canReceiveManaFromPool(BlockEntity pool) {
			return true;
		}

		@Override
		public boolean canExportManaToPool(BlockEntity pool) {
			return true;
		}

		@Override
		public boolean isNoExport() {
			return false;
		}
	}
}
