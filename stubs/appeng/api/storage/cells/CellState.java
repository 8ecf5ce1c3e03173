// Stand-in for Applied Energistics 2's CellState (1.20.1 API): fill state of a storage cell.
package appeng.api.storage.cells;

public enum CellState {
	ABSENT,
	EMPTY,
	NOT_EMPTY,
	TYPES_FULL,
	FULL
}
