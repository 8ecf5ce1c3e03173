/*
 * Owns the mod's single network channel and registers the block entity sync packet on it as
 * message id 0 inside a static initializer.
 */
package vazkii.botania.forge.network;

import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class ForgeBotaniaNet {
	/**
	 * Both the client and the server accept only this exact string, so two sides with different
	 * values refuse to connect on this channel.
	 */
	private static final String PROTOCOL = "1";
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(prefix("main"),
			() -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

	static {
		CHANNEL.registerMessage(0, BlockEntitySyncPacket.class, BlockEntitySyncPacket::encode,
				BlockEntitySyncPacket::decode, BlockEntitySyncPacket::handle);
	}

	private ForgeBotaniaNet() {
	}

	// Loads this class, so the channel is registered.
	public static void init() {
	}
}
