// Stand-in for Applied Energistics 2's IGrid (1.20.1 API): a network of joined nodes.
package appeng.api.networking;

import appeng.api.networking.storage.IStorageService;

public interface IGrid {
	IStorageService getStorageService();
}
