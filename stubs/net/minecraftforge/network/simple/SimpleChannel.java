// Stand-in for Forge 47's SimpleChannel (network): delivers in process to the one client, through a real encode/decode.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	public final ResourceLocation name;
	/** Messages sent so far. */
	public int sent;
	private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
	private final Map<Integer, Codec<?>> byId = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		Codec<M> codec = new Codec<>(id, encoder, decoder, handler);
		byClass.put(type, codec);
		byId.put(id, codec);
	}

	// The message crosses as bytes (id first); a client with no level receives nothing.
	@SuppressWarnings("unchecked")
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
		if (codec == null) {
			throw new IllegalArgumentException("Unregistered message " + message.getClass());
		}
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130130_(codec.id);
		codec.encoder.accept(message, buf);
		sent++;
		if (Minecraft.m_91087_().f_91073_ == null) {
			return;
		}
		Codec<Object> in = (Codec<Object>) byId.get(buf.m_130242_());
		Object decoded = in.decoder.apply(buf);
		NetworkEvent.Context ctx = new NetworkEvent.Context();
		in.handler.accept(decoded, () -> ctx);
	}

	private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
}
