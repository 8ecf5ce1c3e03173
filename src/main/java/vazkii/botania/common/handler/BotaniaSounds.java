/*
 * Creates the mod's one sound event when the class loads, and init hands it to the registration
 * callback under the same id it was created with.
 */
package vazkii.botania.common.handler;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class BotaniaSounds {
	public static final SoundEvent manaPoolCraft = SoundEvent.m_262824_(prefix("mana_pool_craft"));

	private BotaniaSounds() {}

	public static void init(BiConsumer<SoundEvent, ResourceLocation> r) {
		r.accept(manaPoolCraft, prefix("mana_pool_craft"));
	}
}
