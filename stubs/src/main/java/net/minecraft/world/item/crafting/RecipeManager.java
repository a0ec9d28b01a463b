// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (not the real engine).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The recipes by type: of the vanilla data pack's recipes, those for the items there are here. */
public class RecipeManager
{
    private final Map<RecipeType<?>, List<Recipe<?>>> recipes = new HashMap<>();

    public RecipeManager()
    {
        this.add(RecipeType.f_44110_, new SmokingRecipe(Ingredient.m_43929_(Items.f_42579_), new ItemStack(Items.f_42580_)));
    }

    public void add(RecipeType<?> type, Recipe<?> recipe)
    {
        this.recipes.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    /** getRecipeFor: the first recipe of the type matching the container */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level)
    {
        for (Recipe<?> recipe : this.recipes.getOrDefault(type, List.of()))
        {
            if (((T) recipe).m_5818_(container, level))
            {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }
}
