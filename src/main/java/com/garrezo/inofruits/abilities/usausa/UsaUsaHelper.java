package com.garrezo.inofruits.abilities.usausa;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared gating and amplification for the Usa Usa No Mi abilities.
 */
public final class UsaUsaHelper {
    private UsaUsaHelper() {
    }

    /**
     * The form an amplifiable Usa Usa ability is presented in: normal in Walk Point,
     * amplified in Heavy Point.
     */
    public enum Mode {WALK, HEAVY}

    /**
     * Reads the live morph state, so callers see Heavy Point even before an amplification push has
     * arrived.
     */
    public static boolean isAmplified(LivingEntity entity) {
        return InoMorphs.USA_USA_HEAVY.get().isActive(entity);
    }

    /**
     * Pushes the amplified state to Ushiro Geri, Datto and Usagitobi.
     */
    public static void setAmplified(LivingEntity entity, boolean amplified) {
        // Every amplifiable Usa Usa ability must be listed here, or it keeps its normal
        // presentation in Heavy Point.
        AmplificationBus.push(entity, amplified,
                UshiroGeriAbility.INSTANCE, DattoAbility.INSTANCE, UsagitobiAbility.INSTANCE);
    }

    /**
     * Passes when either morph is active.
     */
    public static final Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(InoMorphs.USA_USA_WALK, InoMorphs.USA_USA_HEAVY);

    public static final Ability.ICanUseEvent WALK_POINT =
            MorphGates.requiring(InoMorphs.USA_USA_WALK);
    public static final Ability.ICanUseEvent HEAVY_POINT =
            MorphGates.requiring(InoMorphs.USA_USA_HEAVY);
}
