package vazkii.botania.forge.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import vazkii.botania.client.core.handler.ClientTickHandler;
import vazkii.botania.client.render.block_entity.LargeManaPoolBlockEntityRenderer;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;

/**
 * The client half of the mod's start.
 */
public final class ForgeClientInitializer {
	private ForgeClientInitializer() {
	}

	public static void init(IEventBus modBus) {
		modBus.addListener(ForgeClientInitializer::registerRenderers);
		MinecraftForge.EVENT_BUS.addListener(ForgeClientInitializer::clientTick);
	}

	private static void registerRenderers(EntityRenderersEvent.RegisterRenderers evt) {
		evt.registerBlockEntityRenderer(BotaniaBlockEntities.LARGE_POOL, LargeManaPoolBlockEntityRenderer::new);
	}

	private static void clientTick(TickEvent.ClientTickEvent evt) {
		if (evt.phase == TickEvent.Phase.END) {
			ClientTickHandler.clientTickEnd(Minecraft.m_91087_());
		}
	}
}
