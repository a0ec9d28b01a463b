package com.garrezo.inofruits.abilities.waniwani;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared pieces for the Wani Wani Heavy and Walk points: water breathing,
 * morph gates, mode names, amplification and the belly crawl.
 */
public class WaniWaniHelper {

    /** Water breathing duration, in ticks. */
    private static final int BREATH_DURATION = 40;

    /**
     * Refreshes a short water breathing effect while the entity's eyes are in
     * water. Server side only.
     */
    public static void keepBreathing(LivingEntity entity) {
        // Client worlds are skipped, so the effect is only ever added on the server side.
        if (entity.m_9236_().f_46443_) return;
        // Only eyes in water count, so wading with the head above the surface grants nothing.
        if (!entity.m_204029_(FluidTags.f_13131_)) return;
        // 40 ticks gives a buffer between refreshes. The flags make it an ambient effect with no
        // particles and no icon.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, BREATH_DURATION, 0, true, false, false));
    }

    /** Either of the hybrid's battle points. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.WANI_WANI_HEAVY, InoMorphs.WANI_WANI_WALK);
    /**
     * Single-point gates, separate from EITHER_POINT, for abilities limited to one point.
     */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(InoMorphs.WANI_WANI_HEAVY);
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(InoMorphs.WANI_WANI_WALK);

    // Translatable names of the two points, shown in ability tooltips.
    public static final Component HEAVY_MODE_NAME = Component.m_237115_(InoRegistry.registerAbilityName("wani_wani.heavy_mode", "Heavy Point"));
    public static final Component WALK_MODE_NAME = Component.m_237115_(InoRegistry.registerAbilityName("wani_wani.walk_mode", "Walk Point"));

    /**
     * Presentation state of an amplifiable ability.
     */
    public enum Mode { NORMAL, AMPLIFIED }

    // Switches Lunging Bite between its normal and amplified form.
    @SuppressWarnings("unchecked")
    public static void setAmplified(LivingEntity entity, boolean amplified) {
        // Only Lunging Bite is targeted, so another ability needs its own push here to follow the
        // Walk Point.
        AmplificationBus.push(entity, amplified, LungingBiteAbility.INSTANCE);
    }

    /**
     * Whether the entity is under the belly crawl effect.
     */
    public static boolean isCrawling(LivingEntity entity) {
        // True while the effect is present at any level or duration.
        return entity.m_21023_(InoEffects.BELLY_CRAWL.get());
    }

    /** Ends an active crawl (used by the bite). */
    public static void endCrawl(LivingEntity entity) {
        entity.m_21195_(InoEffects.BELLY_CRAWL.get());
    }

    /** Bonus damage when the lunging bite comes out of the crawl. */
    public static final float CRAWL_BITE_BONUS = 4.0F;
}
