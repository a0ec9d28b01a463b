// Stand-in for Forge's net.minecraftforge.items.IItemHandler (not the real Forge).
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/** An inventory of slots. */
public interface IItemHandler
{
    int getSlots();

    /** Takes up to amount items out of the slot; with simulate the inventory is left unchanged. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
