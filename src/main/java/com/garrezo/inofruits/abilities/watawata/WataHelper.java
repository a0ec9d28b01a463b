/*
 * Shared helpers for the cotton abilities. The morph's live state decides whether they act
 * amplified, a push through AmplificationBus switches the two amplifiable abilities' presentation,
 * and a particle routine draws the cotton cloud. The Mode values name the two presentation states
 * passed to AmplifiedPresentation.
 */
package com.garrezo.inofruits.abilities.watawata;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;

public final class WataHelper {

    private WataHelper() {
    }


    public enum Mode {BARE, PADDED}

    /**
     * Reads whether the Wata Yoroi morph is active on the entity right now, rather than a stored
     * flag.
     */
    public static boolean isAmplified(LivingEntity entity) {
        return InoMorphs.WATA_YOROI.get().isActive(entity);
    }

    /**
     * Hands the flag to AmplificationBus together with the Wataho and Watazumi cores, the two
     * abilities here that implement IAmplifiableAbility.
     */
    public static void setAmplified(LivingEntity entity, boolean active) {
        AmplificationBus.push(entity, active, WatahoAbility.INSTANCE, WatazumiAbility.INSTANCE);
    }

    /**
     * Sends count single particles, each offset from center by a vector of length at most radius,
     * then a smaller batch of a second type. With count 26 the second loop runs max(2, 26/6) = 4
     * times, and even count 0 still gives 2.
     */
    public static void drawCotton(ServerLevel level, Vec3 center, double radius, int count) {
        for (int i = 0; i < count; i++) {
            double x, y, z;
            // re-roll until the offset lies within the radius
            do {
                x = WyHelper.randomDouble() * radius;
                y = WyHelper.randomDouble() * radius;
                z = WyHelper.randomDouble() * radius;
            } while (x * x + y * y + z * z > radius * radius);
            level.m_8767_(ParticleTypes.f_123796_, center.f_82479_ + x, center.f_82480_ + y,
                    center.f_82481_ + z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        // These offsets are not re-rolled, so each axis may reach radius and the points can lie
        // outside the sphere; they also carry a speed of 0.02 instead of 0.
        for (int i = 0; i < Math.max(2, count / 6); i++) {
            level.m_8767_(ParticleTypes.f_123754_,
                    center.f_82479_ + WyHelper.randomDouble() * radius,
                    center.f_82480_ + WyHelper.randomDouble() * radius,
                    center.f_82481_ + WyHelper.randomDouble() * radius,
                    1, 0.0D, 0.0D, 0.0D, 0.02D);
        }
    }
}
