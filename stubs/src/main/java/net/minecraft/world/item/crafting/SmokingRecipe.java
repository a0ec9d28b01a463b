// Stand-in for Minecraft's net.minecraft.world.item.crafting.SmokingRecipe (not the real engine).
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** One input cooked into one result. */
public class SmokingRecipe implements Recipe<Container>
{
    private final Ingredient ingredient;
    private final ItemStack result;

    /**
     * Unlike vanilla, no id, group, experience or cooking time is taken.
     */
    public SmokingRecipe(Ingredient ingredient, ItemStack result)
    {
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean m_5818_(Container container, Level level)
    {
        return this.ingredient.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access)
    {
        return this.result;
    }
}
