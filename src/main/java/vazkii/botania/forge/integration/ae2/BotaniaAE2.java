/*
 * Connects Botania's mana to AE2 on Forge. onRegister builds and registers the fluix mana pool
 * block, its item and block entity type, a cell housing, five tiered mana cells, a creative cell,
 * a mana P2P tunnel item and the mana key type, keeping them in static fields. setup and the other
 * bus handlers read those fields later, so registration has to run first. Every registered id also
 * gets an alias under the LEGACY namespace, and remapLegacy maps missing LEGACY ids back onto the
 * same objects through LEGACY_ITEMS.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.behaviors.ContainerItemStrategy;
import appeng.api.behaviors.ExternalStorageStrategy;
import appeng.api.behaviors.GenericSlotCapacities;
import appeng.api.behaviors.StackExportStrategy;
import appeng.api.behaviors.StackImportStrategy;
import appeng.api.client.StorageCellModels;
import appeng.api.features.P2PTunnelAttunement;
import appeng.api.parts.PartModels;
import appeng.api.stacks.AEKeyType;
import appeng.api.storage.StorageCells;
import appeng.core.definitions.AEItems;
import appeng.items.parts.PartItem;
import appeng.items.parts.PartModelsHelper;

import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegisterEvent;

import org.jetbrains.annotations.ApiStatus;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.forge.xplat.ForgeXplatImpl;

import static vazkii.botania.api.BotaniaRegistries.BOTANIA_TAB_KEY;
import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;
import static vazkii.botania.forge.CapabilityUtil.makeProvider;

public final class BotaniaAE2 {
	/**
	 * Key of AE2's ae2:keytypes registry, built here so onRegister can recognise that registry's
	 * event and add the mana key type to it.
	 */
	public static final ResourceKey<Registry<AEKeyType>> KEY_TYPES =
			ResourceKey.m_135788_(new ResourceLocation("ae2", "keytypes"));

	/**
	 * Namespace of the old ids; both alias and remapLegacy point ids under it at the current
	 * objects.
	 */
	@ApiStatus.ScheduledForRemoval(inVersion = "2027.6.1")
	@Deprecated(since = "457.2610.7", forRemoval = true)
	private static final String LEGACY = "appbot";

	/**
	 * Parallel to IDLE_DRAIN and to the component list in onRegister: index i gives one cell tier,
	 * e.g. index 2 is the 16k cell built on CELL_COMPONENT_16K with idle drain 1.5, so all three
	 * must keep the same length and order.
	 */
	private static final int[] TIERS = { 1, 4, 16, 64, 256 };
	private static final double[] IDLE_DRAIN = { 0.5, 1, 1.5, 2, 2.5 };

	public static Block fluixManaPool;
	public static BlockEntityType<FluixManaPoolBlockEntity> fluixManaPoolType;
	public static Item fluixManaPoolItem;
	public static Item manaCellHousing;
	public static Item creativeManaCell;
	public static Item manaP2PTunnel;
	/**
	 * Filled in TIERS order during item registration; setup pairs each entry with TIERS at the
	 * same index for its drive model, so it must hold exactly one cell per tier.
	 */
	public static final List<ManaCellItem> MANA_CELLS = new ArrayList<>();

	/**
	 * Maps a bare path to its item for remapLegacy; holds every id passed to registerItem plus the
	 * portable_ cell ids.
	 */
	@ApiStatus.ScheduledForRemoval(inVersion = "2027.6.1")
	@Deprecated(since = "457.2610.7", forRemoval = true)
	private static final Map<String, Item> LEGACY_ITEMS = new HashMap<>();

	private BotaniaAE2() {
	}

	public static void init(IEventBus modBus) {
		modBus.addListener(BotaniaAE2::onRegister);
		modBus.addListener(BotaniaAE2::setup);
		modBus.addListener(BotaniaAE2::fillCreativeTab);
		MinecraftForge.EVENT_BUS.addListener(BotaniaAE2::remapLegacy);
		MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class, BotaniaAE2::attachCapabilities);

		ForgeXplatImpl.manaReceiverFallback = GenericInventoryManaReceiver::find;
	}

	@ApiStatus.ScheduledForRemoval(inVersion = "2027.6.1")
	@Deprecated(since = "457.2610.7", forRemoval = true)
	private static void alias(RegisterEvent evt, String path, ResourceLocation id) {
		// The alias is only added when the event's registry is a ForgeRegistry; otherwise the old
		// id is silently left without one.
		if (evt.getForgeRegistry() instanceof ForgeRegistry<?> forgeRegistry) {
			forgeRegistry.addAlias(new ResourceLocation(LEGACY, path), id);
		}
	}

	/**
	 * Registers value under the prefixed id and aliases LEGACY:id to the same entry; the supplier
	 * just returns the already built object.
	 */
	private static <T> void register(RegisterEvent evt, ResourceKey<? extends  Registry<T>> registry, String id, T value) {
		evt.register(registry, prefix(id), () -> value);
		alias(evt, id, prefix(id));
	}

	private static void registerItem(RegisterEvent evt, String id, Item value) {
		register(evt, Registries.f_256913_, id, value);
		LEGACY_ITEMS.put(id, value); // Preload the legacy mapping, it is expected we will register all relevant items.
	}

	/**
	 * Acts on only four registries, one branch per event. The item and block entity branches read
	 * fluixManaPool, so they depend on the block event having been handled first.
	 */
	private static void onRegister(RegisterEvent evt) {
		var registry = evt.getRegistryKey();

		if (registry.equals(Registries.f_256747_)) {
			fluixManaPool = new FluixManaPoolBlock(Block.Properties.m_60926_(BotaniaBlocks.manaPool));
			register(evt, Registries.f_256747_, "fluix_mana_pool", fluixManaPool);
		} else if (registry.equals(Registries.f_256913_)) {
			fluixManaPoolItem = new BlockItem(fluixManaPool, BotaniaItems.defaultBuilder());
			registerItem(evt, "fluix_mana_pool", fluixManaPoolItem);
			manaCellHousing = new Item(BotaniaItems.defaultBuilder());
			registerItem(evt, "mana_cell_housing", manaCellHousing);
			// Held as suppliers, so the AE2 component items are not read here but handed to each
			// ManaCellItem.
			List<Supplier<? extends ItemLike>> components = List.of(
					() -> AEItems.CELL_COMPONENT_1K,
					() -> AEItems.CELL_COMPONENT_4K,
					() -> AEItems.CELL_COMPONENT_16K,
					() -> AEItems.CELL_COMPONENT_64K,
					() -> AEItems.CELL_COMPONENT_256K);
			for (int i = 0; i < TIERS.length; i++) {
				var item = new ManaCellItem(BotaniaItems.defaultBuilder().m_41487_(1), components.get(i), () -> manaCellHousing, TIERS[i], IDLE_DRAIN[i]);
				var id = "mana_storage_cell_" + TIERS[i] + "k";
				registerItem(evt, id, item);
				// Each cell also answers to the LEGACY portable_ id, both as a registry alias and
				// as a LEGACY_ITEMS entry, so e.g. portable_mana_storage_cell_4k resolves to the
				// plain 4k cell.
				alias(evt, "portable_" + id, prefix(id));
				LEGACY_ITEMS.put("portable_" + id, item);
				MANA_CELLS.add(item);
			}
			creativeManaCell = new Item(BotaniaItems.defaultBuilder().m_41487_(1).m_41497_(Rarity.EPIC));
			registerItem(evt, "creative_mana_cell", creativeManaCell);

			manaP2PTunnel = new PartItem(BotaniaItems.defaultBuilder(), ManaP2PTunnelPart.class, ManaP2PTunnelPart::new);
			registerItem(evt, "mana_p2p_tunnel", manaP2PTunnel);
			PartModels.registerModels(PartModelsHelper.createModels(ManaP2PTunnelPart.class));
		} else if (registry.equals(Registries.f_256922_)) {
			fluixManaPoolType = BlockEntityType.Builder
					.m_155273_(FluixManaPoolBlockEntity::new, fluixManaPool)
					.m_58966_(null);
			register(evt, Registries.f_256922_, "fluix_mana_pool", fluixManaPoolType);
			// Needs fluixManaPool from the block branch; a reflection failure aborts registration
			// with an IllegalStateException.
			acceptLegacyPoolEntities();
		} else if (registry.equals(KEY_TYPES)) {
			// Registered directly, not through register, so the key type gets no LEGACY alias;
			// ManaKeyType.LEGACY_ID is aliased to it instead.
			evt.register(KEY_TYPES, ManaKeyType.ID, () -> ManaKeyType.TYPE);
			if (evt.getForgeRegistry() instanceof ForgeRegistry<?> forgeRegistry) {
				forgeRegistry.addAlias(ManaKeyType.LEGACY_ID, ManaKeyType.ID);
			}
		}
	}

	private static void setup(FMLCommonSetupEvent evt) {
		// enqueueWork runs these AE2 registrations on the main thread after the parallel setup
		// stage rather than on a setup worker thread.
		evt.enqueueWork(() -> {
			StorageCells.addCellHandler(ManaCellHandler.INSTANCE);
			ExternalStorageStrategy.register(ManaKeyType.TYPE, ManaStorageStrategies::external);
			StackImportStrategy.register(ManaKeyType.TYPE, ManaStorageStrategies::importer);
			StackExportStrategy.register(ManaKeyType.TYPE, ManaStorageStrategies::exporter);
			ContainerItemStrategy.register(ManaKeyType.TYPE, ManaKey.class, new ManaContainerItemStrategy());
			// Each AE2 generic slot holding mana is capped at 1,000,000.
			GenericSlotCapacities.register(ManaKeyType.TYPE, 1_000_000L);
			P2PTunnelAttunement.registerAttunementTag(manaP2PTunnel);

			// The model path follows the tier, e.g. the 64k cell gets block/drive/mana_cell_64k;
			// indexing TIERS here relies on MANA_CELLS matching it one to one.
			for (int i = 0; i < MANA_CELLS.size(); i++) {
				StorageCellModels.registerModel(MANA_CELLS.get(i), prefix("block/drive/mana_cell_" + TIERS[i] + "k"));
			}
			StorageCellModels.registerModel(creativeManaCell, prefix("block/drive/creative_mana_cell"));
		});
	}

	private static void fillCreativeTab(BuildCreativeModeTabContentsEvent evt) {
		// Only Botania's own tab gets these entries, in the order pool, housing, cells by tier,
		// creative cell, then tunnel.
		if (evt.getTabKey() == BOTANIA_TAB_KEY) {
			evt.m_246326_(fluixManaPoolItem);
			evt.m_246326_(manaCellHousing);
			MANA_CELLS.forEach(evt::m_246326_);
			evt.m_246326_(creativeManaCell);
			evt.m_246326_(manaP2PTunnel);
		}
	}

	@ApiStatus.ScheduledForRemoval(inVersion = "2027.6.1")
	@Deprecated(since = "457.2610.7", forRemoval = true)
	private static void acceptLegacyPoolEntities() {
		// Ensure the regular pool block entity type accepts the fluix mana pool block as well.
		try {
			// Reads the field named f_58915_ as a set of blocks on the POOL type, builds an
			// immutable copy with fluixManaPool added and writes it back. FluixManaPoolBlock's
			// ticker then passes POOL entities found on a fluix pool to replaceLegacy.
			var blocks = ObfuscationReflectionHelper.findField(BlockEntityType.class, "f_58915_");
			var originalBlocks = (Set<Block>) blocks.get(BotaniaBlockEntities.POOL);
			var modifiedBlocks = ImmutableSet.<Block>builder()
					.addAll(originalBlocks)
					.add(fluixManaPool)
					.build();
			blocks.set(BotaniaBlockEntities.POOL, modifiedBlocks);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@ApiStatus.ScheduledForRemoval(inVersion = "2027.6.1")
	@Deprecated(since = "457.2610.7", forRemoval = true)
	private static void remapLegacy(final MissingMappingsEvent evt) {
		// Only ids under LEGACY are visited; an item path absent from LEGACY_ITEMS is left
		// unmapped, e.g. LEGACY:mana_storage_cell_4k maps to the 4k cell while an unknown path is
		// skipped.
		for (var remap : evt.getMappings(Registries.f_256913_, LEGACY)) {
			var item = LEGACY_ITEMS.get(remap.getKey().m_135815_());
			if (item != null) {
				remap.remap(item);
			}
		}

		// Blocks and block entity types have just one old id, fluix_mana_pool.
		for (var remap : evt.getMappings(Registries.f_256747_, LEGACY)) {
			if (remap.getKey().m_135815_().equals("fluix_mana_pool")) {
				remap.remap(fluixManaPool);
			}
		}

		for (var remap : evt.getMappings(Registries.f_256922_, LEGACY)) {
			if (remap.getKey().m_135815_().equals("fluix_mana_pool")) {
				remap.remap(fluixManaPoolType);
			}
		}
	}

	private static void attachCapabilities(AttachCapabilitiesEvent<BlockEntity> evt) {
		// Capabilities attach only to the fluix pool's own entity, which itself serves as the mana
		// receiver, spark attachable and wandable behind each provider.
		if (evt.getObject() instanceof FluixManaPoolBlockEntity tile) {
			evt.addCapability(prefix("mana_receiver"), makeProvider(BotaniaForgeCapabilities.MANA_RECEIVER, tile));
			evt.addCapability(prefix("spark_attachable"), makeProvider(BotaniaForgeCapabilities.SPARK_ATTACHABLE, tile));
			evt.addCapability(prefix("wandable"), makeProvider(BotaniaForgeCapabilities.WANDABLE, tile));
		}
	}
}
