/*
 * Loads the mod under the Forge host and checks its startup wiring. This covers the registry
 * entries for the pool, the large pool, the spark and the creative tab, and the mana capabilities
 * on both pool block entities. It also covers the client tick counter and the renderer chosen for
 * the large pool.
 */
package vazkii.botania.forge;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import vazkii.botania.client.core.handler.ClientTickHandler;
import vazkii.botania.client.render.block_entity.LargeManaPoolBlockEntityRenderer;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.mana.*;
import vazkii.botania.example.ForgeHost;

import static net.minecraft.core.registries.Registries.*;
import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.api.BotaniaForgeCapabilities.*;
import static vazkii.botania.api.BotaniaRegistries.BOTANIA_TAB_KEY;
import static vazkii.botania.common.block.block_entity.BotaniaBlockEntities.LARGE_POOL;
import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

class ForgeCommonInitializerTest {
	@Test
	void modStarts() {
		ForgeHost.loadMod();
		// mana_pool must be present in each of these five registries.
		for (ResourceKey k : List.of(f_256747_, f_256913_, f_256922_, f_256954_, f_256764_))
			assertNotNull(ForgeRegistries.get(k).getValue(prefix("mana_pool")));
		// The large pool's type must be the very object held in LARGE_POOL, not just some
		// registered entry.
		assertSame(LARGE_POOL, ForgeRegistries.get(f_256922_).getValue(prefix("large_mana_pool")));
		assertNotNull(ForgeRegistries.get(f_256939_).getValue(prefix("mana_spark")));
		assertNotNull(ForgeRegistries.get(f_279569_).getValue(BOTANIA_TAB_KEY.m_135782_()));
		var p = new BlockPos(0, 0, 0);
		// For both pool kinds, each capability must resolve to the block entity itself when asked
		// with a null side.
		for (BlockEntity be : List.of(new ManaPoolBlockEntity(p, BotaniaBlocks.manaPool.m_49966_()),
				new LargeManaPoolBlockEntity(p, BotaniaBlocks.largeManaPool.m_49966_())))
			for (var cap : List.of(MANA_RECEIVER, SPARK_ATTACHABLE, WANDABLE))
				assertSame(be, be.getCapability(cap, null).orElse(null));
		var mc = Minecraft.m_91087_();
		// With a client level set, one client tick must raise ticksInGame by exactly one.
		mc.f_91073_ = new ClientLevel();
		int t = ClientTickHandler.ticksInGame;
		mc.m_91398_();
		assertEquals(t + 1, ClientTickHandler.ticksInGame);
		assertInstanceOf(LargeManaPoolBlockEntityRenderer.class, BlockEntityRenderers.PROVIDERS.get(LARGE_POOL).m_173570_(new BlockEntityRendererProvider.Context()));
	}
}
