/*
 * Declares the lookups and the sync hook that each mod loader implements; a null from the nullable
 * methods means nothing was found.
 */
package vazkii.botania.xplat;

import java.util.ServiceLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.block.ExoflameHeatable;
import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.api.mana.ManaReceiver;

public interface XplatAbstractions {
	@Nullable
	ManaItem findManaItem(ItemStack stack);

	ItemFlagsComponent itemFlagsComponent(ItemEntity item);

	@Nullable
	ExoflameHeatable findExoflameHeatable(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity be);

	@Nullable
	ManaReceiver findManaReceiver(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity be, @Nullable Direction side);

	void sendBlockEntitySync(BlockEntity be, byte[] data);

	/**
	 * Filled at class initialization with the first implementation that ServiceLoader finds. With
	 * none, initialization throws IllegalStateException, so any use of INSTANCE fails.
	 */
	XplatAbstractions INSTANCE = ServiceLoader.load(XplatAbstractions.class).findFirst()
			.orElseThrow(() -> new IllegalStateException("No XplatAbstractions implementation"));
}
