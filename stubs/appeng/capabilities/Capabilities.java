// Stand-in for AE2's Capabilities.
package appeng.capabilities;

import net.minecraftforge.common.capabilities.*;

import appeng.api.behaviors.GenericInternalInventory;

public final class Capabilities {
	public static final Capability<GenericInternalInventory> GENERIC_INTERNAL_INV = CapabilityManager.get(new CapabilityToken<>() {
	});
}
