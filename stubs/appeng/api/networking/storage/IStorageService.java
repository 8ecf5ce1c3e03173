// Stand-in for AE2's IStorageService.
package appeng.api.networking.storage;

import appeng.api.storage.MEStorage;

public interface IStorageService {
	MEStorage getInventory();

	// stand-in for drives and storage buses: adds a storage to the grid
	void mount(MEStorage storage);
}
