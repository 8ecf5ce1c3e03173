// Stand-in for Forge 47's SimpleChannel.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	public final ResourceLocation name;
	public int sent; // messages sent so far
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

	// crosses as bytes (id first) in process; a client with no level receives nothing
	@SuppressWarnings("unchecked")
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		// The target is never read, so the message reaches the local handler instead of that
		// player as in Forge.
		Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
		if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130130_(codec.id);
		codec.encoder.accept(message, buf);
		sent++;
		if (Minecraft.m_91087_().f_91073_ == null) return;
		Codec<Object> in = (Codec<Object>) byId.get(buf.m_130242_());
		NetworkEvent.Context ctx = new NetworkEvent.Context();
		in.handler.accept(in.decoder.apply(buf), () -> ctx);
	}

	private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
}
