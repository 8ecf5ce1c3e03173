// Stand-in for Minecraft 1.20.1's GameEvent.
package net.minecraft.world.level.gameevent;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
	/**
	 * Not registered here; vanilla puts each of these into the game event registry.
	 */
	public static final GameEvent f_223702_ = new GameEvent("block_activate", 16);
	public static final GameEvent f_157794_ = new GameEvent("block_destroy", 16);
	public static final GameEvent f_157797_ = new GameEvent("block_place", 16);

	private final String name;
	private final int notificationRadius;

	public GameEvent(String name, int notificationRadius) {
		this.name = name;
		this.notificationRadius = notificationRadius;
	}

	@Override
	public String toString() {
		return "Game Event{ " + name + " , " + notificationRadius + "}";
	}

	public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
		public static Context m_223719_(@Nullable Entity entity, @Nullable BlockState state) {
			return new Context(entity, state);
		}
	}
}
