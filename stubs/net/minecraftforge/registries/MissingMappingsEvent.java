// Stand-in for Forge 47's MissingMappingsEvent.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
	private final ResourceKey<? extends Registry<?>> registryKey;
	public final List<Mapping<?>> mappings = new ArrayList<>();

	public MissingMappingsEvent(ResourceKey<? extends Registry<?>> registryKey, Collection<ResourceLocation> missing) {
		this.registryKey = registryKey;
		missing.forEach(id -> mappings.add(new Mapping<>(id)));
	}

	@SuppressWarnings("unchecked")
	public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registry, String namespace) {
		List<Mapping<T>> result = new ArrayList<>();
		if (registry.equals(registryKey)) {
			for (Mapping<?> m : mappings) if (m.key.m_135827_().equals(namespace)) result.add((Mapping<T>) m);
		}
		return result;
	}

	public static class Mapping<T> {
		private final ResourceLocation key;
		// set by remap, read by the host
		public T target;

		public Mapping(ResourceLocation key) {
			this.key = key;
		}

		public ResourceLocation getKey() {
			return key;
		}

		/**
		 * Takes any value, null included, while Forge rejects a null or unregistered target.
		 */
		public void remap(T target) {
			this.target = target;
		}
	}
}
