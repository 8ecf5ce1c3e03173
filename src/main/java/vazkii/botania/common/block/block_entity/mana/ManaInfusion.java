package vazkii.botania.common.block.block_entity.mana;

import it.unimi.dsi.fastutil.objects.Reference2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.item.ManaDissolvable;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.recipe.ManaInfusionRecipe;
import vazkii.botania.api.recipe.StateIngredient;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;
import vazkii.botania.common.helper.EntityHelper;
import vazkii.botania.xplat.XplatAbstractions;

/**
 * Shared mana infusion logic: spends pool mana to transmute item entities according to a
 * {@link ManaInfusionRecipe}.
 */
public final class ManaInfusion {
    private ManaInfusion() {}

    /**
     * Transmutes up to {@code rate} of {@code item}'s stack, paying from {@code pool} and spawning results at
     * {@code outputPos}. Returns the number of items consumed; the count is capped to what the pool can pay
     * for, and nothing is consumed or spawned when it can't afford one.
     */
    public static int process(Level level, ManaPool pool, ItemEntity item, BlockState catalyst, int rate, BlockPos outputPos) {
        ItemStack inputStack = item.m_32055_();
        // Dissolvable items tick up to rate times first.
        if (inputStack.m_41720_() instanceof ManaDissolvable dissolvable) {
            // Stops early once the entity dies or its stack empties.
            for (int i = 0; i < rate && item.m_6084_() && !item.m_32055_().m_41619_(); i++) {
                dissolvable.onDissolveTick(pool, item);
            }
            // Re-read, since dissolving may change or replace the stack.
            inputStack = item.m_32055_();
        }
        // Items spawned by an infusion are never processed again.
        if (!item.m_6084_() || inputStack.m_41619_() || XplatAbstractions.INSTANCE.itemFlagsComponent(item).manaInfusionSpawned) {
            return 0;
        }

        ManaInfusionRecipe recipe = find(level, inputStack, catalyst);
        if (recipe == null) return 0;

        // Cap the count to what the pool can pay for.
        long cost = Math.max(0, recipe.getManaToConsume());
        int count = Math.min(rate, inputStack.m_41613_());
        if (cost > 0) {
            // With 250 mana, cost 100, rate 8 and a stack of 16, count is 2.
            count = (int) Math.min(count, pool.getCurrentManaLong() / cost);
        }
        if (count <= 0) return 0;

        if (cost > 0) {
            long consumed = pool.removeMana(cost * count, false);
            // Only whole conversions count; any remainder goes back to the pool.
            count = (int) (consumed / cost);
            long overconsumed = consumed - cost * count;
            if (overconsumed > 0) {
                pool.addMana(overconsumed, false);
            }
            if (count <= 0) return 0;
        }

        // Taken before the input shrinks, since the output is built from inputStack.
        ItemStack output = recipe.getRecipeOutput(level.m_9598_(), inputStack);
        inputStack.m_41774_(count);
        EntityHelper.syncItem(item);
        // Total output is split into stacks of at most the max stack size each. For example, 20 conversions
        // of 4 with a 64 limit give 64 + 16.
        int total = output.m_41613_() * count;
        boolean firstIteration = true;
        while (total > 0) {
            ItemStack stackToAdd = output.m_255036_(Math.min(total, output.m_41741_()));
            total -= stackToAdd.m_41613_();
            // Triggers fire only once, with the full output count.
            if (firstIteration && item.m_19749_() instanceof Player player) {
                // Award the recipe and crafting triggers to the thrower.
                player.m_280300_(recipe, List.of(stackToAdd));
                stackToAdd.m_41678_(level, player, output.m_41613_() * count);
            }
            firstIteration = false;
            ItemEntity outputItem = new ItemEntity(level, outputPos.m_123341_() + 0.5, outputPos.m_123342_() + 1.5, outputPos.m_123343_() + 0.5, stackToAdd);
            // Tagged so the result isn't infused again.
            XplatAbstractions.INSTANCE.itemFlagsComponent(outputItem).manaInfusionSpawned = true;
            level.m_7967_(outputItem);
        }
        return count;
    }

    /** Server-side recipe index, rebuilt whenever the recipe map it was built from is replaced. */
    private static volatile Index serverIndex;

    /** The recipe for this item and catalyst, or null. The client scans all recipes; the server uses the index. */
    @Nullable
    public static ManaInfusionRecipe find(Level level, @NotNull ItemStack input, @NotNull BlockState catalyst) {
        Map<ResourceLocation, ManaInfusionRecipe> recipes = BotaniaRecipeTypes.getRecipes(level, BotaniaRecipeTypes.MANA_INFUSION_TYPE);
        // On the client every recipe is scanned and no index is cached.
        if (level.f_46443_) return select(recipes.values(), input, catalyst);
        Index index = serverIndex;
        // Rebuilt when the map is a different object. A race may build it twice; each build gives
        // the same result.
        if (index == null || index.source != recipes) {
            index = Index.build(recipes);
            serverIndex = index;
        }
        List<ManaInfusionRecipe> candidates = index.byItem.get(input.m_41720_());
        // Items with no bucket can match only recipes whose inputs can't be enumerated.
        return select(candidates != null ? candidates : index.any, input, catalyst);
    }

    /** The first matching recipe whose catalyst matches, else the first matching recipe without a catalyst. */
    @Nullable
    private static ManaInfusionRecipe select(Collection<ManaInfusionRecipe> recipes, ItemStack input, BlockState catalyst) {
        // Any matching recipe with a matching catalyst wins over catalyst-free ones, whatever
        // their order.
        ManaInfusionRecipe fallback = null;
        for (ManaInfusionRecipe recipe : recipes) {
            if (!recipe.matches(input)) continue;
            StateIngredient recipeCatalyst = recipe.getRecipeCatalyst();
            if (recipeCatalyst == null) {
                if (fallback == null) fallback = recipe;
            } else if (recipeCatalyst.test(catalyst)) {
                return recipe;
            }
        }
        return fallback;
    }

    /**
     * Snapshot of one recipe map, grouped by input item. Recipes whose input items can't be enumerated go to
     * {@code any} and into every item's bucket; each bucket keeps recipe order.
     */
    private record Index(Map<ResourceLocation, ManaInfusionRecipe> source,
            Reference2ObjectOpenHashMap<Item, List<ManaInfusionRecipe>> byItem,
            List<ManaInfusionRecipe> any) {
        static Index build(Map<ResourceLocation, ManaInfusionRecipe> source) {
            List<ManaInfusionRecipe> recipes = new ArrayList<>(source.values());
            List<Item[]> inputItems = new ArrayList<>(recipes.size());
            Reference2ObjectOpenHashMap<Item, List<ManaInfusionRecipe>> byItem = new Reference2ObjectOpenHashMap<>();
            for (ManaInfusionRecipe recipe : recipes) {
                Item[] items = inputItems(recipe);
                inputItems.add(items);
                if (items != null) {
                    for (Item item : items) {
                        // All buckets are made first, so a catalog-wide recipe earlier in the list
                        // reaches buckets of items first seen later.
                        byItem.computeIfAbsent(item, ignored -> new ArrayList<>());
                    }
                }
            }
            // Recipe order is preserved in both shapes; each bucket is appended in one pass over the
            // recipes, so it holds exactly `any` plus the single-match recipes of that item.
            List<ManaInfusionRecipe> any = new ArrayList<>();
            for (int i = 0; i < recipes.size(); i++) {
                ManaInfusionRecipe recipe = recipes.get(i);
                Item[] items = inputItems.get(i);
                if (items == null) {
                    any.add(recipe);
                    for (List<ManaInfusionRecipe> bucket : byItem.values()) {
                        bucket.add(recipe);
                    }
                } else {
                    for (Item item : items) {
                        List<ManaInfusionRecipe> bucket = byItem.get(item);
                        // The same item listed twice contributes one entry, not two.
                        if (bucket.isEmpty() || bucket.get(bucket.size() - 1) != recipe) {
                            bucket.add(recipe);
                        }
                    }
                }
            }
            return new Index(source, byItem, any);
        }

        /** The items accepted by a recipe with exactly one plain {@code Ingredient}, or null when they can't
         * be enumerated (other recipe classes, {@code Ingredient} subclasses, or no items). */
        @Nullable
        private static Item[] inputItems(ManaInfusionRecipe recipe) {
            // Only the common recipe class is indexed by item; other implementations are matched
            // by scanning.
            if (!(recipe instanceof vazkii.botania.common.crafting.ManaInfusionRecipe)) return null;
            if (recipe.m_7527_().size() != 1) return null;
            Ingredient ingredient = recipe.m_7527_().get(0);
            // The exact class is required; a subclass may accept items its listed stacks don't
            // show.
            if (ingredient.getClass() != Ingredient.class) return null;
            ItemStack[] stacks = ingredient.m_43908_();
            // No items listed means the recipe goes to any, which every lookup still sees.
            if (stacks.length == 0) return null;
            Item[] items = new Item[stacks.length];
            for (int i = 0; i < stacks.length; i++) {
                items[i] = stacks[i].m_41720_();
            }
            return items;
        }
    }
}
