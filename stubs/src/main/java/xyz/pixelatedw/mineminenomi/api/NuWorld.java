// Stand-in for the devil-fruit host mod's NuWorld, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

public class NuWorld
{
    /** Places the state if the rule lets the block there be replaced; true when placed. */
    public static boolean setBlockState(Entity entity, BlockPos pos, BlockState state, int flags, BlockProtectionRule rule)
    {
        Level level = entity.m_9236_();
        if (!rule.canReplace(level, pos, level.m_8055_(pos)))
        {
            return false;
        }
        return level.m_7731_(pos, state, flags);
    }
}
