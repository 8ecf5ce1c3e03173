// Stand-in for Forge 47's PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

	public PacketTarget with(Supplier<T> target) {
		// Calls the supplier at once, while Forge's PLAYER target reads it only when the packet is
		// sent.
		return new PacketTarget(target.get());
	}

	public static class PacketTarget {
		public final Object target; // the player

		PacketTarget(Object target) {
			this.target = target;
		}
	}
}
