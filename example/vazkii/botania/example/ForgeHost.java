package vazkii.botania.example;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import vazkii.botania.forge.ForgeCommonInitializer;
import vazkii.botania.forge.integration.ae2.BotaniaAE2;

/**
 * Forge's part, played by hand: constructs the mod through its {@code @Mod} class once and posts the
 * loading events on its mod bus, in the loader's order.
 */
public final class ForgeHost {
	private static IEventBus modBus;

	private ForgeHost() {
	}

	public static synchronized IEventBus loadMod() {
		if (modBus == null) {
			modBus = FMLJavaModLoadingContext.construct(ForgeCommonInitializer.class).getModEventBus();
			for (var key : List.of(Registries.f_256747_, Registries.f_256913_, Registries.f_256922_, Registries.f_256939_,
					Registries.f_256954_, Registries.f_256764_, Registries.f_256840_, Registries.f_279569_, BotaniaAE2.KEY_TYPES)) {
				modBus.post(new RegisterEvent(key));
			}
			modBus.post(new FMLCommonSetupEvent());
			modBus.post(new EntityRenderersEvent.RegisterRenderers());
		}
		return modBus;
	}
}
