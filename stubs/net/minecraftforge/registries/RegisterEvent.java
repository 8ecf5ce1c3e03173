// Stand-in for Forge 47's RegisterEvent.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final ResourceKey<? extends Registry<?>> registryKey;

	public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
		this.registryKey = registryKey;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return registryKey;
	}

	@SuppressWarnings("unchecked")
	public <T> IForgeRegistry<T> getForgeRegistry() {
		return (IForgeRegistry<T>) ForgeRegistries.get((ResourceKey<Registry<Object>>) registryKey);
	}

	// only for this event's key; blocks and items also go into the built-in registries
	public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {
		if (!key.equals(registryKey)) return;
		T v = value.get();
		ForgeRegistries.get(key).register(id, v);
		// Registries other than blocks and items are not mirrored into the built-in registries
		// here, unlike Forge, where each Forge registry backs its vanilla one.
		if (key.equals(Registries.f_256747_)) {
			BuiltInRegistries.f_256975_.register(id, (Block) v);
		} else if (key.equals(Registries.f_256913_)) {
			BuiltInRegistries.f_257033_.register(id, (Item) v);
		}
	}
}
