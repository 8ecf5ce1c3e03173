/*
 * Starts the mod on Forge. The constructor builds and registers a common config with one boolean,
 * wires it into BotaniaConfig, sets up indexes and networking, and adds listeners for
 * registration, block entity and item capabilities, and level ticks. The AE2 integration is set up
 * only when that mod is loaded, and the client half only on a client. On registration, each
 * Botania register method gets a callback bound to one registry key. On each server level tick,
 * large-pool work runs at the start and block entity syncing at the end.
 */
package vazkii.botania.forge;

import java.util.function.BiConsumer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.block.Wandable;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.SparkAttachable;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.BlockEntitySync;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolNetwork;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;
import vazkii.botania.common.entity.BotaniaEntities;
import vazkii.botania.common.handler.BotaniaBlockEntityIndexes;
import vazkii.botania.common.handler.BotaniaSounds;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.forge.client.ForgeClientInitializer;
import vazkii.botania.forge.integration.ae2.BotaniaAE2;
import vazkii.botania.forge.network.ForgeBotaniaNet;
import vazkii.botania.forge.xplat.ForgeXplatImpl;
import vazkii.botania.xplat.BotaniaConfig;

import static vazkii.botania.api.BotaniaRegistries.BOTANIA_TAB_KEY;
import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;
import static vazkii.botania.forge.CapabilityUtil.makeProvider;

/**
 * The mod's start: Forge constructs it, and it registers everything and hooks the ticks.
 */
@Mod("botania")
public final class ForgeCommonInitializer {
	public ForgeCommonInitializer() {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		ForgeConfigSpec.Builder config = new ForgeConfigSpec.Builder();
		// Defaults to true; BotaniaConfig is given the getter, not the value, so each of its reads
		// sees the current config value.
		ForgeConfigSpec.BooleanValue chargingAnimation = config.define("chargingAnimation", true);
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, config.build());
		BotaniaConfig.setCommon(chargingAnimation::get);

		BotaniaBlockEntityIndexes.init();
		ForgeBotaniaNet.init();
		modBus.addListener(ForgeCommonInitializer::register);
		// Generic listeners get only events whose generic type matches, so block entity and item
		// stack capability events go to separate handlers.
		MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class, ForgeCommonInitializer::attachCapabilities);
		MinecraftForge.EVENT_BUS.addGenericListener(ItemStack.class, ForgeXplatImpl::attachItemCapabilities);
		MinecraftForge.EVENT_BUS.addListener(ForgeCommonInitializer::levelTick);
		// Checked once, at construction, so the AE2 classes are used only when that mod is
		// present.
		if (ModList.get().isLoaded("ae2")) {
			BotaniaAE2.init(modBus);
		}
		// On a dedicated server the client initializer is never called.
		if (FMLEnvironment.dist == Dist.CLIENT) {
			ForgeClientInitializer.init(modBus);
		}
	}

	// Each registry fires its own event; registering under another registry's key is ignored.
	private static void register(RegisterEvent evt) {
		BotaniaBlocks.registerBlocks(bind(evt, Registries.f_256747_));
		BotaniaItems.registerItems(bind(evt, Registries.f_256913_));
		BotaniaBlockEntities.registerTiles(bind(evt, Registries.f_256922_));
		BotaniaEntities.registerEntities(bind(evt, Registries.f_256939_));
		BotaniaRecipeTypes.registerRecipeTypes(bind(evt, Registries.f_256954_));
		BotaniaRecipeTypes.registerRecipeSerializers(bind(evt, Registries.f_256764_));
		BotaniaSounds.init(bind(evt, Registries.f_256840_));
		// The creative tab goes only into its own registry's event. It is titled from a
		// translation key, and its icon supplier builds a new large mana pool stack each time it
		// is called.
		if (evt.getRegistryKey().equals(Registries.f_279569_)) {
			evt.register(Registries.f_279569_, BOTANIA_TAB_KEY.m_135782_(), () -> CreativeModeTab.m_257815_()
					.m_257941_(Component.m_237115_("itemGroup.botania"))
					.m_257737_(() -> new ItemStack(BotaniaItems.largeManaPool))
					.m_257652_());
		}
	}

	/**
	 * Turns a registry key into a callback that registers each value under the given id; the
	 * supplier returns that same object.
	 */
	private static <T> BiConsumer<T, ResourceLocation> bind(RegisterEvent evt, ResourceKey<? extends Registry<T>> registry) {
		return (value, id) -> evt.register(registry, id, () -> value);
	}

	// Fluix pools have their own type and get the same capabilities from the AE2 integration.
	private static void attachCapabilities(AttachCapabilitiesEvent<BlockEntity> evt) {
		BlockEntity be = evt.getObject();
		// Only plain and large pools get capabilities here. The block entity itself is cast to
		// each of the three interfaces, so each such block entity must implement all three or the
		// cast throws.
		if (be.m_58903_() == BotaniaBlockEntities.POOL || be.m_58903_() == BotaniaBlockEntities.LARGE_POOL) {
			evt.addCapability(prefix("mana_receiver"), makeProvider(BotaniaForgeCapabilities.MANA_RECEIVER, (ManaReceiver) be));
			evt.addCapability(prefix("spark_attachable"), makeProvider(BotaniaForgeCapabilities.SPARK_ATTACHABLE, (SparkAttachable) be));
			evt.addCapability(prefix("wandable"), makeProvider(BotaniaForgeCapabilities.WANDABLE, (Wandable) be));
		}
	}

	private static void levelTick(TickEvent.LevelTickEvent evt) {
		// Client levels are skipped. The START phase lets the large-pool network process its
		// loaded parts, and the END phase flushes pending block entity syncs after that tick's
		// changes.
		if (evt.level instanceof ServerLevel level) {
			if (evt.phase == TickEvent.Phase.START) {
				LargeManaPoolNetwork.processLoadedParts(level);
			} else {
				BlockEntitySync.flush(level);
			}
		}
	}
}
