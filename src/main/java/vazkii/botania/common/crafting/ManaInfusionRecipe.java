/*
 * A mana infusion recipe built from an item ingredient, a fixed output stack, a mana cost and an
 * optional block catalyst, together with the JSON serializer that creates it. The serializer reads
 * the input, the output item and optional count, the mana, and an optional catalyst of type block.
 * It resolves item and block ids through the built-in registries. Unknown ids and unknown catalyst
 * types fail with JsonSyntaxException. matches tests only the stack against the ingredient.
 */
package vazkii.botania.common.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.recipe.StateIngredient;

public class ManaInfusionRecipe implements vazkii.botania.api.recipe.ManaInfusionRecipe {
	private final ResourceLocation id;
	private final Ingredient input;
	private final ItemStack output;
	private final int mana;
	/**
	 * Null means the recipe needs no catalyst.
	 */
	@Nullable
	private final StateIngredient catalyst;

	public ManaInfusionRecipe(ResourceLocation id, ItemStack output, Ingredient input, int mana, @Nullable StateIngredient catalyst) {
		this.id = id;
		this.output = output;
		this.input = input;
		this.mana = mana;
		this.catalyst = catalyst;
	}

	@Override
	public boolean matches(ItemStack stack) {
		return input.test(stack);
	}

	@Override
	public int getManaToConsume() {
		return mana;
	}

	@NotNull
	@Override
	public ItemStack getRecipeOutput(@NotNull RegistryAccess registries, @NotNull ItemStack input) {
		return output.m_41777_();
	}

	@Nullable
	@Override
	public StateIngredient getRecipeCatalyst() {
		return catalyst;
	}

	@NotNull
	@Override
	public NonNullList<Ingredient> m_7527_() {
		return NonNullList.m_122783_(Ingredient.f_43901_, input);
	}

	@NotNull
	@Override
	public ResourceLocation m_6423_() {
		return id;
	}

	@NotNull
	@Override
	public RecipeType<?> m_6671_() {
		return BotaniaRecipeTypes.MANA_INFUSION_TYPE;
	}

	public record BlockIngredient(Block block) implements StateIngredient {
		@Override
		public boolean test(BlockState state) {
			return state.m_60713_(block);
		}
	}

	public static class Serializer implements RecipeSerializer<ManaInfusionRecipe> {
		@NotNull
		@Override
		public ManaInfusionRecipe m_6729_(@NotNull ResourceLocation id, @NotNull JsonObject json) {
			// Keys read: input; output, with item and optional count; mana; and an optional
			// catalyst with type and block. A missing required key makes get return null, so the
			// following call throws.
			Ingredient input = Ingredient.m_43917_(json.get("input"));
			JsonObject out = json.getAsJsonObject("output");
			Item item = lookup(BuiltInRegistries.f_257033_, out.get("item").getAsString());
			// count defaults to 1, so an output holding just an item id gives a stack of one.
			ItemStack output = new ItemStack(item, out.has("count") ? out.get("count").getAsInt() : 1);
			int mana = json.get("mana").getAsInt();
			StateIngredient catalyst = null;
			if (json.has("catalyst")) {
				JsonObject cat = json.getAsJsonObject("catalyst");
				// block is the only accepted catalyst type; any other type string stops parsing.
				if (!"block".equals(cat.get("type").getAsString())) {
					throw new JsonSyntaxException("Unknown catalyst type " + cat.get("type"));
				}
				catalyst = new BlockIngredient(lookup(BuiltInRegistries.f_256975_, cat.get("block").getAsString()));
			}
			return new ManaInfusionRecipe(id, output, input, mana, catalyst);
		}

		/**
		 * Shared by the item and block lookups. A null from the registry becomes a
		 * JsonSyntaxException that names the id. A malformed id fails earlier, in the
		 * ResourceLocation constructor.
		 */
		private static <T> T lookup(Registry<T> registry, String id) {
			T value = registry.m_7745_(new ResourceLocation(id));
			if (value == null) {
				throw new JsonSyntaxException("Unknown id " + id);
			}
			return value;
		}
	}
}
