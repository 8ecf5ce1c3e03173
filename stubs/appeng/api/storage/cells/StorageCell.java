// Stand-in for Applied Energistics 2's StorageCell (1.20.1 API): the storage of a cell item.
package appeng.api.storage.cells;

import appeng.api.storage.MEStorage;

public interface StorageCell extends MEStorage {
	CellState getStatus();

	double getIdleDrain();

	long getChangeVersion();

	void persist();
}
