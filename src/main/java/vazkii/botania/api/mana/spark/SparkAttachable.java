package vazkii.botania.api.mana.spark;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A block a mana spark can sit on.
 */
public interface SparkAttachable {
	boolean canAttachSpark(ItemStack stack);

	void attachSpark(ManaSpark entity);

	@Nullable
	ManaSpark getAttachedSpark();

	boolean areIncomingTranfersDone();
}
