/*
 * A mana spark, exposed through the entity that backs it.
 */
package vazkii.botania.api.mana.spark;

import net.minecraft.world.entity.Entity;

public interface ManaSpark {
	Entity entity();
}
