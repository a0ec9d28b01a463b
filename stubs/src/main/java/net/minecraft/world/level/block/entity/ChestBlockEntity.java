// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity (not the real engine).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A chest's 27 slots. */
public class ChestBlockEntity extends BlockEntity implements Container
{
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(BlockPos pos, BlockState state)
    {
        super(pos, state);
    }

    @Override
    public int m_6643_()
    {
        return this.items.m_6643_();
    }

    @Override
    public ItemStack m_8020_(int slot)
    {
        return this.items.m_8020_(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack)
    {
        this.items.m_6836_(slot, stack);
    }

    @Override
    public ItemStack m_7407_(int slot, int count)
    {
        return this.items.m_7407_(slot, count);
    }

    @Override
    public ItemStack m_8016_(int slot)
    {
        return this.items.m_8016_(slot);
    }

    @Override
    public boolean m_7983_()
    {
        return this.items.m_7983_();
    }

    /**
     * Empty in this stub; Minecraft's setChanged marks the chunk unsaved and updates neighbouring
     * comparators.
     */
    @Override
    public void m_6596_()
    {
    }
}
