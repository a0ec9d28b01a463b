package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Shared checks and lookups for the griffon abilities: which form allows a cast, and how prey,
 * passengers and the Talon Grab hold are found.
 */
public final class GriffonHelper {

    /** Usable in either griffon form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.GRIFFON_FLY,
            InoMorphs.GRIFFON_ASSAULT);

    /** Usable only in the Griffon Fly form. */
    public static final Ability.ICanUseEvent FLY_POINT = MorphGates.requiring(InoMorphs.GRIFFON_FLY);

    /** Usable only in the Griffon Assault form. */
    public static final Ability.ICanUseEvent ASSAULT_POINT = MorphGates.requiring(InoMorphs.GRIFFON_ASSAULT);

    /**
     * Holds only static gates and lookups, so it is never instantiated.
     */
    private GriffonHelper() {
    }

    /** Either griffon form is active. */
    public static boolean isTransformed(LivingEntity user) {
        return InoMorphs.GRIFFON_FLY.get().isActive(user)
                || InoMorphs.GRIFFON_ASSAULT.get().isActive(user);
    }

    /** Not on the ground and not in water. */
    public static boolean isAirborne(LivingEntity user) {
        return !user.m_20096_() && !user.m_20069_();
    }

    /** The nearest living enemy {@code user} can see inside a cone, or null. */
    @Nullable
    public static LivingEntity prey(LivingEntity user, double range, float halfAngle) {
        // The box is a coarse cube around the user; the squared-distance check below trims it to a
        // sphere of radius range.
        AABB box = user.m_20191_().m_82400_(range);
        return user.m_9236_()
                .m_6443_(LivingEntity.class, box, entity ->
                        entity != user && entity.m_6084_()
                                && AkumaTargeting.isEnemy(user, entity)
                                && entity.m_20280_(user) <= range * range
                                && (entity.m_20280_(user) < 4.0
                                || AkumaTargeting.inCone(user, entity, halfAngle))
                                && user.m_142582_(entity))
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(user)))
                .orElse(null);
    }

    /**
     * The nearest living non-enemy {@code user} can see inside a cone that is crouching and not riding
     * anything, or null. The user themselves is never returned.
     */
    @Nullable
    public static LivingEntity passenger(LivingEntity user, double range, float halfAngle) {
        // Same search as prey, but for crouching allies who are not already riding something.
        AABB box = user.m_20191_().m_82400_(range);
        return user.m_9236_()
                .m_6443_(LivingEntity.class, box, entity ->
                        entity != user && entity.m_6084_() && entity.m_6144_()
                                && !entity.m_20159_()
                                && !AkumaTargeting.isEnemy(user, entity)
                                && entity.m_20280_(user) <= range * range
                                && (entity.m_20280_(user) < 4.0
                                || AkumaTargeting.inCone(user, entity, halfAngle))
                                && user.m_142582_(entity))
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(user)))
                .orElse(null);
    }

    /** Whether Talon Grab is holding someone who isn't an ally. */
    public static boolean isLoaded(LivingEntity user) {
        // Also false when the user has no ability data or no Talon Grab equipped.
        TalonGrabAbility ability = talonGrab(user);
        // A carried ally does not count as loaded; only a held non-ally does.
        return ability != null && ability.carried() != null && !ability.carriesAlly();
    }

    /** The entity Talon Grab is holding, or null. */
    @Nullable
    public static LivingEntity carried(LivingEntity user) {
        TalonGrabAbility ability = talonGrab(user);
        return ability == null ? null : ability.carried();
    }

    /** The user's equipped Talon Grab ability, or null. */
    @Nullable
    public static TalonGrabAbility talonGrab(LivingEntity user) {
        // Entities without the ability capability yield null instead of throwing.
        IAbilityData data = AbilityCapability.get(user).orElse(null);
        if (data == null) {
            return null;
        }

        // The cast holds only if the equipped ability for this core is a TalonGrabAbility, which
        // the registry pairing of INSTANCE should guarantee.
        return data.getEquippedAbility(TalonGrabAbility.INSTANCE.get());
    }

}
