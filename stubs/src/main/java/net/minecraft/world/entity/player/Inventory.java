// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (not the real engine).
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar), 4 armour slots and the offhand slot. */
public class Inventory implements Container
{
    private static final int MAIN = 36;
    private static final int ARMOR = 4;

    public final Player f_35978_;
    public int f_35977_;
    private final ItemStack[] slots = new ItemStack[MAIN + ARMOR + 1];

    public Inventory(Player player)
    {
        this.f_35978_ = player;
        java.util.Arrays.fill(this.slots, ItemStack.f_41583_);
    }

    public ItemStack m_36056_() { return this.slots[this.f_35977_]; }

    ItemStack armor(int index) { return this.slots[MAIN + index]; }

    void setArmor(int index, ItemStack stack) { this.slots[MAIN + index] = stack; }

    ItemStack offhand() { return this.slots[MAIN + ARMOR]; }

    void setOffhand(ItemStack stack) { this.slots[MAIN + ARMOR] = stack; }

    /** Adds a stack, filling matching stacks then empty main slots; the stack keeps what did not fit. */
    public boolean m_36054_(ItemStack stack)
    {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++)
        {
            ItemStack here = this.slots[i];
            // Any stack with a tag is never merged in this stub; the game's Inventory merges
            // stacks whose item and tag match, and tries the selected slot and offhand first.
            if (here.m_41619_() || here.m_41720_() != stack.m_41720_() || here.m_41782_() || stack.m_41782_()) continue;
            int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
            here.m_41764_(here.m_41613_() + moved);
            stack.m_41764_(stack.m_41613_() - moved);
        }
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++)
        {
            if (!this.slots[i].m_41619_()) continue;
            // The whole stack lands in one empty slot here, even above its maximum stack size; the
            // game's Inventory puts at most a full stack in each slot.
            this.slots[i] = stack.m_41777_();
            stack.m_41764_(0);
        }
        return stack.m_41619_();
    }

    @Override
    public int m_6643_() { return this.slots.length; }

    @Override
    public boolean m_7983_()
    {
        for (ItemStack stack : this.slots) if (!stack.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) { return this.slots[slot]; }

    @Override
    public ItemStack m_7407_(int slot, int count)
    {
        ItemStack stack = this.slots[slot];
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41777_();
        int n = Math.min(count, stack.m_41613_());
        taken.m_41764_(n);
        stack.m_41764_(stack.m_41613_() - n);
        if (stack.m_41619_()) this.slots[slot] = ItemStack.f_41583_;
        return taken;
    }

    public ItemStack m_8016_(int slot)
    {
        ItemStack stack = this.slots[slot];
        this.slots[slot] = ItemStack.f_41583_;
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { this.slots[slot] = stack; }
}
