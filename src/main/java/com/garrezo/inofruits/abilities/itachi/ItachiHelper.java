package com.garrezo.inofruits.abilities.itachi;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared morph gates for the Itachi (Ferret) abilities, defined once here instead of in every ability.
 */
public final class ItachiHelper {

    /**
     * Holds only static gates and is never instantiated.
     */
    private ItachiHelper() {
    }

    /** Castable in either ferret form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.FERRET_HEAVY, InoMorphs.FERRET_WALK);

    /** Castable only in Ferret Heavy Point. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(InoMorphs.FERRET_HEAVY);

    /** Castable only in Ferret Walk Point. */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(InoMorphs.FERRET_WALK);

}
