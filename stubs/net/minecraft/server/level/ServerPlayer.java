// Stand-in for Minecraft 1.20.1's ServerPlayer (host): a player on the server level.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	// Stand-in constructor: the game's also takes the server and a profile.
	public ServerPlayer(ServerLevel level) {
		super(level);
	}
}
