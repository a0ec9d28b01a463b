/*
 * Gathers shared code for the hydra abilities: use gates built from the two hydra morphs, a lookup
 * of the LernaeanHeadsAbility passive that holds the head count and poses, and helpers for
 * tooltips, poison immunity and fire damage. Head and pose calls all go through gauge(). Each
 * caller copes with a missing gauge, either by falling back to 3 heads or by doing nothing.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import java.util.Locale;
import java.util.function.IntFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.PoisonImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public final class HydraHelper
{

    /** Usable in either hydra point. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.HYDRA_HEAVY, InoMorphs.HYDRA_GUARD);

    /**
     * Single-form gates, unlike EITHER_POINT, which accepts either morph.
     */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(InoMorphs.HYDRA_HEAVY);
    public static final Ability.ICanUseEvent GUARD_POINT = MorphGates.requiring(InoMorphs.HYDRA_GUARD);

    private HydraHelper() {}

    /**
     * True when either hydra morph is active on the entity.
     */
    public static boolean isTransformed(LivingEntity entity)
    {
        return InoMorphs.HYDRA_HEAVY.get().isActive(entity)
                || InoMorphs.HYDRA_GUARD.get().isActive(entity);
    }

    /**
     * Returns null when the entity has no ability capability; otherwise it returns whatever
     * getPassiveAbility gives for the LernaeanHeads core.
     */
    public static LernaeanHeadsAbility gauge(LivingEntity entity)
    {
        IAbilityData abilityData = AbilityCapability.get(entity)
                .orElse(null);
        if (abilityData == null)
            return null;
        return abilityData.getPassiveAbility(LernaeanHeadsAbility.INSTANCE.get());
    }

    /** Heads currently available, defaulting to the baseline 3 if the gauge is missing. */
    public static int heads(LivingEntity entity)
    {
        LernaeanHeadsAbility gauge = gauge(entity);
        return gauge == null ? 3 : gauge.heads();
    }

    /**
     * Without a gauge, pose calls are dropped, so callers such as onStart need no null check.
     */
    public static void pose(LivingEntity entity, int pose, int ticks)
    {
        LernaeanHeadsAbility gauge = gauge(entity);
        if (gauge != null)
            gauge.pose(entity, pose, ticks);
    }

    public static void endPose(LivingEntity entity, int pose)
    {
        LernaeanHeadsAbility gauge = gauge(entity);
        if (gauge != null)
            gauge.endPose(entity, pose);
    }

    /**
     * Either the base PoisonImmunityAbility or the hydra's own passive counts; an entity without
     * ability data is never immune.
     */
    public static boolean isPoisonImmune(LivingEntity entity)
    {
        IAbilityData abilityData = AbilityCapability.get(entity)
                .orElse(null);
        return abilityData != null
                && (abilityData.hasPassiveAbility(PoisonImmunityAbility.INSTANCE.get())
                || abilityData.hasPassiveAbility(HydraPoisonImmunityAbility.INSTANCE.get()));
    }

    /**
    	 * Description line showing the current head count and a value computed from it.
    	 */
    public static AbilityDescriptionLine.IDescriptionLine now(String key, IntFunction<String> inner)
    {
        // Returns null instead of a component when there is no entity or no gauge, so the 3-head
        // fallback of heads() is never shown here. The key gets two arguments, the head count and
        // inner's text for it, e.g. 5 and "60" for the guard line.
        return (entity, ability) ->
        {
            if (entity == null || gauge(entity) == null)
                return null;
            int heads = heads(entity);
            return Component.m_237110_(key, heads, inner.apply(heads));
        };
    }

    /** "42" for whole numbers, "4.2" otherwise, for inline descriptions. */
    public static String figure(float value)
    {
        // Math.round yields an int, so 42.0 prints "42" and 2.5 prints "2.5"; Locale.ROOT keeps
        // the decimal separator a dot whatever the default locale.
        return value == Math.round(value)
                ? String.valueOf(Math.round(value))
                : String.format(Locale.ROOT, "%.1f", value);
    }

    /** Whether the damage counts as fire or magma. */
    public static boolean isFire(DamageSource source)
    {
        // A match on the DamageTypeTags tag returns at once; otherwise the mod's handler decides
        // by the FIRE or MAGMA element.
        if (source.m_269533_(DamageTypeTags.f_268745_))
            return true;
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        return handler.hasElement(SourceElement.FIRE) || handler.hasElement(SourceElement.MAGMA);
    }
}
