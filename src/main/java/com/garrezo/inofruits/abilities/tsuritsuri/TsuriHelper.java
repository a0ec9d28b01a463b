package com.garrezo.inofruits.abilities.tsuritsuri;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.PullProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Shared tuning and rules for the Tsuri Tsuri abilities: line styles, targeting,
 * protection checks and haul profiles.
 */
public final class TsuriHelper {
    /** Speed given the instant a line bites. */
    private static final double BASE_HAUL_SPEED = 0.9;
    /** Extra speed for every block of line still to be taken in. */
    private static final double HAUL_PER_BLOCK = 0.05;
    /** Upper limit on haul speed. */
    private static final double MAX_HAUL_SPEED = 3.4;

    /** Fishing-line colour: a fine off-white rope. */
    private static final int LINE_COLOR = 0xFFE6E1D3;
    /**
     * Lines drawn by all Tsuri abilities share this colour and width; the variants below change
     * only some fields.
     */
    private static final float LINE_WIDTH = 0.045F;

    /** A taut line shown when a pull happens; it fades out right after. */
    public static final LineStyle HAUL_LINE = LineStyle.builder()
            .color(LINE_COLOR)
            .width(LINE_WIDTH)
            .taut()
            .lifetime(20)
            .fadeOut(6)
            .build();

    /** A sagging, short-lived line for a cast that hooks nothing or is refused. */
    public static final LineStyle MISS_LINE = HAUL_LINE.toBuilder()
            .sag(1.0F)
            .lifetime(10)
            .fadeOut(6)
            .build();

    /** A thinner variant of the haul line. */
    public static final LineStyle CATCH_LINE = HAUL_LINE.toBuilder().width(0.03F).lifetime(12).fadeOut(6).build();

    private TsuriHelper() {
    }

    /** Draws a fishing line from the user's hand to {@code to}. */
    public static void castLine(LivingEntity entity, LineAnchor to, LineStyle style) {
        // The line always starts at the user's hand, whatever the anchor at the far end.
        AkumaLines.open(entity.m_9236_(), LineAnchor.hand(entity), to, style);
    }

    /** First living thing hooked by the user's gaze, if any. */
    @Nullable
    public static LivingEntity aim(LivingEntity entity, float range) {
        return AkumaTargeting.firstInSight(entity, range, TsuriHelper::canBeHooked);
    }

    /** Whether a line can lay hold of {@code target}. */
    public static boolean canBeHooked(LivingEntity target) {
        // The ender dragon is never hooked, whatever its state.
        if (target instanceof EnderDragon) {
            return false;
        }
        // Dead targets and those in creative or spectator mode cannot be hooked.
        return target.m_6084_() && !AbilityHelper.isInCreativeOrSpectator(target);
    }

    public static boolean isPullAllowedAt(Level level, Vec3 destination, AbilityCore<?> ability) {
        // The destination is rounded to the block containing it before the protection check.
        return AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(destination), ability);
    }

    public static boolean isPullAllowedFor(Entity target, AbilityCore<?> ability) {
        return AkumaProtection.canUseAbilityAt(target, ability);
    }

    /**
     * A Tsuri Tsuri haul with the given boost and lift: stronger the farther the line has
     * to come in, and capped at the maximum haul speed.
     */
    public static PullProfile haul(double boost, double lift, double stopDistance) {
        // Speed rises with line left to take in: from 0.9, plus 0.05 for each block, capped at
        // 3.4. Ten blocks give 0.9 + 0.5 = 1.4 before boost.
        return PullProfile.builder()
                .base(BASE_HAUL_SPEED)
                .perBlock(HAUL_PER_BLOCK)
                .max(MAX_HAUL_SPEED)
                .boost(boost)
                .lift(lift)
                .minDistance(stopDistance)
                .build();
    }
}
