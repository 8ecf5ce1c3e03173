/*
 * Places a whole three-by-three large mana pool from one item instead of a single block, and adds
 * the pool's size and capacity to the item tooltip. Placement first checks all nine cells around
 * the clicked position and fails before changing anything if any cell is blocked. On the server it
 * then sets each cell, marks the centre as the core, gives every part its offset to the core,
 * refreshes connections, and plays the place sound and game event.
 */
package vazkii.botania.common.item.block;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.block.block_entity.mana.ManaPoolSpec;
import vazkii.botania.common.block.mana.LargeManaPoolBlock;

public class LargeManaPoolItem extends BlockItem {
	public LargeManaPoolItem(Block block, Item.Properties props) {
		super(block, props);
	}

	@Override
	@NotNull
	public InteractionResult m_40576_(BlockPlaceContext ctx) {
		// If the context does not allow placement here, fail before looking at any cells.
		if (!ctx.m_7059_()) {
			return InteractionResult.FAIL;
		}
		var world = ctx.m_43725_();
		var core = ctx.m_8083_();
		var block = (LargeManaPoolBlock) m_40614_();
		BlockState state = block.m_49966_();

		// Check that there's room for the structure
		var perspective = ctx.m_43723_() == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(ctx.m_43723_());
		// Every cell in the ring around the core, at the same height, must pass all three tests,
		// so a blocked corner fails the whole placement.
		for (var pos : BlockPos.m_121940_(core.m_7918_(-1, 0, -1), core.m_7918_(1, 0, 1))) {
			if (!world.m_46739_(pos) || !world.m_8055_(pos).m_60629_(ctx) || !world.m_45752_(state, pos, perspective)) {
				return InteractionResult.FAIL;
			}
		}

		if (!world.f_46443_) {
			for (var pos : BlockPos.m_121940_(core.m_7918_(-1, 0, -1), core.m_7918_(1, 0, 1))) {
				// The iterator reuses one mutable position, so it is copied before being used as a
				// key.
				pos = pos.m_7949_();
				world.m_7731_(pos, state.m_61124_(LargeManaPoolBlock.CORE, pos.equals(core)), 3);
				if (world.m_7702_(pos) instanceof LargeManaPoolBlockEntity part) {
					// The offset points from this part to the core: a part at x=10 with the core
					// at x=11 stores 1.
					part.setCoreOffset(core.m_123341_() - pos.m_123341_(), core.m_123343_() - pos.m_123343_());
				}
			}
			block.refreshConnections(world, core, 2);
			SoundType soundtype = state.m_60827_();
			world.m_5594_(null, core, soundtype.m_56777_(), SoundSource.BLOCKS, (soundtype.m_56773_() + 1.0F) / 2.0F, soundtype.m_56774_() * 0.8F);
			world.m_220407_(GameEvent.f_157797_, core, GameEvent.Context.m_223719_(ctx.m_43723_(), state));
		}
		Player player = ctx.m_43723_();
		// Consumes one item unless a player with the instant-build ability placed it.
		if (player == null || !player.m_150110_().f_35937_) {
			ctx.m_43722_().m_41774_(1);
		}
		return InteractionResult.m_19078_(world.f_46443_);
	}

	@Override
	public void m_7373_(@NotNull ItemStack stack, @Nullable Level worldIn, @NotNull List<Component> tooltip, @NotNull TooltipFlag flagIn) {
		super.m_7373_(stack, worldIn, tooltip, flagIn);
		ManaPoolSpec spec = ((LargeManaPoolBlock) m_40614_()).poolSpec();
		// Capacity is grouped with commas in the root locale, so 1000000 shows as "1,000,000".
		tooltip.add(Component.m_237110_("botaniamisc.largePool0", spec.width(), spec.depth(), String.format(Locale.ROOT, "%,d", spec.capacity())).m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("botaniamisc.largePool1").m_130940_(ChatFormatting.GRAY));
	}
}
