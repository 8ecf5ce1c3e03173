// Stand-in for Minecraft 1.20.1's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel() {
		super(true);
	}

	/**
	 * This stub ignores haveTime; the game uses it.
	 */
	public void m_104726_(BooleanSupplier haveTime) {
		advanceTime();
		m_46463_();
		tickEntities();
	}
}
