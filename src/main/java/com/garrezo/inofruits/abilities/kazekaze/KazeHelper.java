package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.util.AkumaMotion;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Shared helpers for the Kaze Kaze suite.
 */
public final class KazeHelper
{
    public static final Color WIND_BLUE = new Color(164, 198, 217);
    public static final Color WIND_WISP = new Color(246, 252, 255);

    public static final double BLOCKS_PER_PUSH = 5.0;

    private KazeHelper() {}

    // ---------- Motion ----------

    /** Shoves the target away from the user. */
    public static void shove(LivingEntity user, LivingEntity target, double along, double lift)
    {
        if (user == null || target == null)
            return;

        // Direction is measured feet to feet from the user to the target, so a target standing at
        // the user's exact position gets a zero vector, and how that is handled is left to
        // shoveAlong.
        AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(user.m_20182_()), along, lift);
    }

    /** Drops the target straight down and clears its fall distance. */
    public static void slam(LivingEntity target, double downward)
    {
        if (target == null)
            return;

        Vec3 move = target.m_20184_();
        // Using the absolute value means a negative argument still drives the target downward;
        // horizontal motion is left as it was.
        AbilityHelper.setDeltaMovement(target, move.f_82479_, -Math.abs(downward), move.f_82481_);
        // Cleared so the forced drop does not add to the fall damage the target had already built
        // up.
        target.f_19789_ = 0.0F;
    }

    /** Off the ground with nothing to stand on within half a block below. */
    public static boolean isAirborne(LivingEntity entity)
    {
        if (entity == null || entity.m_20096_())
            return false;

        // The bounding box is moved half a block down and checked for blocks; the result is true
        // only when that lowered box is free of collisions.
        return entity.m_9236_().m_45756_(entity, entity.m_20191_().m_82386_(0.0, -0.5, 0.0));
    }
}
