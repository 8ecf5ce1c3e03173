/*
 * Mana stored in an item, plus rules for moving it to or from a pool block entity.
 */
package vazkii.botania.api.mana;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface ManaItem {
	int getMana();

	int getMaxMana();

	void addMana(int mana);

	boolean canReceiveManaFromPool(BlockEntity pool);

	boolean canExportManaToPool(BlockEntity pool);

	boolean isNoExport();
}
