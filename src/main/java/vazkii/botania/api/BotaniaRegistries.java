/*
 * Holds the typed key that names Botania's creative mode tab, with id botania:botania, in the
 * registry given by Registries.f_279569_.
 */
package vazkii.botania.api;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

public final class BotaniaRegistries {
	public static final ResourceKey<CreativeModeTab> BOTANIA_TAB_KEY =
			ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("botania", "botania"));

	private BotaniaRegistries() {
	}
}
