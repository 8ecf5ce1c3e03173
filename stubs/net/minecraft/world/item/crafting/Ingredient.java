// Stand-in for Minecraft 1.20.1's Ingredient.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

	private final ItemStack[] items;

	protected Ingredient(ItemStack[] items) {
		this.items = items;
	}

	public ItemStack[] m_43908_() {
		return items;
	}

	@Override
	public boolean test(@Nullable ItemStack stack) {
		if (stack == null) return false;
		if (items.length == 0) return stack.m_41619_();
		for (ItemStack s : items) {
			if (s.m_150930_(stack.m_41720_())) return true;
		}
		return false;
	}

	public static Ingredient m_43927_(ItemStack... stacks) {
		ItemStack[] kept = Arrays.stream(stacks).filter(s -> !s.m_41619_()).toArray(ItemStack[]::new);
		return kept.length == 0 ? f_43901_ : new Ingredient(kept);
	}

	public static Ingredient m_43917_(@Nullable JsonElement json) {
		if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
		List<ItemStack> stacks = new ArrayList<>();
		JsonArray array = json.isJsonArray() ? json.getAsJsonArray() : null;
		for (JsonElement e : array != null ? array : List.of(json)) {
			// Only item objects are read here; the real parser also accepts tag objects.
			if (!e.isJsonObject() || !e.getAsJsonObject().has("item")) throw new JsonSyntaxException("Expected an item object, got " + e);
			String id = e.getAsJsonObject().get("item").getAsString();
			Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
			if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
			stacks.add(new ItemStack(item));
		}
		if (array != null && stacks.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
		return m_43927_(stacks.toArray(ItemStack[]::new));
	}
}
