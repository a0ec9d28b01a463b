// Stand-in for Minecraft's net.minecraft.world.item.BlockItem (not the real engine).
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item
{
    public BlockItem(Block block, Properties properties)
    {
        super(properties);
        f_41373_.put(block, this);
    }

    /** getBlockEntityData: the stack's BlockEntityTag */
    @Nullable
    public static CompoundTag m_186336_(ItemStack stack)
    {
        return stack.m_41737_("BlockEntityTag");
    }
}
