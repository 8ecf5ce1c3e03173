package vazkii.botania.common.handler;

import com.suried.gtoutils.spatial.BlockEntityIndex;
import com.suried.gtoutils.spatial.LevelStore;
import com.suried.gtoutils.spatial.ProbedBlockEntityIndex;

import net.minecraft.world.Container;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import vazkii.botania.api.block_entity.BindableSpecialFlowerBlockEntity;
import vazkii.botania.common.block.block_entity.CellularBlockEntity;
import vazkii.botania.common.block.block_entity.corporea.CorporeaIndexBlockEntity;
import vazkii.botania.common.entity.ManaSparkIndex;
import vazkii.botania.xplat.XplatAbstractions;

/**
 * The spatial indexes used by Botania, one {@code public static final} per index.
 */
public final class BotaniaBlockEntityIndexes {

	/**
	 * Holder of static indexes only; never instantiated.
	 */
	private BotaniaBlockEntityIndexes() {
	}

	/** No-op; calling it loads this class and so runs the static initializers below. */
	public static void init() {
	}

	/**
	 * Exoflame-heatable block entities: {@link AbstractFurnaceBlockEntity} types are candidates, other types are probed with the
	 * heatable lookup. Only server-side block entities are tracked.
	 */
	public static final ProbedBlockEntityIndex EXOFLAME_HEATABLES = ProbedBlockEntityIndex.create(type -> {
		// Furnace block entity types are taken as candidates without the lookup. Any other type is
		// checked per block entity by whether the heatable lookup finds something. The last
		// predicate keeps only block entities whose level is not client-side.
		return AbstractFurnaceBlockEntity.class.isAssignableFrom(type)
				? ProbedBlockEntityIndex.Kind.CANDIDATE
				: ProbedBlockEntityIndex.Kind.PROBE;
	}, be -> XplatAbstractions.INSTANCE.findExoflameHeatable(be.m_58904_(), be.m_58899_(), be.m_58900_(), be) != null, be -> !be.m_58904_().m_5776_());

	/** Server-side cellular block entities. */
	public static final BlockEntityIndex<CellularBlockEntity> CELLS = BlockEntityIndex.create(CellularBlockEntity.class, cell -> !cell.m_58904_().m_5776_());

	/** Corporea indexes. */
	public static final BlockEntityIndex<CorporeaIndexBlockEntity> CORPOREA_INDEXES = BlockEntityIndex.create(CorporeaIndexBlockEntity.class);

	/** Bindable special-flower block entities. */
	public static final BlockEntityIndex<BindableSpecialFlowerBlockEntity<?>> BINDABLE_FLOWERS = BlockEntityIndex.create(BindableSpecialFlowerBlockEntity.class);

	/** Server-side block entities implementing {@link Container}. */
	public static final BlockEntityIndex<Container> CONTAINERS = BlockEntityIndex.create(Container.class, container -> !((BlockEntity) container).m_58904_().m_5776_());

	/** Per-level mana-spark index ({@link ManaSparkIndex}). */
	public static final LevelStore<ManaSparkIndex> SPARKS = LevelStore.create(ManaSparkIndex::new);
}
