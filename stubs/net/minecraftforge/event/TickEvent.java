// Stand-in for Forge 47's TickEvent.
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
	public enum Type { LEVEL, PLAYER, CLIENT, SERVER, RENDER }

	public enum Phase { START, END }

	public final Type type;
	public final LogicalSide side;
	public final Phase phase;

	public TickEvent(Type type, LogicalSide side, Phase phase) {
		this.type = type;
		this.side = side;
		this.phase = phase;
	}

	public static class LevelTickEvent extends TickEvent {
		private final BooleanSupplier haveTime;
		public final Level level;

		public LevelTickEvent(LogicalSide side, Phase phase, Level level, BooleanSupplier haveTime) {
			super(Type.LEVEL, side, phase);
			this.level = level;
			this.haveTime = haveTime;
		}

		public boolean haveTime() { return haveTime.getAsBoolean(); }
	}

	public static class ClientTickEvent extends TickEvent {
		public ClientTickEvent(Phase phase) {
			super(Type.CLIENT, LogicalSide.CLIENT, phase);
		}
	}
}
