/*
 * Static honey utilities for the abilities. drawHoney scatters particles in a disc around a point
 * on a ServerLevel, and stickToTheFloor cuts the upward part of an entity's motion. The class
 * holds no state beyond the JUMP_DAMPING constant, and its private constructor prevents instances.
 */
package com.garrezo.inofruits.abilities.mitsumitsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public final class MitsuHelper {

    private MitsuHelper() {}

    /** Share of upward velocity taken away by the honey. */
    private static final double JUMP_DAMPING = 0.55;

    /** Spawns a small disc of honey particles around a point. */
    public static void drawHoney(ServerLevel sl, Vec3 pos, double radius, int count) {
        // Each low particle uses rejection sampling. Offsets are redrawn until dx² + dz² is at
        // most radius², so every accepted point lies inside the circle. Each particle is then sent
        // singly, 0.15 above pos, with a 0.05 vertical spread.
        for (int i = 0; i < count; i++) {
            double dx, dz;
            do {
                dx = WyHelper.randomDouble() * radius;
                dz = WyHelper.randomDouble() * radius;
            } while (dx * dx + dz * dz > radius * radius);
            sl.m_8767_(ParticleTypes.f_123780_,
                    pos.f_82479_ + dx, pos.f_82480_ + 0.15, pos.f_82481_ + dz,
                    1, 0.0, 0.05, 0.0, 0.0);
        }
        // Adds max(2, count / 5) higher drops: count 12 gives 2, count 30 gives 6, and count 0
        // still gives 2. These offsets are not checked against the circle, so they can reach
        // radius on both axes at once.
        for (int i = 0; i < Math.max(2, count / 5); i++) {
            sl.m_8767_(ParticleTypes.f_123779_,
                    pos.f_82479_ + WyHelper.randomDouble() * radius,
                    pos.f_82480_ + 0.4,
                    pos.f_82481_ + WyHelper.randomDouble() * radius,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** Sticks an entity to the floor: damps upward velocity so jumps stay low. */
    public static void stickToTheFloor(LivingEntity entity) {
        // Returns at once when f_46443_ is true, so motion is changed on only one side.
        if (entity.m_9236_().f_46443_) return;
        Vec3 delta = entity.m_20184_();
        // Falling or level entities keep their motion; only a positive vertical component is
        // scaled.
        if (delta.f_82480_ <= 0) return;
        // The horizontal components pass through unchanged, and only the vertical one is
        // multiplied by 0.45.
        AbilityHelper.setDeltaMovement(entity, delta.f_82479_, delta.f_82480_ * (1.0 - JUMP_DAMPING), delta.f_82481_);
    }
}
