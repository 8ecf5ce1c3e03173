// Stand-in for Minecraft 1.20.1's ServerLevel.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level {
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);

	public ServerLevel() {
		super(false);
	}

	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	public void m_8793_(BooleanSupplier haveTime) {
		// The real tick also handles weather, chunks and raids; here only three steps sit between
		// the Forge start and end events.
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, haveTime));
		advanceTime();
		m_46463_();
		tickEntities();
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, haveTime));
	}

	@Nullable
	public Entity m_8791_(UUID id) {
		for (Entity e : allEntities()) {
			if (e.m_20148_().equals(id)) return e;
		}
		return null;
	}

	// a handled block event goes to the one client level
	@Override
	protected void blockEventHandled(BlockPos pos, Block block, int id, int param) {
		ClientLevel client = Minecraft.m_91087_().f_91073_;
		if (client != null && !m_6907_().isEmpty()) {
			client.m_7696_(pos, block, id, param);
		}
	}
}
