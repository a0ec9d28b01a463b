/*
 * These are server-side particle helpers for the Kobo Kobo abilities: lines from a user's eyes,
 * bursts at a target's body, item puffs and flat rings, all sent through the ServerLevel. The
 * class holds no state beyond the shared blood dust and line-density constants.
 */
package com.garrezo.inofruits.abilities.kobokobo;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Particle helpers shared by the Kobo Kobo abilities. */
public final class KoboKoboHelper {

    /** Dark red dust used for blood effects. */
    private static final DustParticleOptions BLOOD = new DustParticleOptions(new Vector3f(0.45f, 0.03f, 0.05f), 1.1f);
    /**
     * A line gets 2.5 particles per block, which is one every 0.4 blocks.
     */
    private static final double STEPS_PER_BLOCK = 2.5D;

    private KoboKoboHelper() {
    }

    public static void drawLine(ServerLevel level, LivingEntity user, Vec3 end, ParticleOptions particle) {
        Vec3 start = user.m_146892_();
        Vec3 delta = end.m_82546_(start);
        // A line has at least 2 points. For example, an 8-block line gives (int)(8 × 2.5) = 20
        // steps, and a 0.5-block line gives 1, which is raised to 2.
        int steps = Math.max(2, (int) (delta.m_82553_() * STEPS_PER_BLOCK));
        // The loop starts at i = 1, so no particle sits at the eyes, and ends at i = steps, so the
        // last particle lands exactly on end.
        for (int i = 1; i <= steps; i++) {
            Vec3 p = start.m_82549_(delta.m_82490_(i / (double) steps));
            level.m_8767_(particle, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.04, 0.04, 0.04, 0);
        }
    }

    /** Where an ability with no target points lands — the far end of its range. */
    public static Vec3 rangeEnd(LivingEntity user, double range) {
        // This is the eye position plus the look vector scaled by range, so a range of 8 gives the
        // point 8 blocks along the view from the eyes.
        return user.m_146892_().m_82549_(user.m_20154_().m_82490_(range));
    }

    public static void drawBloodLine(ServerLevel level, LivingEntity user, Vec3 end) {
        drawLine(level, user, end, BLOOD);
    }

    public static void bleedBurst(ServerLevel level, LivingEntity target) {
        // The burst sits at 0.55 of the target's height, matching where ChiKobo ends its blood
        // line.
        level.m_8767_(BLOOD, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.55, target.m_20189_(),
                18, 0.25, 0.35, 0.25, 0.02);
    }

    public static void spillItem(ServerLevel level, Vec3 at, ItemStack stack, int count) {
        // Empty stacks send no particles.
        if (stack.m_41619_()) {
            return;
        }
        level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, stack), at.f_82479_, at.f_82480_, at.f_82481_,
                count, 0.18, 0.12, 0.18, 0.06);
    }

    public static void drawRing(ServerLevel level, Vec3 center, double radius, ParticleOptions particle, int points) {
        for (int i = 0; i < points; i++) {
            // The angles are evenly spaced with i = 0 on the +x side, and stopping before i =
            // points keeps the first point from being drawn twice. With 28 points each step is
            // about 0.224 radians.
            double t = (2 * Math.PI * i) / points;
            level.m_8767_(particle, center.f_82479_ + Math.cos(t) * radius, center.f_82480_ + 0.15,
                    center.f_82481_ + Math.sin(t) * radius, 1, 0.05, 0.05, 0.05, 0.01);
        }
    }

    /** Quick "something left your body" puff for a body-drain. */
    public static void drainBurst(ServerLevel level, LivingEntity target) {
        level.m_8767_(ParticleTypes.f_123780_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.45,
                target.m_20189_(), 8, 0.22, 0.3, 0.22, 0);
    }
}
