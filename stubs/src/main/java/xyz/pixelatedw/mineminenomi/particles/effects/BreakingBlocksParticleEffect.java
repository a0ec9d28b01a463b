// Stand-in for the devil-fruit host mod's BreakingBlocksParticleEffect, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class BreakingBlocksParticleEffect extends ParticleEffect<BreakingBlocksParticleEffect.Details>
{
    /** Where blocks broke, and how many particles may be spent on them. */
    public static class Details
    {
        private final int budget;
        private final List<BlockPos> positions = new ArrayList<>();

        public Details(int budget)
        {
            this.budget = budget;
        }

        public void setPositions(List<BlockPos> positions)
        {
            this.positions.clear();
            this.positions.addAll(positions);
        }
    }
}
