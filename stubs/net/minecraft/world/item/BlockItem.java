// Stand-in for Minecraft 1.20.1's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		f_41373_.put(block, this);
	}

	public Block m_40614_() {
		return block;
	}

	@Override
	public String m_5524_() {
		return block.m_7705_();
	}

	public InteractionResult m_40576_(BlockPlaceContext ctx) {
		if (!ctx.m_7059_()) return InteractionResult.FAIL;
		Level level = ctx.m_43725_();
		BlockPos pos = ctx.m_8083_();
		Player player = ctx.m_43723_();
		BlockState state = block.m_5573_(ctx);
		CollisionContext collision = player == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(player);
		// Survival is not checked here; the real placement check also asks whether the state can
		// survive at the position.
		if (state == null || !level.m_45752_(state, pos, collision) || !level.m_7731_(pos, state, 11)) {
			return InteractionResult.FAIL;
		}
		ItemStack stack = ctx.m_43722_();
		BlockState placed = level.m_8055_(pos);
		// Block entity data from the stack is not applied here, unlike the real method.
		if (placed.m_60713_(state.m_60734_())) {
			placed.m_60734_().m_6402_(level, pos, placed, player, stack);
		}
		SoundType sound = placed.m_60827_();
		level.m_5594_(player, pos, sound.m_56777_(), SoundSource.BLOCKS, (sound.m_56773_() + 1.0F) / 2.0F, sound.m_56774_() * 0.8F);
		level.m_220407_(GameEvent.f_157797_, pos, GameEvent.Context.m_223719_(player, placed));
		if (player == null || !player.m_150110_().f_35937_) {
			stack.m_41774_(1);
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
