/*
 * Static helpers for Mushi Mushi abilities: they find the Chibukuro passive through the entity's
 * ability capability, read or add stored blood through it, and test for the fly morph. Two
 * use-gates built with MorphGates allow either point morph or only the heavy one.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public final class MushiMushiHelper {

    /**
     * The private constructor blocks instances, since every member is static.
     */
    private MushiMushiHelper() {}

    @Nullable
    public static ChibukuroAbility bloodSac(LivingEntity entity) {
        // An entity without the ability capability gives null here, and the method returns null
        // instead of failing.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
            return null;
        return data.getPassiveAbility(ChibukuroAbility.INSTANCE.get());
    }

    public static float storedBlood(LivingEntity entity) {
        ChibukuroAbility ability = bloodSac(entity);
        // Gives 0.0 when there is no capability or no Chibukuro passive, so callers cannot tell
        // that case from an empty sac.
        return ability == null ? 0.0f : ability.getValue();
    }

    public static void storeBlood(LivingEntity entity, float amount) {
        ChibukuroAbility ability = bloodSac(entity);
        // When there is no blood sac, the amount is dropped with no error.
        if (ability != null)
            ability.addBlood(entity, amount);
    }

    public static boolean isFlyPoint(LivingEntity entity) {
        return InoMorphs.MUSHI_MUSHI_FLY.get().isActive(entity);
    }

    /**
     * EITHER_POINT accepts the fly or the heavy morph, while HEAVY_POINT below accepts only the
     * heavy morph.
     */
    public static final Ability.ICanUseEvent EITHER_POINT =
        MorphGates.requiring(InoMorphs.MUSHI_MUSHI_FLY, InoMorphs.MUSHI_MUSHI_HEAVY);

    public static final Ability.ICanUseEvent HEAVY_POINT =
        MorphGates.requiring(InoMorphs.MUSHI_MUSHI_HEAVY);
}
