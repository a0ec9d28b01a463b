// Replacement for akumalib's AkumaProtection, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Where abilities may act: only inside the world's build height, and block changes only where
 * the user takes part in the world (spectators are refused).
 */
public final class AkumaProtection
{
    private AkumaProtection()
    {
    }

    public static boolean canUseAbilityAt(Level level, BlockPos pos, AbilityCore<?> ability)
    {
        return !level.m_151570_(pos);
    }

    public static boolean canUseAbilityAt(Entity entity, AbilityCore<?> ability)
    {
        return canUseAbilityAt(entity.m_9236_(), entity.m_20183_(), ability);
    }

    public static boolean canAlterBlocksAt(LivingEntity entity, BlockPos pos)
    {
        if (entity.m_9236_().m_151570_(pos))
        {
            return false;
        }
        return !entity.m_5833_();
    }
}
