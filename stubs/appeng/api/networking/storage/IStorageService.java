// Stand-in for Applied Energistics 2's IStorageService (1.20.1 API): a grid's storage, all mounted storages as one.
package appeng.api.networking.storage;

import appeng.api.storage.MEStorage;

public interface IStorageService {
	MEStorage getInventory();

	// Stand-in for AE2's storage providers (drives, storage buses): adds a storage to the grid.
	void mount(MEStorage storage);
}
