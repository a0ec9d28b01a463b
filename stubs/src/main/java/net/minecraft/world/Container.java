// Stand-in for Minecraft's net.minecraft.world.Container (not the real engine).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container
{
    /** getContainerSize */
    int m_6643_();

    /** getItem */
    ItemStack m_8020_(int slot);

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** removeItem(slot, count) */
    ItemStack m_7407_(int slot, int count);

    /** removeItemNoUpdate */
    ItemStack m_8016_(int slot);

    /** isEmpty */
    boolean m_7983_();

    /** setChanged */
    default void m_6596_()
    {
    }
}
