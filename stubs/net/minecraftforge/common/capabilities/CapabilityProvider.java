// Stand-in for Forge 47's CapabilityProvider.
package net.minecraftforge.common.capabilities;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B extends ICapabilityProvider> implements ICapabilityProvider {
	private final Class<B> baseClass;
	private List<ICapabilityProvider> providers;
	private boolean valid = true;

	protected CapabilityProvider(Class<B> baseClass) {
		this.baseClass = baseClass;
	}

	/**
	 * Only clears the flag, while Forge also invalidates the attached capabilities.
	 */
	public void invalidateCaps() { valid = false; }

	public void reviveCaps() { valid = true; }

	@SuppressWarnings("unchecked")
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		if (!valid) return LazyOptional.empty();
		if (providers == null) {
			var event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
			MinecraftForge.EVENT_BUS.post(event);
			providers = List.copyOf(event.getCapabilities().values());
		}
		for (ICapabilityProvider p : providers) {
			LazyOptional<T> found = p.getCapability(cap, side);
			if (found.isPresent()) return found;
		}
		return LazyOptional.empty();
	}
}
