/*
 * Tests ManaEndpoint.transfer against real pools and a stub receiver, and tests the ManaPoolSpec
 * values and the builder's argument checks.
 */
package vazkii.botania.api.mana;

import java.util.List;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.mana.*;

import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.api.mana.ManaEndpoint.transfer;
import static vazkii.botania.common.block.block_entity.mana.ManaPoolSpec.*;

class ManaEndpointTest {
	static ManaPoolBlockEntity pool(int mana) {
		var p = new ManaPoolBlockEntity(new BlockPos(0, 0, 0), BotaniaBlocks.manaPool.m_49966_());
		p.receiveMana(mana);
		return p;
	}

	@Test
	void transferMana() {
		var from = pool(1000);
		var to = pool(999_500);
		// The target, at 999_500, is full after taking 500, so only 500 of the requested 1000
		// leave the source.
		assertEquals(500, transfer(from, to, 1000));
		assertEquals(500, from.getCurrentMana());
		assertTrue(to.isFull());
	}

	@Test
	void transferGivesBackRefused() {
		int[] calls = {0};
		// The stub accepts everything in simulation but keeps only half for real. Its removeMana
		// throws, so transfer must never draw from the target.
		var half = new ManaEndpoint() {
			public long addMana(long n, boolean sim) {
				calls[0]++;
				return sim ? n : n / 2;
			}

			public long removeMana(long n, boolean sim) {
				throw new AssertionError();
			}
		};
		var from = pool(1000);
		// 600 is requested and 300 is kept; the refused 300 goes back, so the source ends at 1000
		// − 300 = 700.
		assertEquals(300, transfer(from, half, 600));
		assertEquals(700, from.getCurrentMana());
		calls[0] = 0;
		// Zero and negative amounts return 0 and never call addMana, so the whole sum must be 0.
		assertEquals(0, transfer(from, half, 0) + transfer(from, half, -5) + calls[0]);
		assertEquals(700, from.getCurrentMana());
	}

	@Test
	void poolSpecs() {
		var large = of(BotaniaBlocks.largeManaPool, POOL);
		// A large pool reports capacity 36_000_000, item transfer rate 9000, spark factor 9 and
		// infusion rate 9.
		assertEquals("36000000/9000/9/9", large.capacity() + "/" + large.itemTransferRate() + "/" + large.sparkFactor() + "/" + large.infusionRate());
		assertEquals(1000, of(BotaniaBlocks.manaPool, POOL).itemTransferRate());
		assertEquals(1, sparkFactorOf(pool(0)));
	}

	@Test
	void specBuilderRules() {
		// Each builder here fails: one with no capacity, one with negative capacity, one with a
		// zero or negative footprint side, and one with a negative spark factor, transfer rate or
		// infusion rate.
		for (var b : List.of(builder(), builder().capacity(-5), builder().capacity(1).footprint(0, 3), builder().capacity(1).footprint(2, -1),
				builder().capacity(1).sparkFactor(-1), builder().capacity(1).itemTransferRate(-1), builder().capacity(1).infusionRate(-1)))
			assertThrows(IllegalArgumentException.class, b::build);
		// Changing LARGE to a 2×2 footprint gives a transfer rate of 4000 and a spark factor of 4,
		// against 9000 and 9 for the default. An explicit infusion rate of 5 is kept as given.
		var spec = LARGE.toBuilder().footprint(2, 2).infusionRate(5).build();
		assertEquals(List.of(4000, 4, 5), List.of(spec.itemTransferRate(), spec.sparkFactor(), spec.infusionRate()));
	}
}
