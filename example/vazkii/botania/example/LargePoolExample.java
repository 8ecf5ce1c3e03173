/*
 * Drives a small end-to-end run. main loads the mod through ForgeHost, then builds a server level
 * with one player. The player places a large pool at a fixed position, mana is poured into the
 * block entity there, and the level runs twenty ticks. Last, it prints the stored mana, the
 * capacity, the unit count and the comparator value. place puts the item in the player's main hand
 * and uses it as a block item on the target position.
 */
package vazkii.botania.example;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.item.BotaniaItems;

/**
 * Loads the mod as Forge would, places a large pool, pours mana in, ticks the level and prints the pool.
 */
public final class LargePoolExample {
	private LargePoolExample() {
	}

	/** A player places one of {@code item} with its block at {@code pos}. */
	public static InteractionResult place(ServerPlayer player, Item item, BlockPos pos) {
		ItemStack stack = new ItemStack(item);
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		// The cast requires item to be a BlockItem. The hit point is centred on x and z at the
		// block's lower y, on the UP face of pos.
		return ((BlockItem) item).m_40576_(new BlockPlaceContext(player.m_9236_(), player, InteractionHand.MAIN_HAND, stack,
				new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5), Direction.UP, pos, false)));
	}

	public static void main(String[] args) {
		// This runs first, so the loading events have been posted on the mod bus before any level,
		// block or item is used.
		ForgeHost.loadMod();
		ServerLevel level = new ServerLevel();
		ServerPlayer player = new ServerPlayer(level);
		level.m_7967_(player);
		BlockPos core = new BlockPos(0, 64, 0);
		place(player, BotaniaItems.largeManaPool, core);
		// The cast assumes that placement left a LargeManaPoolBlockEntity at core; otherwise it
		// throws.
		var pool = (LargeManaPoolBlockEntity) level.m_7702_(core);
		// false asks for a real transfer, not a simulation.
		pool.addMana(9_000_000, false);
		for (int i = 0; i < 20; i++) {
			// Each tick is given a supplier that always returns true.
			level.m_8793_(() -> true);
		}
		// The comparator value comes from the block, using the state now at core.
		System.out.printf("large pool at %s: %,d of %,d mana in %d unit(s), comparator %d%n", core, pool.getCurrentManaLong(),
				pool.getMaxManaLong(), pool.getUnits(), BotaniaBlocks.largeManaPool.m_6782_(level.m_8055_(core), level, core));
	}
}
