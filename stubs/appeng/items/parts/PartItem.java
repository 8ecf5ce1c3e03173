// Stand-in for AE2's PartItem.
package appeng.items.parts;

import net.minecraft.world.item.Item;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;

public class PartItem<T extends IPart> extends Item implements IPartItem<T> {
	private final Factory<T> factory;

	// AE2 takes a Function; this same-shaped interface lets a raw `new PartItem(p, X.class, X::new)` bind X(IPartItem<?>)
	public PartItem(Item.Properties properties, Class<T> partClass, Factory<T> factory) {
		super(properties);
		this.factory = factory;
	}

	public T createPart() {
		return factory.create(this);
	}

	public interface Factory<T extends IPart> {
		T create(IPartItem<T> item);
	}
}
