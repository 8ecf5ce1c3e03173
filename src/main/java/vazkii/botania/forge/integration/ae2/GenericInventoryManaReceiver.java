/*
 * Adapts an AE2 generic internal inventory into a Botania mana pool, so bursts and other mana code
 * can fill or drain it. find builds an adapter only for inventories that accept inserts and allow
 * the mana key. Each operation walks the slots in order: inserts use empty or mana-keyed slots,
 * while extracts and the stored total use only mana-keyed slots. Amounts and capacity are
 * recomputed from the slots on every call, so the record keeps no state of its own.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.behaviors.GenericInternalInventory;
import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.capabilities.Capabilities;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.ManaReceiver;

/**
 * Exposes an AE2 inventory speaking {@link ManaKey} as a Botania mana container.
 */
record GenericInventoryManaReceiver(GenericInternalInventory inventory, BlockEntity owner) implements ManaPool {
	@Nullable
	static ManaReceiver find(BlockEntity be, @Nullable Direction side) {
		GenericInternalInventory inv = be.getCapability(Capabilities.GENERIC_INTERNAL_INV, side).orElse(null);
		// A missing capability, an inventory that refuses inserts, and one that disallows the mana
		// key all give null, so callers see no receiver rather than a full one.
		if (inv == null || !inv.canInsert() || !inv.isAllowed(ManaKey.KEY)) {
			return null;
		}
		return new GenericInventoryManaReceiver(inv, be);
	}

	// -- Inventory pumping --

	private long insert(long amount, Actionable action) {
		long remaining = amount;
		// The loop stops once nothing remains. For example, 1,000 mana offered to slots with room
		// for 600 and 800 fills the first and puts 400 into the second.
		for (int i = 0, n = inventory.size(); i < n && remaining > 0; i++) {
			AEKey key = inventory.getKey(i);
			if (key == null || key == ManaKey.KEY) {
				remaining -= inventory.insert(i, ManaKey.KEY, remaining, action);
			}
		}
		return amount - remaining;
	}

	private long extract(long amount, Actionable action) {
		if (!inventory.canExtract()) {
			return 0;
		}
		long remaining = amount;
		for (int i = 0, n = inventory.size(); i < n && remaining > 0; i++) {
			if (inventory.getKey(i) == ManaKey.KEY) {
				remaining -= inventory.extract(i, ManaKey.KEY, remaining, action);
			}
		}
		return amount - remaining;
	}

	// -- ManaReceiver --

	@Override
	public Level getManaReceiverLevel() {
		return owner.m_58904_();
	}

	@Override
	public BlockPos getManaReceiverPos() {
		return owner.m_58899_();
	}

	@Override
	public int getCurrentMana() {
		// Totals above Integer.MAX_VALUE are reported as that maximum.
		return (int) Math.min(Integer.MAX_VALUE, getCurrentManaLong());
	}

	@Override
	public long getCurrentManaLong() {
		long amount = 0;
		for (int i = 0, n = inventory.size(); i < n; i++) {
			if (inventory.getKey(i) == ManaKey.KEY) {
				amount += inventory.getAmount(i);
			}
		}
		return amount;
	}

	@Override
	public boolean isFull() {
		// A refused one-unit simulated insert also covers the case where every slot holds another
		// key.
		return insert(1, Actionable.SIMULATE) <= 0;
	}

	@Override
	public void receiveMana(int mana) {
		receiveManaLong(mana);
	}

	@Override
	public void receiveManaLong(long mana) {
		if (mana > 0) {
			insert(mana, Actionable.MODULATE);
		} else if (mana < 0) {
			// A negative amount drains instead, so -250 becomes an extract of 250.
			extract(-mana, Actionable.MODULATE);
		}
	}

	@Override
	public long addMana(long mana, boolean simulate) {
		return mana <= 0 ? 0 : insert(mana, simulate ? Actionable.SIMULATE : Actionable.MODULATE);
	}

	@Override
	public long removeMana(long mana, boolean simulate) {
		return mana <= 0 ? 0 : extract(mana, simulate ? Actionable.SIMULATE : Actionable.MODULATE);
	}

	@Override
	public boolean isOutputtingPower() {
		return false;
	}

	@Override
	public int getMaxMana() {
		return (int) Math.min(Integer.MAX_VALUE, getMaxManaLong());
	}

	@Override
	public long getMaxManaLong() {
		long capacity = 0;
		// Every empty or mana slot is counted at the same per-slot maximum.
		long perSlot = inventory.getMaxAmount(ManaKey.KEY);
		for (int i = 0, n = inventory.size(); i < n; i++) {
			AEKey key = inventory.getKey(i);
			if (key == null || key == ManaKey.KEY) {
				capacity += perSlot;
				// A sum that wraps past Long.MAX_VALUE turns negative and is reported as
				// Long.MAX_VALUE.
				if (capacity < 0) {
					return Long.MAX_VALUE;
				}
			}
		}
		return capacity;
	}

	@Override
	public Optional<DyeColor> getColor() {
		return Optional.empty();
	}

	@Override
	public void setColor(Optional<DyeColor> color) {
	}

	@Override
	public boolean canReceiveManaFromBursts() {
		return true;
	}
}
