// Stand-in for the devil-fruit host mod's BlockProtectionRule, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.protection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Which blocks an ability may replace. */
public class BlockProtectionRule
{
    @FunctionalInterface
    public interface IReplaceCheck
    {
        boolean test(Level level, BlockPos pos, BlockState state);
    }

    private final IReplaceCheck check;
    private final boolean bypassGriefFlag;

    public BlockProtectionRule(IReplaceCheck check, boolean bypassGriefFlag)
    {
        this.check = check;
        this.bypassGriefFlag = bypassGriefFlag;
    }

    /**
     * This stub only runs the check. The bypass flag is stored but never read, so no grief setting
     * or protected area is consulted here.
     */
    public boolean canReplace(Level level, BlockPos pos, BlockState state)
    {
        return this.check.test(level, pos, state);
    }

    /** Builds a rule that replaces what any of its parent rules replaces. */
    public static class Builder
    {
        private final BlockProtectionRule[] parents;
        private boolean bypassGriefFlag;

        public Builder(BlockProtectionRule... parents)
        {
            this.parents = parents;
        }

        public Builder setBypassGriefFlag()
        {
            this.bypassGriefFlag = true;
            return this;
        }

        public BlockProtectionRule build()
        {
            BlockProtectionRule[] parents = this.parents;
            return new BlockProtectionRule((level, pos, state) ->
            {
                for (BlockProtectionRule parent : parents)
                {
                    if (parent.canReplace(level, pos, state))
                    {
                        return true;
                    }
                }
                return false;
            }, this.bypassGriefFlag);
        }
    }
}
