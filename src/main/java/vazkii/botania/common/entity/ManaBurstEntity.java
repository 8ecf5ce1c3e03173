/*
 * Abstract entity base whose constructor only passes its type and level to the game's entity
 * constructor.
 */
package vazkii.botania.common.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ManaBurstEntity extends Entity {
	protected ManaBurstEntity(EntityType<?> type, Level level) {
		super(type, level);
	}
}
