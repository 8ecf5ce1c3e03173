// Stand-in for Applied Energistics 2's AEKey (1.20.1 API): a kind of resource the ME network stores.
package appeng.api.stacks;

public abstract class AEKey {
	public abstract AEKeyType getType();
}
