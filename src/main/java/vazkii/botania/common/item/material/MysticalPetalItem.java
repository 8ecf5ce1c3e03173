/*
 * An item that only keeps the dye colour it was created with, in a public final field.
 */
package vazkii.botania.common.item.material;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;

public class MysticalPetalItem extends Item {
	public final DyeColor color;

	public MysticalPetalItem(DyeColor color, Properties props) {
		super(props);
		this.color = color;
	}
}
