/*
 * A recipe that turns a matching item stack into an output at a mana cost. It may also require a
 * block-state catalyst, which can be null.
 */
package vazkii.botania.api.recipe;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

import org.jetbrains.annotations.Nullable;

public interface ManaInfusionRecipe extends Recipe<Container> {
	int getManaToConsume();

	ItemStack getRecipeOutput(RegistryAccess registries, ItemStack input);

	boolean matches(ItemStack stack);

	@Nullable
	StateIngredient getRecipeCatalyst();
}
