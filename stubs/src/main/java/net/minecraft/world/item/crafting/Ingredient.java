// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (not the real engine).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Which stacks count as this ingredient. */
public class Ingredient implements Predicate<ItemStack>
{
    private static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items)
    {
        this.items = items;
    }

    /** of(): matches nothing */
    public static Ingredient m_151265_()
    {
        return EMPTY;
    }

    /** of(items) */
    public static Ingredient m_43929_(ItemLike... items)
    {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList());
    }

    @Override
    public boolean test(ItemStack stack)
    {
        // Unlike vanilla, the empty ingredient matches no stack here, and a null stack throws.
        return this.items.stream().anyMatch(i -> i.m_41720_() == stack.m_41720_());
    }
}
