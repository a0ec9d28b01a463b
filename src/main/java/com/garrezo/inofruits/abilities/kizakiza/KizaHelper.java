package com.garrezo.inofruits.abilities.kizakiza;

import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.entity.LivingEntity;

/**
 * A target carries a slider while the Kiza effect is on them. Abilities that
 * need a marked target check and consume the mark here.
 */
public final class KizaHelper {

    /** 20 seconds. */
    public static final int MARK_DURATION = 400;

    private KizaHelper() {
    }

    /** Whether the target currently carries the Kiza mark. */
    public static boolean isGraduated(LivingEntity target) {
        return target.m_21023_(InoEffects.KIZA.get());
    }

    /** Removes the Kiza mark from the target, server side only. */
    public static void spend(LivingEntity target) {
        if (target.m_9236_().f_46443_)
            return;
        target.m_21195_(InoEffects.KIZA.get());
    }
}
