// Stand-in for Minecraft 1.20.1's ChunkMap.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
	private final ServerLevel level;

	public ChunkMap(ServerLevel level) {
		this.level = level;
	}

	/**
	 * Here every level player counts, whatever the chunk.
	 */
	public List<ServerPlayer> m_183262_(ChunkPos pos, boolean onlyOnBoundary) {
		List<ServerPlayer> watching = new ArrayList<>();
		if (onlyOnBoundary) return watching;
		for (Player p : level.m_6907_()) {
			if (p instanceof ServerPlayer sp) watching.add(sp);
		}
		return watching;
	}
}
