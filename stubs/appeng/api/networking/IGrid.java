// Stand-in for AE2's IGrid.
package appeng.api.networking;

import appeng.api.networking.storage.IStorageService;

public interface IGrid {
	IStorageService getStorageService();
}
