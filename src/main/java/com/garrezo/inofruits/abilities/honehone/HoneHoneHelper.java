/*
 * Holds the two modes used by the bone abilities' presentations, reads amplification from the Hone
 * Hone morph, and pushes the amplified flag to five ability cores.
 */
package com.garrezo.inofruits.abilities.honehone;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;

public class HoneHoneHelper {

    public enum Mode {
        NORMAL,
        AMPLIFIED
    }

    /**
     * Live check of the morph, so the result changes as soon as the morph starts or stops.
     */
    public static boolean isAmplified(LivingEntity entity) {
        return InoMorphs.HONE_HONE.get().isActive(entity);
    }

    public static void setAmplified(LivingEntity entity, boolean amplified) {
        // Only the five cores listed here receive the push; a new bone ability must be added to
        // this list.
        AmplificationBus.push(entity, amplified,
                BoneThrowAbility.INSTANCE,
                BoneShardsAbility.INSTANCE,
                BoneMendAbility.INSTANCE,
                BoneBladeAbility.INSTANCE,
                SpareBoneAbility.INSTANCE);
    }

}
