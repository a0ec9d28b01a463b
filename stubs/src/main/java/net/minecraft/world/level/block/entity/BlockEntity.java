// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity (not the real engine).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/** Extra data kept at a block position (the chunk holds it with its block). */
public abstract class BlockEntity implements ICapabilityProvider
{
    /**
     * Drops pos and state, unlike Minecraft.
     */
    protected BlockEntity(BlockPos pos, BlockState state)
    {
    }

    /** setChanged */
    public void m_6596_()
    {
    }
}
