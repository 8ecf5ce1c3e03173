// Stand-in for Applied Energistics 2's ISaveProvider (1.20.1 API): the host that saves a cell.
package appeng.api.storage.cells;

public interface ISaveProvider {
	void saveChanges();
}
