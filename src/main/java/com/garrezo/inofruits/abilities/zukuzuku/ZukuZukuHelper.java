/*
 * Collects owl-morph checks for the Zuku Zuku abilities. isOwl is true when either morph is
 * active, and the three gates are can-use events built by MorphGates.requiring for either morph,
 * the fly morph alone or the assault morph alone.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public final class ZukuZukuHelper {

    private ZukuZukuHelper() {
    }

    public static boolean isOwl(LivingEntity entity) {
        return InoMorphs.ZUKU_ZUKU_FLY.get().isActive(entity)
                || InoMorphs.ZUKU_ZUKU_ASSAULT.get().isActive(entity);
    }

    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            InoMorphs.ZUKU_ZUKU_FLY, InoMorphs.ZUKU_ZUKU_ASSAULT);
    public static final Ability.ICanUseEvent FLY_POINT = MorphGates.requiring(
            InoMorphs.ZUKU_ZUKU_FLY);
    public static final Ability.ICanUseEvent ASSAULT_POINT = MorphGates.requiring(
            InoMorphs.ZUKU_ZUKU_ASSAULT);
}
