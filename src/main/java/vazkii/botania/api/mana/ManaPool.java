/*
 * A mana receiver that also has a capacity, an optional dye colour and an output flag. Its free
 * space never goes below zero.
 */
package vazkii.botania.api.mana;

import java.util.Optional;

import net.minecraft.world.item.DyeColor;

public interface ManaPool extends ManaReceiver {
	boolean isOutputtingPower();

	int getMaxMana();

	default long getMaxManaLong() {
		return getMaxMana();
	}

	Optional<DyeColor> getColor();

	void setColor(Optional<DyeColor> color);

	default int getAvailableSpaceForMana() {
		return Math.max(0, getMaxMana() - getCurrentMana());
	}
}
