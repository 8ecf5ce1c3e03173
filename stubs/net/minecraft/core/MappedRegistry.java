// Stand-in for Minecraft 1.20.1's MappedRegistry.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
	private final Map<ResourceLocation, T> byId = new ConcurrentHashMap<>();
	private final Map<T, ResourceLocation> byValue = new ConcurrentHashMap<>();

	// stand-in: used by the registry events
	public T register(ResourceLocation id, T value) {
		// Registering never fails here; the game's registry throws once frozen.
		T old = byId.put(id, value);
		if (old != null) byValue.remove(old);
		byValue.put(value, id);
		return value;
	}

	public T m_7745_(ResourceLocation id) { return id == null ? null : byId.get(id); }

	public ResourceLocation m_7981_(T value) { return byValue.get(value); }
}
