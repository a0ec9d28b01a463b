package com.garrezo.inofruits.abilities.nejineji;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Central helpers for the Neji Neji no Mi's abilities.
 *
 * <p>These back the can-use gates ({@link #DRILLS}) as well as
 * transformation-state checks.
 */
public final class NejiNejiHelper {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private NejiNejiHelper() {}

    /**
     * Whether the given entity is currently transformed into the
     * Neji Neji drill morph.
     */
    public static boolean isDrilled(LivingEntity entity) {
        // True only while this exact morph is active on the entity, not any other transformation.
        return InoMorphs.NEJI_NEJI.get().isActive(entity);
    }

    /** Standard "must be drilled" gate. */
    public static final Ability.ICanUseEvent DRILLS =
            MorphGates.requiring(InoMorphs.NEJI_NEJI);
}
