/*
 * Checks that changes to a pool on the server reach the client's block entity through the sync
 * channel, that nothing is sent while no player is present, and that the delta decoder rejects
 * malformed input. Tagged exposes what it writes and reads as packet NBT through its out and in
 * tags. delta builds a buffer that starts with the byte 2, followed by the given varints.
 */
package vazkii.botania.common.block.block_entity;

import com.gto.datasynclib.util.ByteBufCodecExtends;
import io.netty.buffer.Unpooled;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.*;
import net.minecraft.world.item.DyeColor;
import org.junit.jupiter.api.*;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.mana.*;
import vazkii.botania.common.item.BotaniaItems;
import vazkii.botania.example.*;

import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.forge.network.ForgeBotaniaNet.CHANNEL;

class BlockEntitySyncTest {
	static final BlockPos P = new BlockPos(40, 0, 0);
	ServerLevel s = new ServerLevel();
	/**
	 * The client level is also made Minecraft's current level, which is where the packet handler
	 * looks for block entities.
	 */
	ClientLevel c = Minecraft.m_91087_().f_91073_ = new ClientLevel();

	@BeforeEach
	void setUp() {
		ForgeHost.loadMod();
		s.m_7731_(P, BotaniaBlocks.manaPool.m_49966_(), 3);
		c.m_7731_(P, BotaniaBlocks.manaPool.m_49966_(), 3);
	}

	void tick(int n) {
		for (int i = 0; i < n; i++) s.m_8793_(() -> true);
	}

	ServerPlayer join() {
		var p = new ServerPlayer(s);
		s.m_7967_(p);
		return p;
	}

	@Test
	void syncToClients() {
		var sp = (ManaPoolBlockEntity) s.m_7702_(P);
		var cp = (ManaPoolBlockEntity) c.m_7702_(P);
		// The client starts from the full update tag, so later packets only have to carry changes.
		cp.handleUpdateTag(sp.m_5995_());
		var p = join();
		sp.receiveMana(100);
		tick(1);
		// After the player is removed, the colour change sends no packet, so the count of sent
		// packets stays the same.
		p.m_146870_();
		int sent = CHANNEL.sent;
		sp.setColor(Optional.of(DyeColor.RED));
		tick(1);
		assertEquals(sent, CHANNEL.sent);
		p = join();
		sp.receiveMana(400);
		tick(1);
		// A player who rejoins gets both the mana (100 + 400 = 500) and the colour that changed
		// while nobody was watching.
		assertEquals(500, cp.getCurrentMana());
		assertEquals(Optional.of(DyeColor.RED), cp.getColor());
		var core = new BlockPos(20, 0, 0);
		LargePoolExample.place(p, BotaniaItems.largeManaPool, core);
		// Gives the client copies of the large pool's 3×3 blocks so that they can receive updates.
		for (var q : BlockPos.m_121940_(core.m_7918_(-1, 0, -1), core.m_7918_(1, 0, 1))) {
			c.m_7731_(q, s.m_8055_(q), 16);
			c.m_7702_(q).handleUpdateTag(s.m_7702_(q).m_5995_());
		}
		((LargeManaPoolBlockEntity) s.m_7702_(core)).addMana(9_000_000, false);
		tick(10);
		// Reads a position beside the core on the client, which must show the pool's full
		// 9_000_000.
		assertEquals(9_000_000, ((LargeManaPoolBlockEntity) c.m_7702_(core.m_122029_())).getCurrentManaLong());
	}

	static class Tagged extends ManaPoolBlockEntity {
		CompoundTag out = new CompoundTag(), in;

		Tagged() {
			super(BotaniaBlockEntities.POOL, P, BotaniaBlocks.manaPool.m_49966_());
		}

		/**
		 * Writes whatever out currently holds, so a test can set the outgoing tag directly.
		 */
		public void writePacketNBT(CompoundTag tag) {
			for (var k : out.m_128431_()) tag.m_128365_(k, out.m_128423_(k));
		}

		public void readPacketNBT(CompoundTag tag) {
			in = tag;
		}
	}

	void push(Tagged b) {
		b.syncToClients();
		tick(1);
	}

	static FriendlyByteBuf delta(int... varints) {
		var buf = new FriendlyByteBuf(Unpooled.buffer()).writeByte(2);
		for (int v : varints) buf.m_130130_(v);
		return buf;
	}

	@Test
	void deltaWithChangedAndRemovedKeysAndCap() {
		var sb = new Tagged();
		var cb = new Tagged();
		s.m_151523_(sb);
		c.m_151523_(cb);
		join();
		sb.out.m_128405_("a", 1);
		sb.out.m_128405_("b", 2);
		// The client starts with a = 1 and b = 2.
		cb.handleUpdateTag(sb.m_5995_());
		// Removing b and adding c means the delta must carry one removal and one new key; the
		// client's tag then equals out exactly, {a: 1, c: 3}.
		sb.out.m_128473_("b");
		sb.out.m_128405_("c", 3);
		push(sb);
		var want = sb.out.m_6426_();
		assertEquals(want, cb.in);
		int sent = CHANNEL.sent;
		// A second push with nothing changed sends no packet.
		push(sb);
		assertEquals(sent, CHANNEL.sent);
		// Builds a well-formed entry for key a with int tag 9, then adds a removal count of 4097.
		var partial = delta(1).m_130070_("a");
		ByteBufCodecExtends.TAG_CODEC.encode(partial, IntTag.m_128679_(9));
		partial.m_130130_(4097);
		// Expects a count of 4097, a negative count, a negative second count and the partial
		// buffer with its oversized removal count to throw IllegalArgumentException.
		for (var bad : new FriendlyByteBuf[] {delta(4097), delta(-1), delta(0, -1), partial})
			assertThrows(IllegalArgumentException.class, () -> cb.readCustomData(bad));
		// Zero changed keys and 4096 removals are accepted. Removing the absent key x leaves the
		// tag the client reads equal to want.
		var max = delta(0, 4096);
		for (int i = 0; i < 4096; i++) max.m_130070_("x");
		cb.readCustomData(max);
		assertEquals(want, cb.in);
	}
}
