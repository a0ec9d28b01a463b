// Stand-in for Minecraft's net.minecraft.world.SimpleContainer (not the real engine).
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container
{
    private final List<ItemStack> items;

    public SimpleContainer(int size)
    {
        this.items = new ArrayList<>(java.util.Collections.nCopies(size, ItemStack.f_41583_));
    }

    public SimpleContainer(ItemStack... stacks)
    {
        this.items = new ArrayList<>(Arrays.asList(stacks));
    }

    @Override
    public int m_6643_()
    {
        return this.items.size();
    }

    @Override
    public ItemStack m_8020_(int slot)
    {
        return slot >= 0 && slot < this.items.size() ? this.items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack)
    {
        // Vanilla also caps the count to the stack limit and calls setChanged; neither happens
        // here.
        this.items.set(slot, stack);
    }

    @Override
    public ItemStack m_7407_(int slot, int count)
    {
        ItemStack stack = this.m_8020_(slot);
        // No setChanged call after removal, unlike vanilla.
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(count);
    }

    @Override
    public ItemStack m_8016_(int slot)
    {
        ItemStack stack = this.m_8020_(slot);
        this.items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public boolean m_7983_()
    {
        return this.items.stream().allMatch(ItemStack::m_41619_);
    }
}
