/*
 * Runs a server level and a fresh client level side by side to check particles, counts of client
 * block updates, pool rendering, wand HUD drawing and the bookkeeping of spark flows. pools builds
 * and ticks pools on the server, then copies each core's 3×3 block states and update tags into a
 * new client level. tick advances the server and the client together.
 */
package vazkii.botania.client;

import com.mojang.blaze3d.vertex.*;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.PoolOverlayProvider;
import vazkii.botania.client.core.helper.RenderHelper;
import vazkii.botania.client.fx.*;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.entity.ManaSparkEntity;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.example.ForgeHost;

import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.client.fx.SparkFlowEffects.*;
import static vazkii.botania.example.LargePoolExample.place;

class ClientEffectsTest {
	static final Minecraft MC = Minecraft.m_91087_();
	ServerLevel s = new ServerLevel();
	ClientLevel c;

	// Server pools, then a new client with their full state.
	LargeManaPoolBlockEntity pools(long mana, boolean output, BlockPos... cores) {
		// The mod must be loaded before any pool item can be placed.
		ForgeHost.loadMod();
		var p = new ServerPlayer(s);
		s.m_7967_(p);
		for (var core : cores) place(p, BotaniaItems.largeManaPool, core);
		var sp = (LargeManaPoolBlockEntity) s.m_7702_(cores[0]);
		sp.addMana(mana, false);
		// Using the wand with an empty stack switches the pool to output mode.
		if (output) sp.onUsedByWand(null, ItemStack.f_41583_, Direction.UP);
		tick(10);
		// Each call installs a new client level, so particles and block updates from earlier steps
		// are not counted.
		MC.f_91073_ = c = new ClientLevel();
		for (var core : cores)
			for (var q : BlockPos.m_121940_(core.m_7918_(-1, 0, -1), core.m_7918_(1, 0, 1))) {
				c.m_7731_(q, s.m_8055_(q), 16);
				c.m_7702_(q).handleUpdateTag(s.m_7702_(q).m_5995_());
			}
		return (LargeManaPoolBlockEntity) c.m_7702_(cores[0]);
	}

	void tick(int n) {
		for (int i = 0; i < n; i++) {
			// One server tick with a predicate that is always true, followed by one client step.
			s.m_8793_(() -> true);
			MC.m_91398_();
		}
	}

	long count(Predicate<Level.ParticleRecord> p) {
		return c.particles.stream().filter(p).count();
	}

	long wisps(boolean noClip) {
		// Counts wisp particles whose noClip flag matches the argument.
		return count(r -> r.options() instanceof WispParticleData w && w.noClip() == noClip);
	}

	@Test
	void clientEffects() {
		var core = new BlockPos(0, 0, 10);
		// A full large pool in output mode, with a mana tablet item lying above it.
		pools(36_000_000, true, core);
		c.m_7967_(new ItemEntity(c, 0.5, 0.3, 10.5, new ItemStack(BotaniaItems.manaTablet)));
		tick(100);
		assertTrue(wisps(false) > 0 && wisps(true) > 0);
		// Expects exactly nine client block updates after these 100 ticks.
		assertEquals(9, c.blockUpdates.size());
		var anim = ModLoadingContext.get().configs.get(ModConfig.Type.COMMON).values.get("chargingAnimation");
		// With the charging animation turned off for 8 ticks, no noClip wisps may appear. The
		// setting is restored straight afterwards.
		anim.set(false);
		c.particles.clear();
		tick(8);
		anim.set(true);
		assertEquals(0, wisps(true));
		var sp = (LargeManaPoolBlockEntity) s.m_7702_(core);
		sp.setColor(Optional.of(DyeColor.RED));
		tick(10);
		// The colour change brings nine more client block updates, for 18 in total.
		assertEquals(18, c.blockUpdates.size());
		c.particles.clear();
		sp.craftingEffect();
		// One crafting effect spawns exactly 25 sparkle particles.
		assertEquals(25, count(r -> r.options() instanceof SparkleParticleData));
	}

	@Test
	void renderPool() {
		var core = new BlockPos(0, 0, 20);
		var cp = pools(0, false, core);
		// A block that provides a pool overlay icon; placing it under the core makes the renderer
		// draw an icon overlay.
		class Overlay extends Block implements PoolOverlayProvider {
			Overlay() { super(BlockBehaviour.Properties.m_284310_()); }
			public ResourceLocation getIcon(Level l, BlockPos p) { return new ResourceLocation("botania", "o"); }
		}
		c.m_7731_(core.m_7495_(), new Overlay().m_49966_(), 16);
		var r = BlockEntityRenderers.PROVIDERS.get(BotaniaBlockEntities.LARGE_POOL).m_173570_(new BlockEntityRendererProvider.Context());
		var water = new BufferBuilder();
		var over = new BufferBuilder();
		// Vertices for the ICON_OVERLAY render type go to over, and vertices for every other type
		// go to water.
		Runnable render = () -> ((BlockEntityRenderer<LargeManaPoolBlockEntity>) r).m_6922_(cp, 0, new PoseStack(), t -> t == RenderHelper.ICON_OVERLAY ? over : water, 0, 0);
		render.run();
		// An empty pool draws no water but 36 overlay vertices.
		assertEquals(List.of(0, 36), List.of(water.vertices.size(), over.vertices.size()));
		((LargeManaPoolBlockEntity) s.m_7702_(core)).addMana(18_000_000, false);
		tick(10);
		render.run();
		assertEquals(36, water.vertices.size());
		// Half of 36_000_000 fills the pool halfway, so every water vertex sits at
		// surfaceHeight(0.5).
		assertTrue(water.vertices.stream().allMatch(v -> v.y() == (float) LargeManaPoolBlockEntity.surfaceHeight(.5F)));
		// The water quad spans x from −0.75 to 1.75, with inner edges at 0 and 1.
		assertEquals(List.of(-.75, 0., 1., 1.75), water.vertices.stream().map(v -> v.x()).distinct().sorted().toList());
	}

	@Test
	void wandHud() {
		var gui = new GuiGraphics();
		// Two pools three blocks apart; the HUD names them together as "×2".
		var pool = pools(18_000_000, true, new BlockPos(0, 0, 30), new BlockPos(3, 0, 30));
		pool.getCapability(BotaniaForgeCapabilities.WAND_HUD, null).orElse(null).renderHUD(gui, MC);
		var log = gui.calls.toString();
		for (var want : List.of("Large Mana Pool ×2", "args=[163, 143, 188, 146, -16738817]", "args=[202, 150, 22, 38, 22, 15]",
				"1 botania:mana_tablet, args=[182, 150]", "1 botania:large_mana_pool, args=[228, 150]"))
			assertTrue(log.contains(want), want);
	}

	ManaSparkEntity spark(double x) {
		var e = new ManaSparkEntity(c);
		e.m_6034_(x, 0, 0);
		c.m_7967_(e);
		return e;
	}

	/**
	 * Replaces the client level and ticks once.
	 */
	void newClient() {
		MC.f_91073_ = c = new ClientLevel();
		tick(1);
	}

	@Test
	void sparkFlowEffects() {
		newClient();
		var a = spark(0);
		var b = spark(2.5);
		// Registers a flow from spark a to spark b, given by their entity ids.
		update(a.m_19879_(), new int[] {b.m_19879_()}, new int[0]);
		tick(20);
		assertEquals(1, wisps(true));
		beam(c, a, b);
		assertEquals(25, count(r -> r.options() instanceof SparkleParticleData));
	}

	@Test
	void flowsDroppedAndCleared() {
		newClient();
		// The first flow names entity id −5, which has no entity; the second names a real spark.
		update(-5, new int[] {1}, new int[0]);
		update(spark(0).m_19879_(), new int[] {1}, new int[0]);
		tick(40);
		// Both flows still count after 40 ticks, and one of them is gone after 41.
		assertEquals(2, activeSparks());
		tick(1);
		assertEquals(1, activeSparks());
		// A new client level clears all flows.
		newClient();
		assertEquals(0, activeSparks());
	}
}
