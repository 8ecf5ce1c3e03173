/*
 * Host for a mana spark: accepts or rejects one, attaches it, and returns it or null.
 */
package vazkii.botania.api.mana.spark;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface SparkAttachable {
	boolean canAttachSpark(ItemStack stack);

	void attachSpark(ManaSpark entity);

	@Nullable
	ManaSpark getAttachedSpark();

	boolean areIncomingTranfersDone();
}
