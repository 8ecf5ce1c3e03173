// Stand-in for Applied Energistics 2's Capabilities (1.20.1 Forge): the capabilities AE2 declares.
package appeng.capabilities;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import appeng.api.behaviors.GenericInternalInventory;

public final class Capabilities {
	public static final Capability<GenericInternalInventory> GENERIC_INTERNAL_INV = CapabilityManager.get(new CapabilityToken<>() {
	});

	private Capabilities() {
	}
}
