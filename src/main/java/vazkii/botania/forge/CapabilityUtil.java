/*
 * Wraps one fixed object as a capability provider that answers only for the capability it was made
 * with.
 */
package vazkii.botania.forge;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CapabilityUtil {
	private CapabilityUtil() {
	}

	// The same instance on every side.
	public static <T> ICapabilityProvider makeProvider(Capability<T> cap, T instance) {
		LazyOptional<T> lazy = LazyOptional.of(() -> instance);
		return new ICapabilityProvider() {
			@NotNull
			@Override
			public <C> LazyOptional<C> getCapability(@NotNull Capability<C> capability, @Nullable Direction side) {
				// The match is by reference; any other capability, asked from any side, gets an
				// empty optional.
				return capability == cap ? lazy.cast() : LazyOptional.empty();
			}
		};
	}
}
