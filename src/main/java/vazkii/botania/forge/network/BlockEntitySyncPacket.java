/*
 * Carries a block position and raw sync bytes from the server to a client; decode reads the fields
 * in the same order that encode writes them. handle queues work that finds the block entity at pos
 * in the current client level and feeds the bytes to that entity's sync manager.
 */
package vazkii.botania.forge.network;

import com.gto.datasynclib.LogicalSide;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import vazkii.botania.common.block.block_entity.BlockEntitySync;

public record BlockEntitySyncPacket(BlockPos pos, byte[] data) {
	public void encode(FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.m_130087_(data);
	}

	public static BlockEntitySyncPacket decode(FriendlyByteBuf buf) {
		return new BlockEntitySyncPacket(buf.m_130135_(), buf.m_130052_());
	}

	public void handle(Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			Level level = Minecraft.m_91087_().f_91073_;
			// Unknown block entities get the full state with their chunk.
			if (level != null && level.m_7702_(pos) instanceof BlockEntitySync.Holder holder) {
				holder.botania$sync().manager().get().readFromNetworkBuffer(LogicalSide.CLIENT, data);
			}
		});
		// Marked handled at once; the queued work runs later on the client thread.
		ctx.get().setPacketHandled(true);
	}
}
