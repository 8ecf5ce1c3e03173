// Stand-in for Minecraft 1.20.1's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public static final int OFFHAND_SLOT = 40;

	public final Player f_35978_;
	// main (0-35), armour (36-39), offhand (40)
	private final NonNullList<ItemStack> slots = NonNullList.m_122780_(41, ItemStack.f_41583_);
	public int f_35977_;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < slots.size() ? slots.get(slot) : ItemStack.f_41583_;
	}

	public void m_6836_(int slot, ItemStack stack) {
		slots.set(slot, stack);
	}

	public ItemStack m_36056_() {
		// Any selected index reads its slot here, while the real method gives the empty stack when
		// the selection lies outside the nine hotbar slots.
		return slots.get(f_35977_);
	}

	public void m_150079_(ItemStack stack) {
		while (!stack.m_41619_()) {
			int slot = slotWithSpace(stack);
			if (slot < 0) slot = freeSlot();
			if (slot < 0) {
				f_35978_.m_36176_(stack, false);
				return;
			}
			ItemStack there = slots.get(slot);
			if (there.m_41619_()) {
				int n = Math.min(stack.m_41613_(), stack.m_41741_());
				slots.set(slot, stack.m_255036_(n));
				stack.m_41774_(n);
			} else {
				int n = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
				there.m_41769_(n);
				stack.m_41774_(n);
			}
		}
	}

	private int slotWithSpace(ItemStack stack) {
		if (fits(f_35977_, stack)) return f_35977_;
		if (fits(OFFHAND_SLOT, stack)) return OFFHAND_SLOT;
		for (int i = 0; i < 36; i++) {
			if (fits(i, stack)) return i;
		}
		return -1;
	}

	private boolean fits(int slot, ItemStack stack) {
		ItemStack there = slots.get(slot);
		return !there.m_41619_() && ItemStack.m_150942_(there, stack) && there.m_41613_() < there.m_41741_();
	}

	private int freeSlot() {
		for (int i = 0; i < 36; i++) {
			if (slots.get(i).m_41619_()) return i;
		}
		return -1;
	}
}
