package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared wiring for the Kero Kero set: use-gates on the sub-move pair (via {@link MorphGates}) and the active-form lookup that lets Kero Kero branch between walk and heavy.
 */
public final class KeroKeroHelper {

    private KeroKeroHelper() {}

    /**
     * Usable from either Kero Kero form.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            InoMorphs.KERO_KERO_WALK, InoMorphs.KERO_KERO_HEAVY
    );
    /**
     * Walk Point can only fire while you're still Kero Kero Walk (i.e. not bulked up).
     */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(
            InoMorphs.KERO_KERO_WALK
    );
    /**
     * Heavy Point can only fire while you're Kero Kero Heavy.
     */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(
            InoMorphs.KERO_KERO_HEAVY
    );

    /**
     * True only in the Heavy form; Walk form and no form both return false.
     */
    public static boolean isAmplified(LivingEntity entity) {
        return InoMorphs.KERO_KERO_HEAVY.get().isActive(entity);
    }
}
