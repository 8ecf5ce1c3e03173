// Stand-in for Applied Energistics 2's IPartItem (1.20.1 API): an item that places a part.
package appeng.api.parts;

public interface IPartItem<P extends IPart> {
	Class<P> getPartClass();

	P createPart();
}
