/*
 * Defines the mana infusion recipe type and its serializer and registers both under the mana_pool
 * id through callbacks. It also reads a level's recipes of a given type.
 */
package vazkii.botania.common.crafting;

import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class BotaniaRecipeTypes {
	/**
	 * Typed by the API interface, while the serializer builds the common class that implements it.
	 */
	public static final RecipeType<vazkii.botania.api.recipe.ManaInfusionRecipe> MANA_INFUSION_TYPE = type("mana_pool");
	public static final RecipeSerializer<ManaInfusionRecipe> MANA_INFUSION_SERIALIZER = new ManaInfusionRecipe.Serializer();

	private BotaniaRecipeTypes() {}

	private static <T extends Recipe<?>> RecipeType<T> type(String name) {
		String id = prefix(name).toString();
		// Each call makes a new anonymous RecipeType that carries only the prefixed id, returned
		// by toString. Types are therefore told apart by object identity.
		return new RecipeType<>() {
			@Override
			public String toString() {
				return id;
			}
		};
	}

	public static void registerRecipeTypes(BiConsumer<RecipeType<?>, ResourceLocation> r) {
		r.accept(MANA_INFUSION_TYPE, prefix("mana_pool"));
	}

	public static void registerRecipeSerializers(BiConsumer<RecipeSerializer<?>, ResourceLocation> r) {
		r.accept(MANA_INFUSION_SERIALIZER, prefix("mana_pool"));
	}

	// The same map object until recipes are reloaded.
	public static <C extends Container, T extends Recipe<C>> Map<ResourceLocation, T> getRecipes(Level level, RecipeType<T> type) {
		return level.m_7465_().m_44054_(type);
	}
}
