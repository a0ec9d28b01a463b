/*
 * Static helpers and shared constants for the whale forms: the breathing upkeep both morphs call
 * each tick, the amplified-flag push used by the guard form, and the can-use gates and mode names,
 * built once when the class loads.
 */
package com.garrezo.inofruits.abilities.isaisa;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

// shared helpers for the Isa Isa whale forms: breathing, morph gates and amplification
public class IsaIsaHelper {

    private static final int BREATH_DURATION = 40;

    public enum Mode {
        NORMAL,
        AMPLIFIED
    }

    private IsaIsaHelper() {}

    /**
     * Reads amplification from whether the guard morph is active, not from the value last pushed
     * through setAmplified.
     */
    public static boolean isAmplified(LivingEntity entity) {
        return InoMorphs.ISA_ISA_GUARD.get().isActive(entity);
    }

    // pushes the amplified state to the whale's attack abilities
    public static void setAmplified(LivingEntity entity, boolean value) {
        // One push reaches all three listed attack abilities with the same value.
        AmplificationBus.push(entity, value,
                TaiatariAbility.INSTANCE, ShiofukiAbility.INSTANCE, UtagoeAbility.INSTANCE);
    }

    public static void keepBreathing(LivingEntity entity) {
        if (entity.m_9236_().f_46443_)
            return;
        if (!entity.m_204029_(FluidTags.f_13131_))
            return;
        // Lasts 40 ticks at amplifier 0, with ambient set and particles and icon hidden; calling
        // this every tick renews it before it runs out.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, BREATH_DURATION, 0, true, false, false));
    }

    /**
     * Built from both whale morphs, while GUARD_POINT below is built from the guard morph alone.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            InoMorphs.ISA_ISA_HEAVY, InoMorphs.ISA_ISA_GUARD);
    /**
     * IsaRideableAbility uses this gate as its only can-use check.
     */
    public static final Ability.ICanUseEvent GUARD_POINT = MorphGates.requiring(InoMorphs.ISA_ISA_GUARD);

    public static final Component HEAVY_MODE_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("isa_isa.heavy_mode", "Heavy Point"));
    public static final Component GUARD_MODE_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("isa_isa.guard_mode", "Guard Point"));
}
