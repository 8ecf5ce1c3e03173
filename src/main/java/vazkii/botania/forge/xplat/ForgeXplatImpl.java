/*
 * Forge-side answers to the cross-platform lookups. Mana items, exoflame heatables and mana
 * receivers come from Forge capabilities, and receivers fall back to a function that can be
 * replaced. Item flags live in a weak-keyed map, one object per item entity. Sync bytes go out as
 * one packet per player that the chunk map returns for the block's chunk. attachItemCapabilities
 * gives mana tablet stacks the mana item capability, which findManaItem then finds.
 */
package vazkii.botania.forge.xplat;

import com.google.common.collect.MapMaker;

import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.block.ExoflameHeatable;
import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.common.item.ManaTabletItem;
import vazkii.botania.forge.network.BlockEntitySyncPacket;
import vazkii.botania.forge.network.ForgeBotaniaNet;
import vazkii.botania.xplat.ItemFlagsComponent;
import vazkii.botania.xplat.XplatAbstractions;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;
import static vazkii.botania.forge.CapabilityUtil.makeProvider;

public class ForgeXplatImpl implements XplatAbstractions {
	// For block entities without the capability; integrations replace it.
	public static BiFunction<BlockEntity, Direction, ManaReceiver> manaReceiverFallback = (be, side) -> null;

	// Weak identity keys: the flags live as long as the item entity.
	private static final Map<ItemEntity, ItemFlagsComponent> ITEM_FLAGS = new MapMaker().weakKeys().makeMap();

	@Nullable
	@Override
	public ManaItem findManaItem(ItemStack stack) {
		// Queried with no side; when the capability is absent, the result is null.
		return stack.getCapability(BotaniaForgeCapabilities.MANA_ITEM, null).orElse(null);
	}

	@Override
	public ItemFlagsComponent itemFlagsComponent(ItemEntity item) {
		// The flags object is created on the first request, so later calls for the same entity
		// return that same object.
		return ITEM_FLAGS.computeIfAbsent(item, e -> new ItemFlagsComponent());
	}

	@Nullable
	@Override
	public ExoflameHeatable findExoflameHeatable(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity be) {
		// Without a block entity there is no heatable; pos and state play no part in the lookup.
		return be == null ? null : be.getCapability(BotaniaForgeCapabilities.EXOFLAME_HEATABLE, null).orElse(null);
	}

	@Nullable
	@Override
	public ManaReceiver findManaReceiver(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity be, @Nullable Direction side) {
		if (be == null) {
			return null;
		}
		// The capability on the requested side is checked first. The fallback runs only when that
		// capability is absent, and by default the fallback also returns null.
		ManaReceiver receiver = be.getCapability(BotaniaForgeCapabilities.MANA_RECEIVER, side).orElse(null);
		return receiver != null ? receiver : manaReceiverFallback.apply(be, side);
	}

	@Override
	public void sendBlockEntitySync(BlockEntity be, byte[] data) {
		// Packets are sent only from a server level; a call made on the client sends nothing.
		if (be.m_58904_() instanceof ServerLevel level) {
			BlockEntitySyncPacket msg = new BlockEntitySyncPacket(be.m_58899_(), data);
			for (ServerPlayer player : level.m_7726_().f_8325_.m_183262_(new ChunkPos(be.m_58899_()), false)) {
				ForgeBotaniaNet.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
			}
		}
	}

	public static void attachItemCapabilities(AttachCapabilitiesEvent<ItemStack> evt) {
		ItemStack stack = evt.getObject();
		// Only mana tablet stacks get the capability; all other stacks are left untouched.
		if (stack.m_41720_() instanceof ManaTabletItem) {
			evt.addCapability(prefix("mana_item"),
					makeProvider(BotaniaForgeCapabilities.MANA_ITEM, new ManaTabletItem.ManaItemImpl(stack)));
		}
	}
}
