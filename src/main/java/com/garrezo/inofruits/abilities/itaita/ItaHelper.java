/*
 * Holds shared can-use gates for the Ita Ita morphs, each built once by MorphGates.requiring: one
 * from both the heavy and walk morphs and one from each alone. FerretDartAbility uses the
 * two-morph gate.
 */
package com.garrezo.inofruits.abilities.itaita;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared "can use" checks for the Ita Ita morphs.
 */
public final class ItaHelper {

    private ItaHelper() {}

    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.ITA_ITA_HEAVY, InoMorphs.ITA_ITA_WALK);
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(InoMorphs.ITA_ITA_HEAVY);
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(InoMorphs.ITA_ITA_WALK);
}
