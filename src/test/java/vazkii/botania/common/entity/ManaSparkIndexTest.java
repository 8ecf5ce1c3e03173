/*
 * Checks how mana sparks relate to large pools and to the spark index kept for each level. A
 * joined pair of pools keeps a single spark and mirrors it onto the other pool. The index finds
 * sparks by box and by network colour, and it follows sparks as they move and are removed.
 */
package vazkii.botania.common.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.handler.BotaniaBlockEntityIndexes;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.example.ForgeHost;

import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.example.LargePoolExample.place;

class ManaSparkIndexTest {
	ServerLevel l = new ServerLevel();

	/**
	 * Puts the spark at x and y with z fixed at 0.5 and adds it to the level; only sparks added
	 * this way are seen by the index in these tests.
	 */
	ManaSparkEntity spark(double x, double y) {
		var s = new ManaSparkEntity(l);
		s.m_6034_(x, y, 0.5);
		l.m_7967_(s);
		return s;
	}

	@Test
	void sparksOnThePool() {
		ForgeHost.loadMod();
		var p = new ServerPlayer(l);
		l.m_7967_(p);
		var e = new BlockPos(13, 0, 0);
		// Cores at x=10 and x=13 are 3 apart, so the two pools join.
		place(p, BotaniaItems.largeManaPool, new BlockPos(10, 0, 0));
		place(p, BotaniaItems.largeManaPool, e);
		var kept = spark(10.5, 1.25);
		var rival = spark(9.5, 1.25);
		((LargeManaPoolBlockEntity) l.m_7702_(new BlockPos(10, 0, 0))).attachSpark(kept);
		// One tick removes the second spark on the same pool and leaves exactly one mirror spark,
		// over the joined pool at e, which reports the kept spark as its own.
		l.m_8793_(() -> true);
		assertTrue(rival.m_213877_() && !kept.m_213877_());
		var mirrors = l.allEntities().stream().filter(x -> x instanceof ManaSparkEntity m && m.isMirror()).map(x -> (ManaSparkEntity) x).toList();
		assertEquals(1, mirrors.size());
		assertEquals(e.m_7494_(), mirrors.get(0).m_20183_());
		assertSame(kept, ((LargeManaPoolBlockEntity) l.m_7702_(e)).getAttachedSpark());
	}

	@Test
	void spatialIndexes() {
		// The index registered for a level is the same object ManaSparkIndex.of returns; each
		// server level gets its own, and a client level gets none.
		BotaniaBlockEntityIndexes.init();
		assertSame(BotaniaBlockEntityIndexes.SPARKS.get(l), ManaSparkIndex.of(l));
		assertNotSame(ManaSparkIndex.of(l), ManaSparkIndex.of(new ServerLevel()));
		assertNull(ManaSparkIndex.of(new ClientLevel()));
	}

	@Test
	void indexRebucketsAndFinds() {
		var idx = ManaSparkIndex.of(l);
		var box = new AABB(0, 0, 0, 1, 1, 1);
		var far = new AABB(20, 0, 0, 21, 1, 1);
		var all = new AABB(-50, -50, -50, 50, 50, 50);
		assertNull(idx.findSingle(box));
		var a = spark(0.5, 0);
		assertSame(a, idx.findSingle(box));
		var b = spark(0.5, 0.2);
		// With two sparks in the box, findSingle returns null rather than either one.
		assertNull(idx.findSingle(box));
		b.m_146870_();
		// Moving a after it was added shows that the index follows the new position.
		a.m_6034_(20.5, 0, 0.5);
		assertSame(a, idx.findSingle(far));
		a.setNetwork(DyeColor.RED);
		List<ManaSpark> out = new ArrayList<>();
		// WHITE matches nothing because a is on RED; a null colour matches any network, so a is
		// collected twice.
		idx.collect(all, DyeColor.WHITE, out);
		assertTrue(out.isEmpty());
		idx.collect(far, DyeColor.RED, out);
		idx.collect(all, null, out);
		assertEquals(List.of(a, a), out);
	}
}
