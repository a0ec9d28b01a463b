package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/** Shared checks and helpers for the Fugu Fugu no Mi abilities. */
public final class FuguFuguHelper {
    /**
     * Short on purpose; it is renewed every tick while submerged, so it runs out about two seconds
     * after the user leaves the water.
     */
    private static final int BREATH_DURATION = 40;

    private FuguFuguHelper() {
    }

    /** Usable in either form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            InoMorphs.FUGU_FUGU_GUARD, InoMorphs.FUGU_FUGU_HEAVY);

    /** Usable only in the Guard Point form. */
    public static final Ability.ICanUseEvent GUARD_POINT = MorphGates.requiring(
            InoMorphs.FUGU_FUGU_GUARD);

    /** Usable only in the Heavy Point form. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(
            InoMorphs.FUGU_FUGU_HEAVY);

    /** The two forms. */
    public enum Mode { GUARD, HEAVY }

    /** True in either Fugu Fugu form. */
    public static boolean isMorphed(LivingEntity entity) {
        return InoMorphs.FUGU_FUGU_GUARD.get().isActive(entity)
                || InoMorphs.FUGU_FUGU_HEAVY.get().isActive(entity);
    }

    /** True in the Heavy Point form. */
    public static boolean isAmplified(LivingEntity entity) {
        // Amplified means exactly being in the Heavy Point form, checked live instead of read from
        // stored state.
        return InoMorphs.FUGU_FUGU_HEAVY.get().isActive(entity);
    }

    /** Pushes an amplified-state change to the Bocho and Togeuchi abilities. */
    public static void setAmplified(LivingEntity entity, boolean value) {
        // Every ability that reacts to amplification has to be listed here or it will not get the
        // change.
        AmplificationBus.push(entity, value,
                BochoAbility.INSTANCE, TogeuchiAbility.INSTANCE);
    }

    /** Pufferfish breathe underwater; re-apply short water breathing while submerged. */
    public static void keepBreathing(net.minecraft.world.entity.LivingEntity entity) {
        // Server side only, and only while the eyes are in water.
        if (entity.m_9236_().f_46443_) return;
        if (!entity.m_204029_(net.minecraft.tags.FluidTags.f_13131_)) return;
        entity.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19608_, BREATH_DURATION, 0, true, false, false));
    }
}
