/*
 * Exercises the large mana pool on a server level: storage limits, saving and loading, merging
 * neighbouring pools into one tank, charging and draining items, mana infusion with catalysts,
 * splitting the remainder when a tank breaks up, and comparator output. The helpers place pools
 * relative to O, build infusion recipes from JSON strings, and list the stack sizes of item
 * entities above the pool.
 */
package vazkii.botania.common.block.block_entity.mana;

import com.google.gson.JsonParser;

import java.util.List;
import java.util.Optional;
import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;
import vazkii.botania.common.crafting.ManaInfusionRecipe;
import vazkii.botania.common.handler.BotaniaSounds;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.example.ForgeHost;
import vazkii.botania.xplat.XplatAbstractions;

import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;
import static vazkii.botania.example.LargePoolExample.place;

class LargeManaPoolNetworkTest {
	static final BlockPos O = new BlockPos(0, 64, 0);
	final ServerLevel level = new ServerLevel();
	final ServerPlayer p = new ServerPlayer(level);

	@BeforeAll
	static void load() {
		ForgeHost.loadMod();
	}

	LargeManaPoolBlockEntity pool(int x, int y, int z) {
		BlockPos c = O.m_7918_(x, y, z);
		place(p, BotaniaItems.largeManaPool, c);
		return (LargeManaPoolBlockEntity) level.m_7702_(c);
	}

	void tick() {
		level.m_8793_(() -> true);
	}

	static ItemStack st(String id, int n) {
		return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(prefix(id)), n);
	}

	ItemEntity drop(ItemStack s) {
		var e = new ItemEntity(level, 0.5, 64.3, 0.5, s);
		level.m_7967_(e);
		return e;
	}

	static ManaInfusionRecipe r(String in, String out, int n, int mana, String cat) {
		// Builds a recipe from lenient JSON with unquoted keys; a catalyst block is added only
		// when cat is not null. The recipe id joins in, out and cat.
		return BotaniaRecipeTypes.MANA_INFUSION_SERIALIZER.m_6729_(prefix(in + out + cat), JsonParser.parseString("{input:{item:'botania:"
				+ in + "'},output:{item:'botania:" + out + "',count:" + n + "},mana:" + mana
				+ (cat == null ? "" : ",catalyst:{type:block,block:'botania:" + cat + "'}") + "}").getAsJsonObject());
	}

	static BlockState s(Block b) {
		return b.m_49966_();
	}

	void recipes(Recipe<?>... rs) {
		level.m_7465_().m_44024_(List.of(rs));
	}

	List<Integer> outputs() {
		// The box starts at y 65, so items dropped at 64.3 are left out and only items above the
		// pool count as outputs.
		return level.m_45976_(ItemEntity.class, new AABB(-9, 65, -9, 9, 99, 9)).stream().map(e -> e.m_32055_().m_41613_()).toList();
	}

	@Test
	void poolAsManaStorage() {
		var a = pool(0, 0, 0);
		assertEquals(36_000_000, a.getMaxManaLong());
		a.receiveMana(1000);
		// With 1000 already stored, adding Long.MAX_VALUE accepts only 35_999_000 and fills the
		// pool to 36_000_000.
		assertEquals(35_999_000, a.addMana(Long.MAX_VALUE, false));
		assertTrue(a.isFull());
		assertEquals(15, a.getComparatorLevel());
		// Leaves 11 mana in the pool.
		assertEquals(35_999_989, a.removeMana(35_999_989, false));
		assertFalse(a.isFull());
		// A pool three blocks east merges after one tick, doubling the capacity to 72_000_000.
		pool(3, 0, 0);
		tick();
		assertEquals(72_000_000, a.getMaxManaLong());
		// The tag is loaded into a lone pool in another level and reads 6, which is this pool's
		// share when 11 is split between two units as 6 and 5.
		CompoundTag t = a.m_187482_();
		ServerLevel l2 = new ServerLevel();
		l2.m_7731_(O, a.m_58900_(), 3);
		var b = (LargeManaPoolBlockEntity) l2.m_7702_(O);
		b.m_142466_(t);
		assertEquals(6, b.getCurrentMana());
	}

	@Test
	void neighbouringPoolsMakeOneTank() {
		var a = pool(0, 0, 0);
		var c = pool(6, 0, 0);
		a.receiveMana(100);
		c.receiveMana(50);
		// The middle pool joins a and c into three units, holding 100 + 50 = 150 out of 3 ×
		// 36_000_000.
		pool(3, 0, 0);
		// Pools placed diagonally, one block higher, or offset by one in z each stay as single
		// units.
		var d = pool(-3, 0, -3);
		var e = pool(-3, 1, 0);
		var f = pool(-3, 0, 1);
		tick();
		assertEquals(3, a.getUnits());
		assertEquals(150, c.getCurrentMana());
		assertEquals(108_000_000, c.getMaxManaLong());
		// A colour set on one member of the tank shows on every other member.
		a.setColor(Optional.of(DyeColor.RED));
		assertEquals(Optional.of(DyeColor.RED), c.getColor());
		assertEquals(List.of(1, 1, 1), List.of(d.getUnits(), e.getUnits(), f.getUnits()));
		assertEquals(Optional.empty(), d.getColor());
	}

	@Test
	void chargeAndDrainManaItems() {
		var a = pool(0, 0, 0);
		ItemStack tab = new ItemStack(BotaniaItems.manaTablet);
		XplatAbstractions.INSTANCE.findManaItem(tab).addMana(20000);
		var e = drop(tab);
		IntSupplier m = () -> XplatAbstractions.INSTANCE.findManaItem(e.m_32055_()).getMana();
		tick();
		// In one tick the pool pulls 9000 from the tablet, its item transfer rate, leaving 11000
		// in the tablet.
		assertEquals(List.of(9000, 11000), List.of(a.getCurrentMana(), m.getAsInt()));
		// After the wand switches the pool to output, the next tick pushes all 9000 back into the
		// tablet.
		assertTrue(a.onUsedByWand(null, ItemStack.f_41583_, Direction.UP));
		assertTrue(a.isOutputtingPower());
		tick();
		assertEquals(List.of(0, 20000), List.of(a.getCurrentMana(), m.getAsInt()));
	}

	@Test
	void manaInfusion() {
		// Red petal to white petal for 100 mana, but only with a white mushroom under the pool.
		recipes(r("red_petal", "white_petal", 1, 100, "white_mushroom"));
		var a = pool(0, 0, 0);
		level.m_7731_(O.m_7495_(), s(BotaniaBlocks.getMushroom(DyeColor.WHITE)), 3);
		ClientLevel cl = new ClientLevel();
		// A client level is installed so that particles can be checked; it is removed again before
		// the asserts.
		Minecraft.m_91087_().f_91073_ = cl;
		level.m_7967_(p);
		cl.m_7731_(O, a.m_58900_(), 3);
		a.receiveMana(1000);
		drop(st("red_petal", 5));
		drop(st("black_lotus", 2));
		tick();
		drop(st("red_petal", 1));
		tick();
		Minecraft.m_91087_().f_91073_ = null;
		// Works out as 1000, minus 600 for six infused petals, plus 16_000 from the two dropped
		// lotuses.
		assertEquals(16_400, a.getCurrentMana());
		// The first batch of five petals and the later single petal come out as separate stacks.
		assertEquals(List.of(5, 1), outputs());
		assertEquals(1, level.sounds.stream().filter(s -> s.sound() == BotaniaSounds.manaPoolCraft).count());
		assertFalse(cl.particles.isEmpty());
	}

	@Test
	void sharesWithRemainderOnDissolve() {
		var a = pool(0, 0, 0);
		pool(3, 0, 0);
		var c = pool(6, 0, 0);
		tick();
		a.receiveMana(10);
		level.m_7731_(O.m_7918_(3, 0, 0), Blocks.f_50016_.m_49966_(), 3);
		assertEquals(List.of(4, 3), List.of(a.getCurrentMana(), c.getCurrentMana()));
	}

	@Test
	void comparatorEdges() {
		var a = pool(0, 0, 0);
		BlockState s = level.m_8055_(O);
		var b = BotaniaBlocks.largeManaPool;
		assertEquals(0, b.m_6782_(s, level, O));
		a.receiveMana(1);
		assertEquals(1, b.m_6782_(s, level, O));
		a.receiveMana(35_999_998);
		// 35_999_999 of 36_000_000 still gives 14; only a completely full pool gives 15, and any
		// mana at all gives at least 1.
		assertEquals(14, b.m_6782_(s, level, O));
		a.receiveMana(1);
		assertEquals(15, b.m_6782_(s, level, O));
	}

	@Test
	void infusionCappedAndSplitOutputsNotInfused() {
		// Each red petal gives 40 white petals for 100 mana, and a second recipe turns white
		// petals back into red.
		recipes(r("red_petal", "white_petal", 40, 100, null), r("white_petal", "red_petal", 1, 1, null));
		var a = pool(0, 0, 0);
		a.receiveMana(250);
		var in = new ItemEntity(level, 0.5, 64.3, 0.5, st("red_petal", 8));
		// The cap is 9, but 250 mana pays for only two infusions, leaving 50 mana and 6 petals.
		assertEquals(2, ManaInfusion.process(level, a, in, s(Blocks.f_50016_), 9, O));
		assertEquals(List.of(50, 6), List.of(a.getCurrentMana(), in.m_32055_().m_41613_()));
		// The 80 white petals come out as stacks of 64 and 16.
		assertEquals(List.of(64, 16), outputs());
		// Outputs that were just produced are not infused again, even though a matching recipe
		// exists and there is enough mana.
		for (var e : level.allEntities()) {
			assertEquals(0, ManaInfusion.process(level, a, (ItemEntity) e, s(Blocks.f_50016_), 9, O));
		}
		// A fresh white petal entity is infused normally: 9 petals at 1 mana each, within the cap
		// of 9.
		ManaInfusion.process(level, a, new ItemEntity(level, 0, 0, 0, st("white_petal", 9)), s(Blocks.f_50016_), 9, O);
		assertEquals(List.of(64, 16, 9), outputs());
	}

	@Test
	void catalystRecipeWinsInAnyOrder() {
		var free = r("red_petal", "white_petal", 1, 1, null);
		var cat = r("red_petal", "blue_petal", 1, 1, "white_mushroom");
		var m = s(BotaniaBlocks.getMushroom(DyeColor.WHITE));
		var red = st("red_petal", 1);
		// In either order of registration, the catalyst recipe wins when the mushroom is present,
		// on both server and client levels. With air below, the recipe without a catalyst is
		// chosen.
		for (var l : List.of(List.of(free, cat), List.of(cat, free))) {
			recipes(l.toArray(Recipe[]::new));
			assertSame(cat, ManaInfusion.find(level, red, m));
			assertSame(cat, ManaInfusion.find(new ClientLevel(), red, m));
			assertSame(free, ManaInfusion.find(level, red, s(Blocks.f_50016_)));
		}
	}
}
