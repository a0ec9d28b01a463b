package com.garrezo.inofruits.abilities.nezunezu;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Shared helpers for the Nezu Nezu abilities: morph-based {@code canUse} gates, plague
 * infection and the carrier check.
 */
public class NezuNezuHelper {

    private NezuNezuHelper() {
    }

    /** Greenish dust particle for plague visuals. */
    public static final DustParticleOptions PLAGUE_DUST = new DustParticleOptions(new Vector3f(0.42F, 0.55F, 0.18F), 1.2F);

    public static boolean isCarrier(LivingEntity entity) {
        if (entity == null) {
            return false;
        }

        // An entity without the ability capability counts as not a carrier.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        return props != null && props.hasUnlockedAbility(EkibyoAbility.INSTANCE.get());
    }

    /**
     * Infects an entity with the plague; carriers are immune.
     */
    public static void infect(LivingEntity entity, int durationTicks) {
        // Null targets and carriers are ignored, so carriers are never infected by their own
        // spread.
        if (entity == null || isCarrier(entity)) {
            return;
        }

        // Amplifier 0, not ambient and visible, so the infected entity sees the effect.
        entity.m_7292_(new MobEffectInstance(InoEffects.EKIBYO.get(), durationTicks, 0, false, true));
    }

    /**
     * Passes when the user is in either Heavy Point or Walk Point.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.NEZU_NEZU_HEAVY, InoMorphs.NEZU_NEZU_WALK);

    /**
     * Kajiru's gate: only from Walk Point.
     */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(InoMorphs.NEZU_NEZU_WALK);
}
