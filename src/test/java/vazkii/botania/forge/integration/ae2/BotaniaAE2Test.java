/*
 * Tests the AE2 mana integration against the appeng stubs. It covers registration, mana storage
 * cells and their NBT amount, the creative cell, the fluix mana pool as a grid node, mana held in
 * generic inventories, terminal and bus strategies, and the mana P2P tunnel. The helpers build the
 * AE2 pieces: cell makes a cell stack and inv wraps it as a StorageCell. drive mounts a cell on a
 * fresh grid and can join that grid to another node, while part adds a tunnel to a new cable bus.
 */
package vazkii.botania.forge.integration.ae2;

import static appeng.api.config.Actionable.*;
import static appeng.api.storage.cells.CellState.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;
import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;
import static vazkii.botania.forge.integration.ae2.BotaniaAE2.*;
import static vazkii.botania.forge.integration.ae2.ManaCellInventory.storedIn;
import static vazkii.botania.forge.integration.ae2.ManaKey.KEY;

import appeng.api.behaviors.*;
import appeng.api.client.StorageCellModels;
import appeng.api.features.P2PTunnelAttunement;
import appeng.api.networking.*;
import appeng.api.stacks.*;
import appeng.api.storage.StorageCells;
import appeng.api.storage.cells.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.capabilities.Capabilities;
import appeng.core.definitions.AEItems;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.items.parts.PartItem;
import appeng.parts.p2p.P2PTunnelPart;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.*;
import org.junit.jupiter.api.*;
import vazkii.botania.api.mana.*;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import vazkii.botania.common.item.*;
import vazkii.botania.example.*;
import vazkii.botania.xplat.XplatAbstractions;

class BotaniaAE2Test {
	static final ManaKeyType T = ManaKeyType.TYPE;
	static final BlockPos O = new BlockPos(0, 64, 0);
	/**
	 * A key with no type, used to show that cells and strategies move nothing of a foreign key.
	 */
	static final AEKey OTHER = new AEKey() {
		public AEKeyType getType() { return null; }
	};
	static ContainerItemStrategy S;

	@BeforeAll
	static void load() {
		ForgeHost.loadMod();
		// Looks up the strategy for the mana key type once loading has registered it.
		S = ContainerItemStrategy.STRATEGIES.get(T);
	}

	static ItemStack cell(long amount) {
		var s = new ItemStack(MANA_CELLS.get(0));
		// Only non-zero amounts are written, so cell(0) has no tag at all, the same as a cell that
		// was drained empty.
		if (amount != 0) s.m_41784_().m_128356_("amount", amount);
		return s;
	}

	static StorageCell inv(ItemStack s, ISaveProvider host) {
		return StorageCells.getCellInventory(s, host);
	}

	static ManaPoolBlockEntity pool(Level l, BlockPos p) {
		l.m_7731_(p, BotaniaBlocks.manaPool.m_49966_(), 3);
		return (ManaPoolBlockEntity) l.m_7702_(p);
	}

	/**
	 * The stub builds no grid on a client level, so l must be a server level. When to is given,
	 * the stub merge moves this grid's node and storages into to's grid, so the returned grid is
	 * to's and the cell is shared with it.
	 */
	static IGrid drive(Level l, ItemStack cell, IGridNode to) {
		var d = GridHelper.createManagedNode(new Object(), (o, n) -> {});
		d.create(l, null);
		d.getGrid().getStorageService().mount(inv(cell, null));
		if (to != null) GridHelper.createConnection(to, d.getNode());
		return d.getGrid();
	}

	static ManaP2PTunnelPart part(Level l, BlockPos at, Direction side) {
		var bus = new CableBusBlockEntity(null, at, null);
		bus.m_142339_(l);
		return (ManaP2PTunnelPart) bus.addPart((PartItem<?>) manaP2PTunnel, side);
	}

	@Test
	void registration() {
		// Index 2 is the 16k cell and index 4 the portable 256k one, still registered under the
		// appbot namespace; index 3 gets the 64k drive model.
		assertSame(MANA_CELLS.get(2), ForgeRegistries.ITEMS.getValue(prefix("mana_storage_cell_16k")));
		assertSame(MANA_CELLS.get(4), ForgeRegistries.ITEMS.getValue(new ResourceLocation("appbot:portable_mana_storage_cell_256k")));
		assertSame(T, ForgeRegistries.get(KEY_TYPES).getValue(ManaKeyType.LEGACY_ID));
		assertTrue(P2PTunnelAttunement.tunnels().contains(manaP2PTunnel));
		assertEquals(prefix("block/drive/mana_cell_64k"), StorageCellModels.models().get(MANA_CELLS.get(3)));
		var tab = new BuildCreativeModeTabContentsEvent(vazkii.botania.api.BotaniaRegistries.BOTANIA_TAB_KEY);
		// Expected tab order: the fluix pool item, the housing, every cell in MANA_CELLS order,
		// then the creative cell and the tunnel.
		ForgeHost.loadMod().post(tab);
		var order = new ArrayList<Item>(List.of(fluixManaPoolItem, manaCellHousing));
		order.addAll(MANA_CELLS);
		order.addAll(List.of(creativeManaCell, manaP2PTunnel));
		assertEquals(order, tab.entries.stream().map(ItemStack::m_41720_).toList());
		// An appbot id for the 1k cell must be remapped to the first mana cell.
		var e = new MissingMappingsEvent(net.minecraft.core.registries.Registries.f_256913_,
				List.of(new ResourceLocation("appbot:mana_storage_cell_1k")));
		MinecraftForge.EVENT_BUS.post(e);
		assertSame(MANA_CELLS.get(0), e.mappings.get(0).target);
	}

	@Test
	void manaStorageCells() {
		var stack = cell(0);
		var c = inv(stack, null);
		// With a null host each change reaches the stack at once, so a new inventory over the same
		// stack sees the 600 left after 1000 in and 400 out.
		assertEquals(1000, c.insert(KEY, 1000, MODULATE, null));
		assertEquals(400, c.extract(KEY, 400, MODULATE, null));
		assertEquals(NOT_EMPTY, c.getStatus());
		assertEquals(600, inv(stack, null).getAvailableStacks().get(KEY));
		c.extract(KEY, 600, MODULATE, null);
		assertEquals(EMPTY, c.getStatus());
		// Draining to zero removes the tag rather than storing 0.
		assertNull(stack.m_41783_());
	}

	@Test
	void cellCapacity() {
		// The stored 9,000,000 is above the 500,000 capacity, so the cell reads FULL, and a
		// simulated extract of 900,000 yields only 500,000.
		var c = inv(cell(9_000_000), null);
		assertEquals(FULL, c.getStatus());
		assertEquals(500_000, c.extract(KEY, 900_000, SIMULATE, null));
		assertEquals(499_000, c.extract(KEY, 499_000, MODULATE, null));
		// Foreign keys and negative amounts move nothing.
		assertEquals(0, c.insert(OTHER, 5, MODULATE, null) + c.extract(OTHER, 5, MODULATE, null) + c.insert(KEY, -5, MODULATE, null));
		// A negative stored amount counts as empty, so the full 500,000 is free.
		assertEquals(500_000, inv(cell(-5), null).insert(KEY, 600_000, MODULATE, null));
	}

	@Test
	void cellPersistence() {
		var stack = cell(0);
		int[] n = { 0 };
		// With a save provider, the cell calls it on each change and does not write the stack. Two
		// inserts make two calls, leave the stack untagged and raise the version by one, and only
		// persist writes the 1000.
		var c = inv(stack, () -> n[0]++);
		long v = c.getChangeVersion();
		c.insert(KEY, 700, MODULATE, null);
		c.insert(KEY, 300, MODULATE, null);
		assertEquals(2, n[0]);
		assertNull(stack.m_41783_());
		assertEquals(v + 1, c.getChangeVersion());
		assertEquals(v + 1, c.getChangeVersion());
		c.persist();
		assertEquals(1000, stack.m_41783_().m_128454_("amount"));
	}

	@Test
	void creativeCellIsEndless() {
		var c = inv(new ItemStack(creativeManaCell), null);
		long v = c.getChangeVersion();
		// The creative cell moves up to Long.MAX_VALUE both ways, reports TYPES_FULL and keeps its
		// version unchanged.
		assertEquals(Long.MAX_VALUE, c.insert(KEY, Long.MAX_VALUE, MODULATE, null));
		assertEquals(Long.MAX_VALUE, c.extract(KEY, Long.MAX_VALUE, MODULATE, null));
		assertEquals(0, c.insert(OTHER, 5, MODULATE, null) + c.extract(OTHER, 5, MODULATE, null) + c.insert(KEY, -5, MODULATE, null));
		assertEquals(TYPES_FULL, c.getStatus());
		assertEquals(v, c.getChangeVersion());
	}

	@Test
	void takeCellApart() {
		var l = new ServerLevel();
		var p = new ServerPlayer(l);
		var item = MANA_CELLS.get(0);
		p.m_21008_(MAIN_HAND, cell(5));
		// A cell holding 5 passes, and with the player flag set it fails. An empty cell is taken
		// apart into the 1k component in slot 0 and the housing in slot 1.
		assertEquals(PASS, item.m_7203_(l, p, MAIN_HAND).m_19089_());
		p.m_20260_(true);
		assertEquals(FAIL, item.m_7203_(l, p, MAIN_HAND).m_19089_());
		p.m_21008_(MAIN_HAND, cell(0));
		assertEquals(CONSUME, item.m_7203_(l, p, MAIN_HAND).m_19089_());
		assertSame(AEItems.CELL_COMPONENT_1K, p.m_150109_().m_8020_(0).m_41720_());
		assertSame(manaCellHousing, p.m_150109_().m_8020_(1).m_41720_());
		var tip = new ArrayList<net.minecraft.network.chat.Component>();
		item.m_7373_(cell(1234), l, tip, TooltipFlag.f_256752_);
		assertEquals("1,234 of 500,000 mana stored", tip.get(0).getString());
	}

	@Test
	void fluixManaPool() {
		var l = new ServerLevel();
		var p = new ServerPlayer(l);
		LargePoolExample.place(p, fluixManaPoolItem, O);
		var pool = (FluixManaPoolBlockEntity) l.m_7702_(O);
		// After one tick, the pool's node is owned by the placing player.
		l.m_8793_(() -> true);
		var node = pool.getGridNode(UP);
		assertEquals(p.m_20148_(), node.getOwningPlayerProfileId());
		// Copying the state and the saved tag into a fresh level and ticking keeps the owner
		// through the node's save and load.
		var reloaded = new ServerLevel();
		reloaded.m_7731_(O, l.m_8055_(O), 3);
		reloaded.m_7702_(O).m_142466_(pool.m_187482_());
		reloaded.m_8793_(() -> true);
		assertEquals(p.m_20148_(), ((FluixManaPoolBlockEntity) reloaded.m_7702_(O)).getGridNode(UP).getOwningPlayerProfileId());
		assertSame(pool, XplatAbstractions.INSTANCE.findManaReceiver(l, O, null, pool, null));
		var cell = cell(0);
		drive(l, cell, node);
		pool.receiveMana(250_000);
		// With a cell on the pool's grid, received mana goes into the cell, and the 250,000 of
		// space left is the 500,000 capacity minus what is stored.
		assertEquals(250_000, storedIn(cell));
		assertEquals(250_000, pool.getAvailableSpaceForManaLong());
		var state = l.m_8055_(O);
		assertEquals(3, fluixManaPool.m_6782_(state, l, O));
		assertSame(fluixManaPoolItem, fluixManaPool.m_49635_(state, null).get(0).m_41720_());
		var q = O.m_7494_();
		// q is given the same block state with a plain ManaPoolBlockEntity that holds 1000. After
		// two ticks a FluixManaPoolBlockEntity is there, and once its node joins the grid the 1000
		// reaches the cell, giving 251,000.
		l.m_7731_(q, state, 3);
		var old = new ManaPoolBlockEntity(q, state);
		l.m_151523_(old);
		old.receiveMana(1000);
		l.m_8793_(() -> true);
		l.m_8793_(() -> true);
		GridHelper.createConnection(node, ((FluixManaPoolBlockEntity) l.m_7702_(q)).getGridNode(UP));
		l.m_8793_(() -> true);
		assertEquals(251_000, storedIn(cell));
		// A creative cell on the grid drives the comparator to 15, against 3 with half of a
		// 500,000 cell filled.
		drive(l, new ItemStack(creativeManaCell), node);
		assertEquals(15, fluixManaPool.m_6782_(state, l, O));
	}

	@Test
	void inventoriesTakeMana() {
		var inv = new GenericStackInv(3);
		inv.insert(0, OTHER, 5, MODULATE);
		// The block entity offers only the generic inventory capability, so findManaReceiver has
		// to wrap that inventory as a pool.
		var r = (ManaPool) XplatAbstractions.INSTANCE.findManaReceiver(null, O, null, new BlockEntity(null, O, null) {
			public <C> LazyOptional<C> getCapability(Capability<C> c, Direction d) {
				return c == Capabilities.GENERIC_INTERNAL_INV ? LazyOptional.of(() -> inv).cast() : LazyOptional.empty();
			}
		}, null);
		// Slot 0 holds OTHER, leaving two slots of 1,000,000 each. Adding 1,500,000 fills slot 1
		// and puts 500,000 in slot 2.
		assertEquals(2_000_000, r.getMaxManaLong());
		assertEquals(1_500_000, r.addMana(1_500_000, false));
		assertEquals(500_000, inv.getAmount(2));
		// Taking 1,200,000 empties slot 1 first and then takes 200,000 from slot 2, leaving
		// 300,000.
		r.receiveManaLong(-1_200_000);
		assertEquals(300_000, inv.getAmount(2));
		// Only 1,700,000 more fits before the 2,000,000 total.
		assertEquals(1_700_000, r.addMana(5_000_000, false));
		assertEquals(2_000_000, r.getCurrentManaLong());
		assertTrue(r.isFull());
	}

	@Test
	void inventoryCapacityCapped() {
		var r = new GenericInventoryManaReceiver(new GenericStackInv(3) {
			// Three slots of Long.MAX_VALUE / 2 would overflow a long, so the total is capped at
			// Long.MAX_VALUE and the int view at Integer.MAX_VALUE.
			public long getMaxAmount(AEKey k) { return Long.MAX_VALUE / 2; }
		}, null);
		assertEquals(Long.MAX_VALUE, r.getMaxManaLong());
		assertEquals(Integer.MAX_VALUE, r.getMaxMana());
	}

	@Test
	void manaItemsInTerminals() {
		var l = new ServerLevel();
		var p = new ServerPlayer(l);
		var t = new ItemStack(BotaniaItems.manaTablet);
		p.f_36096_.m_142503_(t);
		// As the carried stack, the tablet takes 500,000 of the 600,000 offered; moved to slot 3,
		// it gives 200,000 back.
		assertEquals(500_000L, S.insert(S.findCarriedContext(p, p.f_36096_), KEY, 600_000, MODULATE));
		p.m_150109_().m_6836_(3, t);
		assertEquals(200_000L, S.extract(S.findPlayerSlotContext(p, 3), KEY, 200_000, MODULATE));
		S.playFillSound(p, KEY);
		S.playEmptySound(p, KEY);
		assertEquals(List.of(1.4F, 0.9F), l.sounds.stream().map(Level.SoundRecord::pitch).toList());
	}

	@Test
	void noExportAndSingleItemsOnly() {
		var p = new ServerPlayer(new ServerLevel());
		var two = new ItemStack(BotaniaItems.manaTablet, 2);
		p.f_36096_.m_142503_(two);
		p.m_150109_().m_6836_(0, two);
		// A stack of two gets no context, either carried or in a slot.
		assertNull(S.findCarriedContext(p, p.f_36096_));
		assertNull(S.findPlayerSlotContext(p, 0));
		// A no-export item yields nothing and reports no extractable content, even though it holds
		// 100.
		ManaItem ctx = new ManaTabletItem.ManaItemImpl(two) {
			public boolean isNoExport() { return true; }
		};
		ctx.addMana(100);
		assertEquals(0L, S.extract(ctx, KEY, 100, MODULATE));
		assertNull(S.getExtractableContent(ctx));
	}

	@Test
	void busesOnManaReceivers() {
		var l = new ServerLevel();
		var pool = pool(l, O);
		// The wrapper over the pool at O takes 5000 and gives 3500 back, leaving 1500.
		var storage = ExternalStorageStrategy.FACTORIES.get(T).create(l, O, UP).createWrapper(true, () -> {});
		assertEquals(5000, storage.insert(KEY, 5000, MODULATE, null));
		assertEquals(3500, storage.extract(KEY, 3500, MODULATE, null));
		var cell = cell(0);
		var ctx = new StackTransferContext(drive(l, cell, null).getStorageService(), null, 5, Set.of(T));
		// The import moves all 1500 from the pool into the cell and leaves 3 of the 5 operations.
		// Exporting 1000 then leaves 1000 in the pool and 500 in the cell.
		assertTrue(StackImportStrategy.FACTORIES.get(T).create(l, O, UP).transfer(ctx));
		assertEquals(3, ctx.getOperationsRemaining());
		assertEquals(1000, StackExportStrategy.FACTORIES.get(T).create(l, O, UP).transfer(ctx, KEY, 1000));
		assertEquals(1000, pool.getCurrentMana());
		assertEquals(500, storedIn(cell));
	}

	@Test
	void onlyPoolsGiveManaOut() {
		// A receiver that is not a pool: ManaAccess must neither extract from it nor report its
		// mana, and receiveMana fails the test if it is ever called.
		ManaReceiver r = new ManaReceiver() {
			public Level getManaReceiverLevel() { return null; }
			public BlockPos getManaReceiverPos() { return O; }
			public int getCurrentMana() { return 500; }
			public boolean isFull() { return false; }
			public void receiveMana(int mana) { fail(); }
			public boolean canReceiveManaFromBursts() { return true; }
		};
		assertEquals(0, ManaAccess.extract(r, 100, false) + ManaAccess.stored(r));
	}

	@Test
	void manaP2PTunnel() {
		var l = new ServerLevel();
		var a = pool(l, O);
		var b = pool(l, O.m_7494_());
		var sender = pool(l, O.m_122029_());
		var at = O.m_122029_().m_7495_();
		var in = part(l, at, UP);
		var out = part(l, O.m_7495_(), UP);
		P2PTunnelPart.link(in, List.of(out, part(l, O.m_7494_().m_7494_(), DOWN)));
		a.receiveMana(999_000);
		sender.receiveMana(5000);
		var r = XplatAbstractions.INSTANCE.findManaReceiver(l, at, null, in.getBlockEntity(), UP);
		// Simulating the largest insert reports 1,001,000, the free space behind both outputs
		// while a holds 999,000 and b is empty.
		assertEquals(1_001_000, r.addMana(Long.MAX_VALUE, true));
		// Of the 3000 sent, b ends with 2000, so the other 1000 went to a.
		assertEquals(3000, ManaEndpoint.transfer(sender, r, 3000));
		assertEquals(List.of(2000, 2000), List.of(sender.getCurrentMana(), b.getCurrentMana()));
		// An output tunnel offers no receiver.
		assertNull(XplatAbstractions.INSTANCE.findManaReceiver(l, O.m_7495_(), null, out.getBlockEntity(), UP));
	}
}
