// Stand-in for Forge 47's FMLCommonSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
	public CompletableFuture<Void> enqueueWork(Runnable work) {
		// Runs at once instead of being queued for the main thread as in Forge.
		work.run();
		return CompletableFuture.completedFuture(null);
	}
}
