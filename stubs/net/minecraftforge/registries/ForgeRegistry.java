// Stand-in for Forge 47's ForgeRegistry.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();
	private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();

	public void register(ResourceLocation id, V value) {
		if (entries.containsKey(id) || ids.containsKey(value)) throw new IllegalStateException("Registered twice: " + id);
		entries.put(id, value);
		ids.put(value, id);
	}

	public V getValue(ResourceLocation id) {
		// follows aliases; the hop limit stops a cycle
		for (int i = 0; i < 16 && !entries.containsKey(id) && aliases.containsKey(id); i++) {
			id = aliases.get(id);
		}
		// A missing id gives null, with none of the default value that Forge's defaulted
		// registries return.
		return entries.get(id);
	}

	public ResourceLocation getKey(V value) {
		return ids.get(value);
	}

	public void addAlias(ResourceLocation from, ResourceLocation to) {
		aliases.put(from, to);
	}
}
