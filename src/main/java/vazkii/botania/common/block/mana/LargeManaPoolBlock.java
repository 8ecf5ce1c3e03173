/*
 * Block for one cell of a multi-block pool whose parts each hold a block entity that records a
 * core position. A part's eight connection flags come from whether its neighbours share its core
 * or belong to a pool linked to it. They are recomputed on neighbour updates and by
 * refreshConnections, and they pick a precomputed shape from SHAPES. Removing a non-core part
 * breaks the core, and removing the core clears the 3x3 parts pointing at it. Only core states get
 * a ticker, and dye items recolour the pool through its block entity.
 */
package vazkii.botania.common.block.mana;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.common.block.BotaniaBlock;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.block.block_entity.mana.ManaPoolSpec;
import vazkii.botania.common.block.decor.BotaniaMushroomBlock;
import vazkii.botania.common.entity.ManaBurstEntity;
import vazkii.botania.common.item.material.MysticalPetalItem;

public class LargeManaPoolBlock extends BotaniaBlock implements EntityBlock, ManaPoolSpec.Holder {
	public static final BooleanProperty CORE = BooleanProperty.m_61465_("core");
	public static final BooleanProperty NORTH = BooleanProperty.m_61465_("north");
	public static final BooleanProperty EAST = BooleanProperty.m_61465_("east");
	public static final BooleanProperty SOUTH = BooleanProperty.m_61465_("south");
	public static final BooleanProperty WEST = BooleanProperty.m_61465_("west");
	public static final BooleanProperty NORTH_EAST = BooleanProperty.m_61465_("north_east");
	public static final BooleanProperty SOUTH_EAST = BooleanProperty.m_61465_("south_east");
	public static final BooleanProperty SOUTH_WEST = BooleanProperty.m_61465_("south_west");
	public static final BooleanProperty NORTH_WEST = BooleanProperty.m_61465_("north_west");

	/**
	 * FLOOR and RIM are thicknesses in the 0 to 16 coordinate space of the boxes built below.
	 */
	public static final int FLOOR = 4;
	public static final int RIM = 4;

	/**
	 * There is one entry for each combination of the eight side and corner flags, which gives 2^8
	 * = 256.
	 */
	private static final VoxelShape[] SHAPES = new VoxelShape[256];

	static {
		for (int i = 0; i < SHAPES.length; i++) {
			// The bit layout must match shapeIndex: 1 N, 2 E, 4 S, 8 W, 16 NE, 32 SE, 64 SW, 128
			// NW.
			boolean n = (i & 1) != 0, e = (i & 2) != 0, s = (i & 4) != 0, w = (i & 8) != 0;
			boolean ne = (i & 16) != 0, se = (i & 32) != 0, sw = (i & 64) != 0, nw = (i & 128) != 0;

			VoxelShape shape = m_49796_(0, 0, 0, 16, FLOOR, 16);

			// Each unconnected side gets a RIM-thick wall from the floor up to full height. For
			// example, index 0 gives a floor with all four walls, and index 15 (all sides
			// connected, no corners) gives a floor with only the four corner posts added below.
			if (!n) shape = Shapes.m_83110_(shape, m_49796_(0, FLOOR, 0, 16, 16, RIM));
			if (!s) shape = Shapes.m_83110_(shape, m_49796_(0, FLOOR, 16 - RIM, 16, 16, 16));
			if (!w) shape = Shapes.m_83110_(shape, m_49796_(0, FLOOR, 0, RIM, 16, 16));
			if (!e) shape = Shapes.m_83110_(shape, m_49796_(16 - RIM, FLOOR, 0, 16, 16, 16));

			// Add a corner post where both adjacent sides connect but the diagonal does not
			if (n && e && !ne) shape = Shapes.m_83110_(shape, m_49796_(16 - RIM, FLOOR, 0, 16, 16, RIM));
			if (s && e && !se) shape = Shapes.m_83110_(shape, m_49796_(16 - RIM, FLOOR, 16 - RIM, 16, 16, 16));
			if (s && w && !sw) shape = Shapes.m_83110_(shape, m_49796_(0, FLOOR, 16 - RIM, RIM, 16, 16));
			if (n && w && !nw) shape = Shapes.m_83110_(shape, m_49796_(0, FLOOR, 0, RIM, 16, RIM));

			SHAPES[i] = shape.m_83296_();
		}
	}

	/**
	 * The factory lets a subclass supply its own LargeManaPoolBlockEntity subtype while keeping
	 * this block's connection and breaking logic.
	 */
	private final ManaPoolSpec spec;
	private final BiFunction<BlockPos, BlockState, ? extends LargeManaPoolBlockEntity> factory;

	public LargeManaPoolBlock(BlockBehaviour.Properties builder) {
		this(builder, ManaPoolSpec.LARGE, LargeManaPoolBlockEntity::new);
	}

	public LargeManaPoolBlock(BlockBehaviour.Properties builder, ManaPoolSpec spec,
			BiFunction<BlockPos, BlockState, ? extends LargeManaPoolBlockEntity> factory) {
		super(builder);
		this.spec = spec;
		this.factory = factory;
		// A freshly placed part starts as a non-core cell with no connections, so it has full rims
		// until withConnections runs.
		m_49959_(m_49966_()
				.m_61124_(CORE, false)
				.m_61124_(NORTH, false).m_61124_(EAST, false).m_61124_(SOUTH, false).m_61124_(WEST, false)
				.m_61124_(NORTH_EAST, false).m_61124_(SOUTH_EAST, false).m_61124_(SOUTH_WEST, false).m_61124_(NORTH_WEST, false));
	}

	@Override
	public ManaPoolSpec poolSpec() {
		return spec;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(CORE, NORTH, EAST, SOUTH, WEST, NORTH_EAST, SOUTH_EAST, SOUTH_WEST, NORTH_WEST);
	}

	private static int shapeIndex(BlockState state) {
		// For example, with only NORTH and EAST set this gives 1 | 2 = 3, which selects the shape
		// with walls on the south and west only.
		return (state.m_61143_(NORTH) ? 1 : 0) | (state.m_61143_(EAST) ? 2 : 0)
				| (state.m_61143_(SOUTH) ? 4 : 0) | (state.m_61143_(WEST) ? 8 : 0)
				| (state.m_61143_(NORTH_EAST) ? 16 : 0) | (state.m_61143_(SOUTH_EAST) ? 32 : 0)
				| (state.m_61143_(SOUTH_WEST) ? 64 : 0) | (state.m_61143_(NORTH_WEST) ? 128 : 0);
	}

	/**
	 * Recomputes a part's connection state from which of its eight neighbours belong to the same pool core.
	 */
	public BlockState withConnections(BlockGetter level, BlockPos pos, BlockState state) {
		// The diagonal positions are built from the side positions, so ne is one step east of n.
		BlockPos n = pos.m_122012_(), e = pos.m_122029_(), s = pos.m_122019_(), w = pos.m_122024_();
		BlockPos ne = n.m_122029_(), se = s.m_122029_(), sw = s.m_122024_(), nw = n.m_122024_();

		// Leave the state unchanged while any neighbour's chunk is not loaded
		if (!(loaded(level, n) && loaded(level, e) && loaded(level, s) && loaded(level, w)
				&& loaded(level, ne) && loaded(level, se) && loaded(level, sw) && loaded(level, nw))) {
			return state;
		}

		// coreOf is null for any position without a matching part, and linked treats null as
		// unconnected, so empty neighbours always leave a rim.
		BlockPos self = coreOf(level, pos);
		BlockPos cn = coreOf(level, n), ce = coreOf(level, e), cs = coreOf(level, s), cw = coreOf(level, w);
		BlockPos cne = coreOf(level, ne), cse = coreOf(level, se), csw = coreOf(level, sw), cnw = coreOf(level, nw);

		// A corner counts as connected when the diagonal neighbour links to both adjacent sides
		return state.m_61124_(NORTH, linked(self, cn)).m_61124_(EAST, linked(self, ce))
				.m_61124_(SOUTH, linked(self, cs)).m_61124_(WEST, linked(self, cw))
				.m_61124_(NORTH_EAST, linked(cn, cne) && linked(ce, cne))
				.m_61124_(SOUTH_EAST, linked(cs, cse) && linked(ce, cse))
				.m_61124_(SOUTH_WEST, linked(cs, csw) && linked(cw, csw))
				.m_61124_(NORTH_WEST, linked(cn, cnw) && linked(cw, cnw));
	}

	private static boolean loaded(BlockGetter level, BlockPos pos) {
		// Getters that are not a LevelReader cannot be asked, so every position counts as loaded
		// for them.
		return !(level instanceof LevelReader reader) || reader.m_46805_(pos);
	}

	@Nullable
	private BlockPos coreOf(BlockGetter level, BlockPos pos) {
		// The block entity's own state must be this exact block instance, so parts of a different
		// block instance (for example one built with another spec) never connect.
		return level.m_7702_(pos) instanceof LargeManaPoolBlockEntity part && part.m_58900_().m_60713_(this)
				? part.getCorePos() : null;
	}

	/** Whether two cores are the same or belong to edge-adjacent 3x3 pools at the same height. */
	public static boolean linked(@Nullable BlockPos coreA, @Nullable BlockPos coreB) {
		// Cores at different heights never link, even if they are horizontally adjacent.
		if (coreA == null || coreB == null || coreA.m_123342_() != coreB.m_123342_()) {
			return false;
		}

		int dx = Math.abs(coreB.m_123341_() - coreA.m_123341_());
		int dz = Math.abs(coreB.m_123343_() - coreA.m_123343_());
		// Example: cores at (0,64,0) and (3,64,0) link, while (3,64,3) is diagonal and (6,64,0) is
		// two pools away, so neither links.
		return (dx == 0 && dz == 0) || (dx == 3 && dz == 0) || (dx == 0 && dz == 3);
	}

	/** Re-runs connection derivation for every part in the area around {@code center}. */
	public void refreshConnections(Level level, BlockPos center, int radius) {
		// Scans a (2r+1) by (2r+1) square at center's height only. Unloaded positions and other
		// blocks are skipped, and a state is written only when withConnections produced a
		// different one.
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, 0, -radius), center.m_7918_(radius, 0, radius))) {
			if (!level.m_46749_(pos)) continue;

			BlockState state = level.m_8055_(pos);
			if (state.m_60713_(this)) {
				BlockState updated = withConnections(level, pos, state);
				if (updated != state) {
					level.m_7731_(pos, updated, 2);
				}
			}
		}
	}

	@NotNull
	@Override
	public BlockState m_7417_(@NotNull BlockState state, @NotNull Direction direction, @NotNull BlockState neighborState, @NotNull LevelAccessor level, @NotNull BlockPos pos, @NotNull BlockPos neighborPos) {
		// Connections are re-derived only for neighbour changes whose direction passes the axis
		// check; other updates keep the current state.
		return direction.m_122434_().m_122479_() ? withConnections(level, pos, state) : state;
	}

	@Override
	@NotNull
	public VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext ctx) {
		return SHAPES[shapeIndex(state)];
	}

	@Override
	@NotNull
	public VoxelShape m_5939_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
		// Mana bursts get Shapes.m_83144_() rather than the open rim shape, while every other
		// context gets the same table entry as the other shape method.
		if (context instanceof EntityCollisionContext econtext && econtext.m_193113_() instanceof ManaBurstEntity) {
			return Shapes.m_83144_();
		}
		return SHAPES[shapeIndex(state)];
	}

	@NotNull
	@Override
	public VoxelShape m_6079_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
		return Shapes.m_83144_();
	}

	@Override
	public @NotNull InteractionResult m_6227_(@NotNull BlockState state, Level level, @NotNull BlockPos pos, Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
		// A mushroom's colour is checked after the petal's, so it wins if an item matched both.
		ItemStack stack = player.m_21120_(hand);
		Optional<DyeColor> itemColor = Optional.empty();

		if (stack.m_41720_() instanceof MysticalPetalItem petalItem) {
			itemColor = Optional.of(petalItem.color);
		}

		if (Block.m_49814_(stack.m_41720_()) instanceof BotaniaMushroomBlock mushroomBlock) {
			itemColor = Optional.of(mushroomBlock.color);
		}

		if (level.m_7702_(pos) instanceof LargeManaPoolBlockEntity pool) {
			// The pool is recoloured when the held colour differs from its current one, or cleared
			// to empty when Items.f_42461_ is held and the pool has a colour. Otherwise the
			// interaction passes, so holding a matching colour consumes nothing.
			if ((itemColor.isPresent() && !itemColor.equals(pool.getColor()))
					|| (stack.m_150930_(Items.f_42461_) && pool.getColor().isPresent())) {
				if (!level.f_46443_) {
					pool.setColor(itemColor);
				}
				// One item is used up unless the player's ability flag is set, and this happens on
				// both values of f_46443_ even though setColor runs only when it is false.
				if (!player.m_150110_().f_35937_) {
					stack.m_41774_(1);
				}
				return InteractionResult.m_19078_(level.f_46443_);
			} else {
				return InteractionResult.PASS;
			}
		} else {
			return InteractionResult.PASS;
		}
	}

	@Override
	public void m_5707_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
		// Breaking a non-core part also removes its core when the core is loaded and is still this
		// block. The core's drops are spawned only when both player checks pass, and then the core
		// is replaced with air.
		if (!level.f_46443_ && !state.m_61143_(CORE) && level.m_7702_(pos) instanceof LargeManaPoolBlockEntity part) {
			BlockPos core = part.getCorePos();
			BlockState coreState = level.m_46749_(core) ? level.m_8055_(core) : null;

			if (coreState != null && coreState.m_60713_(this)) {
				if (!player.m_7500_() && player.m_36298_(coreState)) {
					Block.m_49881_(coreState, level, core, level.m_7702_(core), player, player.m_21205_());
				}
				level.m_7731_(core, Blocks.f_50016_.m_49966_(), 3);
			}
		}

		super.m_5707_(level, pos, state, player);
	}

	@Override
	public void m_6810_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState newState, boolean moved) {
		// This runs only when the block is replaced by something else, so state-only changes of
		// this block keep the pool intact.
		if (!newState.m_60713_(this) && !level.f_46443_ && level.m_7702_(pos) instanceof LargeManaPoolBlockEntity part) {
			BlockPos core = part.getCorePos();

			if (state.m_61143_(CORE)) {
				// Clears the 3x3 around the core, but only parts whose block entity still points
				// to this core; the position being removed and unloaded positions are skipped.
				for (BlockPos other : BlockPos.m_121940_(core.m_7918_(-1, 0, -1), core.m_7918_(1, 0, 1))) {
					if (other.equals(pos) || !level.m_46749_(other)
							|| !(level.m_7702_(other) instanceof LargeManaPoolBlockEntity otherPart)
							|| !otherPart.getCorePos().equals(core)) {
						continue;
					}

					level.m_7731_(other.m_7949_(), Blocks.f_50016_.m_49966_(), 3);
				}

				// A radius of 2 covers the removed pool's 3x3 plus one ring, so the edge parts of
				// neighbouring pools drop their links and regain rims.
				refreshConnections(level, core, 2);
			} else if (level.m_46749_(core) && level.m_8055_(core).m_60713_(this)) {
				// Removing a non-core part breaks the core with drops, and the core-removal branch
				// above then clears the remaining parts.
				level.m_46961_(core, true);
			}
		}

		super.m_6810_(state, level, pos, newState, moved);
	}

	@Override
	public void m_7892_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Entity entity) {
		// Item collisions are forwarded to the pool only when f_46443_ is true.
		if (level.f_46443_ && entity instanceof ItemEntity item
				&& level.m_7702_(pos) instanceof LargeManaPoolBlockEntity pool) {
			pool.collideEntityItem(item);
		}
	}

	@Override
	public boolean m_7278_(@NotNull BlockState state) {
		return true;
	}

	@Override
	public int m_6782_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos) {
		// Positions without a pool block entity give a comparator level of 0.
		return level.m_7702_(pos) instanceof LargeManaPoolBlockEntity pool ? pool.getComparatorLevel() : 0;
	}

	@Override
	public @NotNull BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
		return factory.apply(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
		// Non-core parts return null and never tick, so every pool runs one ticker on its core,
		// choosing the client or server tick by f_46443_.
		if (state.m_61143_(CORE) && type.m_155262_(state)) {
			return level.f_46443_
					? (l, p, s, be) -> LargeManaPoolBlockEntity.clientTick(l, p, s, (LargeManaPoolBlockEntity) be)
					: (l, p, s, be) -> LargeManaPoolBlockEntity.serverTick(l, p, s, (LargeManaPoolBlockEntity) be);
		}

		return null;
	}
}
