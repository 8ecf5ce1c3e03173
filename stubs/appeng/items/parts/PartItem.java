// Stand-in for Applied Energistics 2's PartItem (1.20.1): the item that places a part.
package appeng.items.parts;

import net.minecraft.world.item.Item;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;

public class PartItem<T extends IPart> extends Item implements IPartItem<T> {
	private final Class<T> partClass;
	private final Factory<T> factory;

	// AE2 takes a Function<IPartItem<T>, T>; a factory interface of the same shape lets a raw
	// `new PartItem(props, X.class, X::new)` bind a constructor taking IPartItem<?>.
	public PartItem(Item.Properties properties, Class<T> partClass, Factory<T> factory) {
		super(properties);
		this.partClass = partClass;
		this.factory = factory;
	}

	@Override
	public Class<T> getPartClass() {
		return partClass;
	}

	@Override
	public T createPart() {
		return factory.create(this);
	}

	@FunctionalInterface
	public interface Factory<T extends IPart> {
		T create(IPartItem<T> item);
	}
}
