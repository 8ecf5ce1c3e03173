/*
 * Holds the mod's entity types and passes them to a registration callback. The mana spark type is
 * built once, when the class loads, and is registered under the mod's namespace as mana_spark.
 */
package vazkii.botania.common.entity;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class BotaniaEntities {
	public static final EntityType<ManaSparkEntity> MANA_SPARK = EntityType.Builder.<ManaSparkEntity>m_20704_(ManaSparkEntity::new, MobCategory.MISC)
			.m_20699_(0.2F, 0.5F)
			.m_20712_("");

	private BotaniaEntities() {}

	public static void registerEntities(BiConsumer<EntityType<?>, ResourceLocation> r) {
		r.accept(MANA_SPARK, prefix("mana_spark"));
	}
}
