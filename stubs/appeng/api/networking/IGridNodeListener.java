// Stand-in for Applied Energistics 2's IGridNodeListener (1.20.1 API): callbacks from a grid node to its owner.
package appeng.api.networking;

@FunctionalInterface
public interface IGridNodeListener<T> {
	void onSaveChanges(T nodeOwner, IGridNode node);
}
