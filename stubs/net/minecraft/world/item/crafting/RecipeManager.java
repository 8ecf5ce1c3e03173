// Stand-in for Minecraft 1.20.1's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
	private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = Map.of();

	public void m_44024_(Iterable<Recipe<?>> all) {
		Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new HashMap<>();
		for (Recipe<?> r : all) {
			// A repeated id within one type silently replaces the earlier recipe here; vanilla
			// throws IllegalStateException.
			byType.computeIfAbsent(r.m_6671_(), t -> new LinkedHashMap<>()).put(r.m_6423_(), r);
		}
		byType.replaceAll((t, m) -> Collections.unmodifiableMap(m));
		this.recipes = byType;
	}

	@SuppressWarnings("unchecked")
	public <C extends net.minecraft.world.Container, T extends Recipe<C>> Map<ResourceLocation, T> m_44054_(RecipeType<T> type) {
		return (Map<ResourceLocation, T>) (Map<ResourceLocation, ?>) recipes.getOrDefault(type, Collections.emptyMap());
	}
}
