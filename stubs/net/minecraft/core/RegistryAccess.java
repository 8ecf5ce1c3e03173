// Stand-in for Minecraft 1.20.1's RegistryAccess (host): the registries a level offers (only its identity is modelled).
package net.minecraft.core;

public interface RegistryAccess {
	RegistryAccess f_243945_ = new RegistryAccess() {
	};
}
