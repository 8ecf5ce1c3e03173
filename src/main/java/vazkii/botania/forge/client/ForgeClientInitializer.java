/*
 * Client-side setup, called by the common initializer. It registers the large mana pool's block
 * entity renderer, attaches a wand HUD capability to each large pool, and forwards the end of
 * every client tick to ClientTickHandler.
 */
package vazkii.botania.forge.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.client.core.handler.ClientTickHandler;
import vazkii.botania.client.render.block_entity.LargeManaPoolBlockEntityRenderer;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;
import static vazkii.botania.forge.CapabilityUtil.makeProvider;

/**
 * The client half of the mod's start.
 */
public final class ForgeClientInitializer {
	private ForgeClientInitializer() {
	}

	public static void init(IEventBus modBus) {
		modBus.addListener(ForgeClientInitializer::registerRenderers);
		MinecraftForge.EVENT_BUS.addListener(ForgeClientInitializer::clientTick);
		// Large pools get this HUD in addition to the capabilities the common initializer
		// attaches, under a different id.
		MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class, ForgeClientInitializer::attachCapabilities);
	}

	private static void registerRenderers(EntityRenderersEvent.RegisterRenderers evt) {
		evt.registerBlockEntityRenderer(BotaniaBlockEntities.LARGE_POOL, LargeManaPoolBlockEntityRenderer::new);
	}

	private static void attachCapabilities(AttachCapabilitiesEvent<BlockEntity> evt) {
		if (evt.getObject().m_58903_() == BotaniaBlockEntities.LARGE_POOL) {
			// The cast relies on every block entity of the large pool type being a
			// LargeManaPoolBlockEntity; each pool gets its own new HUD object.
			LargeManaPoolBlockEntity pool = (LargeManaPoolBlockEntity) evt.getObject();
			evt.addCapability(prefix("wand_hud"), makeProvider(BotaniaForgeCapabilities.WAND_HUD, new LargeManaPoolBlockEntity.WandHud(pool)));
		}
	}

	private static void clientTick(TickEvent.ClientTickEvent evt) {
		// Only the END phase is forwarded, so the handler runs once per client tick.
		if (evt.phase == TickEvent.Phase.END) {
			ClientTickHandler.clientTickEnd(Minecraft.m_91087_());
		}
	}
}
