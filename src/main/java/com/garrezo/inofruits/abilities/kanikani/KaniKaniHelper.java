package com.garrezo.inofruits.abilities.kanikani;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Shared glue for the Kani Kani forms: morph gates, amplification, water breathing and sinking
 * while in water.
 */
public final class KaniKaniHelper
{
    private KaniKaniHelper() {}

    /** Length of the water-breathing effect re-applied each tick while submerged. */
    private static final int BREATH_DURATION = 40;

    /** Extra downward velocity per tick while in water. */
    private static final double SINK_SPEED = 0.04;

    /** Use checks requiring one of the Kani Kani morphs to be active. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.KANI_KANI_HEAVY, InoMorphs.KANI_KANI_GUARD);
    /**
     * These gates differ from EITHER_POINT: each passes only for its own morph.
     */
    public static final Ability.ICanUseEvent GUARD_POINT  = MorphGates.requiring(InoMorphs.KANI_KANI_GUARD);
    public static final Ability.ICanUseEvent HEAVY_POINT  = MorphGates.requiring(InoMorphs.KANI_KANI_HEAVY);

    public enum Mode { GUARD, HEAVY }

    public static boolean isAmplified(LivingEntity entity)
    {
        // Reads the Heavy morph directly rather than the state pushed by setAmplified, so the two
        // can disagree if the morph ends without its end event firing.
        return InoMorphs.KANI_KANI_HEAVY.get().isActive(entity);
    }

    /** Pushes the amplification state for Hasamikomi. */
    public static void setAmplified(LivingEntity entity, boolean amplified)
    {
        AmplificationBus.push(entity, amplified, HasamikomiAbility.INSTANCE);
    }

    /**
     * Grants water breathing on the server while the entity's eyes are in water.
     */
    public static void keepBreathing(LivingEntity entity)
    {
        // Effects are applied only on the server; the client gets them from the server.
        if (entity.m_9236_().f_46443_) return;
        if (!entity.m_204029_(FluidTags.f_13131_)) return;
        // Level 0, ambient, with no particles and no icon, so the constant refresh leaves no
        // visual noise.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, BREATH_DURATION, 0, true, false, false));
    }

    /**
     * Pulls the entity further down while it is in water and not rising, so it walks the bottom.
     */
    public static void walkTheBottom(LivingEntity entity)
    {
        if (entity.m_9236_().f_46443_ || !entity.m_20069_()) return;
    
        Vec3 motion = entity.m_20184_();
        // Skipping while rising keeps jumps and upward swimming from being cancelled; the pull
        // only adds to a fall or a standstill.
        if (motion.f_82480_ > 0) return;
    
        AbilityHelper.setDeltaMovement(entity, motion.f_82479_, motion.f_82480_ - SINK_SPEED, motion.f_82481_);
    }
}
