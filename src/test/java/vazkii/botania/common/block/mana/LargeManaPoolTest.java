/*
 * Exercises the large mana pool block in a simulated server level with one player. It covers
 * placing through the shared place helper, the nine cells a pool fills and how they point at its
 * core, recolouring through a corner cell, and breaking from a corner. It also checks shapes,
 * comparator output, the ticker and the static linked rule for neighbouring pools. The helpers at,
 * pool and use all take offsets from O, so in every test O is the core of the first pool placed.
 */
package vazkii.botania.common.block.mana;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.entity.ManaBurstEntity;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.example.ForgeHost;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.common.block.mana.LargeManaPoolBlock.*;
import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;
import static vazkii.botania.example.LargePoolExample.place;

class LargeManaPoolTest {
	static final LargeManaPoolBlock B = (LargeManaPoolBlock) BotaniaBlocks.largeManaPool;
	static final BlockPos O = new BlockPos(0, 64, 0);
	/**
	 * JUnit builds a new instance for each test method, so every test starts with a fresh level
	 * and player, and sounds and game events recorded in one test never show up in another.
	 */
	final ServerLevel level = new ServerLevel();
	final ServerPlayer p = new ServerPlayer(level);

	@BeforeAll
	static void load() {
		// Runs once before any test so that the mod's blocks and items used below are loaded.
		ForgeHost.loadMod();
	}

	BlockState at(int x, int z) {
		return level.m_8055_(O.m_7918_(x, 0, z));
	}

	/**
	 * Places a large pool item with its core at x along the row through O, so with the 3×3
	 * footprint it covers x-1 to x+1.
	 */
	InteractionResult pool(int x) {
		return place(p, BotaniaItems.largeManaPool, O.m_7918_(x, 0, 0));
	}

	@Test
	void placeLargePool() {
		assertEquals(InteractionResult.CONSUME, pool(0));
		assertTrue(p.m_21120_(MAIN_HAND).m_41619_());
		// All nine cells must record O as their core, and only O itself has CORE set.
		for (BlockPos q : BlockPos.m_121940_(O.m_7918_(-1, 0, -1), O.m_7918_(1, 0, 1))) {
			assertEquals(q.equals(O), level.m_8055_(q).m_61143_(CORE));
			assertEquals(O, ((LargeManaPoolBlockEntity) level.m_7702_(q)).getCorePos());
		}
		BlockState nw = at(-1, -1);
		// The corner joins only toward the two cells of its own pool and not outward.
		assertTrue(nw.m_61143_(EAST) && nw.m_61143_(SOUTH) && !nw.m_61143_(NORTH) && !nw.m_61143_(WEST));
		assertTrue(at(0, 0).m_61143_(NORTH_WEST) && at(0, 0).m_61143_(SOUTH_EAST));
		assertEquals(O, level.sounds.get(0).pos());
		assertEquals(List.of(GameEvent.f_157797_), level.gameEvents.stream().map(e -> e.event()).toList());
		// Sets a flag on the player's abilities; after this, placing no longer empties the hand,
		// which the final count check relies on.
		p.m_150110_().f_35937_ = true;
		// A core at x=2 would cover x=1..3 and overlap the first pool's x=1 column, so placement
		// fails and nothing appears at x=3.
		assertEquals(InteractionResult.FAIL, pool(2));
		assertTrue(at(3, 0).m_60795_());
		// A core at x=3 covers x=2..4, right beside the first pool, and that is allowed.
		assertEquals(InteractionResult.CONSUME, pool(3));
		assertEquals(1, p.m_21120_(MAIN_HAND).m_41613_());
	}

	@Test
	void largePoolTooltip() {
		List<Component> t = new ArrayList<>();
		BotaniaItems.largeManaPool.m_7373_(new ItemStack(BotaniaItems.largeManaPool), null, t, TooltipFlag.f_256752_);
		assertEquals(List.of("Covers 3×3 blocks and holds 36,000,000 mana", "Pools placed side by side join into one tank"),
				t.stream().map(Component::getString).toList());
	}

	/**
	 * Puts two of the named item (or a fixed default item when null) in the main hand and uses the
	 * block on the corner at (1,1), so recolouring must be forwarded from a non-core cell to the
	 * core.
	 */
	InteractionResult use(String item) {
		p.m_21008_(MAIN_HAND, new ItemStack(item == null ? Items.f_42461_ : BuiltInRegistries.f_257033_.m_7745_(prefix(item)), 2));
		return B.m_6227_(at(1, 1), level, O.m_7918_(1, 0, 1), p, MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, O, false));
	}

	@Test
	void recolour() {
		pool(0);
		var core = (LargeManaPoolBlockEntity) level.m_7702_(O);
		// Each use call resets the hand to two, so a count of 1 afterwards means one item was used
		// and 2 means none was.
		assertEquals(InteractionResult.CONSUME, use("red_petal"));
		assertEquals(1, p.m_21120_(MAIN_HAND).m_41613_());
		assertEquals(Optional.of(DyeColor.RED), core.getColor());
		// Reapplying the colour the pool already has passes and consumes nothing.
		assertEquals(InteractionResult.PASS, use("red_petal"));
		assertEquals(2, p.m_21120_(MAIN_HAND).m_41613_());
		use("blue_mushroom");
		assertEquals(Optional.of(DyeColor.BLUE), core.getColor());
		// The default item clears the colour; using it again on an uncoloured pool passes.
		assertEquals(InteractionResult.CONSUME, use(null));
		assertEquals(Optional.empty(), core.getColor());
		assertEquals(InteractionResult.PASS, use(null));
	}

	@Test
	void breakPool() {
		pool(0);
		// The second core at x=3 sits right beside the first, so its edge cell at x=2 is joined
		// toward the west.
		pool(3);
		assertTrue(at(2, 0).m_61143_(WEST));
		BlockPos q = O.m_7918_(-1, 0, 1);
		// Breaking from a corner and then removing that one cell must take down all nine cells and
		// drop exactly one pool item, not nine.
		B.m_5707_(level, q, level.m_8055_(q), p);
		level.m_7731_(q, Blocks.f_50016_.m_49966_(), 3);
		for (BlockPos r : BlockPos.m_121940_(O.m_7918_(-1, 0, -1), O.m_7918_(1, 0, 1))) {
			assertTrue(level.m_8055_(r).m_60795_());
		}
		// The neighbour at x=2 loses its join once the first pool is gone.
		assertFalse(at(2, 0).m_61143_(WEST));
		assertEquals(List.of(BotaniaItems.largeManaPool), level.m_45976_(ItemEntity.class, new AABB(-9, 0, -9, 9, 99, 9))
				.stream().map(e -> e.m_32055_().m_41720_()).toList());
	}

	@Test
	void shapesComparatorTickers() {
		pool(0);
		CollisionContext c = CollisionContext.m_82749_();
		// The core's shape is checked by one bound of 0.25, the edge cell's by its two boxes and
		// the corner's by its three.
		assertEquals(0.25, B.m_5940_(at(0, 0), level, O, c).m_83215_().f_82292_);
		List<AABB> n = B.m_5939_(at(0, -1), level, O, c).m_83299_();
		assertEquals(List.of(2, 0.25, 0.25), List.of(n.size(), n.get(1).f_82289_, n.get(1).f_82293_));
		assertEquals(3, B.m_5940_(at(-1, -1), level, O, c).m_83299_().size());
		// Anonymous subclass with empty bodies so that a burst can be built just to give a
		// collision context.
		var burst = new ManaBurstEntity(EntityType.f_20461_, level) {
			protected void m_8097_() {}
			protected void m_7378_(CompoundTag t) {}
			protected void m_7380_(CompoundTag t) {}
		};
		// For a burst, the edge cell gives the shared Shapes.m_83144_ instance instead of its
		// two-box shape.
		assertSame(Shapes.m_83144_(), B.m_5939_(at(0, -1), level, O, CollisionContext.m_82750_(burst)));
		assertTrue(B.m_7278_(at(1, 1)));
		assertEquals(0, B.m_6782_(at(1, 1), level, O.m_7918_(1, 0, 1)));
		((LargeManaPoolBlockEntity) level.m_7702_(O)).receiveMana(18_000_000);
		assertEquals(7, B.m_6782_(at(1, 1), level, O.m_7918_(1, 0, 1)));
		// Only the core state gets a ticker; an edge state gives null.
		assertNotNull(B.m_142354_(level, at(0, 0), BotaniaBlockEntities.LARGE_POOL));
		assertNull(B.m_142354_(level, at(1, 0), BotaniaBlockEntities.LARGE_POOL));
	}

	@Test
	void linkedRule() {
		// Cores link when they are equal or exactly 3 apart along one horizontal axis. A diagonal
		// of 3 and 3, a gap of 1 or 6, any height change or a null on either side does not link.
		assertTrue(linked(O, O) && linked(O, O.m_7918_(3, 0, 0)) && linked(O, O.m_7918_(0, 0, -3)));
		assertFalse(linked(O, O.m_7918_(3, 0, 3)) || linked(O, O.m_7918_(1, 0, 0)) || linked(O, O.m_7918_(6, 0, 0)));
		assertFalse(linked(O, O.m_7918_(3, 1, 0)) || linked(O, null) || linked(null, O) || linked(null, null));
	}
}
