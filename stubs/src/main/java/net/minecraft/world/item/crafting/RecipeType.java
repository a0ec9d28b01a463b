// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (not the real engine).
package net.minecraft.world.item.crafting;

public class RecipeType<T extends Recipe<?>>
{
    /** SMOKING */
    public static final RecipeType<SmokingRecipe> f_44110_ = new RecipeType<>();
}
