package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Shared helpers for the owl forms: form checks, use gates, and toggling the
 * Fukuro Fukuro Flight passive when a form starts or ends.
 */
public final class FukuroFukuroHelper {

    private FukuroFukuroHelper() {
    }

    /** True while either owl form is active. */
    public static boolean isOwl(LivingEntity entity) {
        // Used by Anshi to decide whether to keep or clear Night Vision.
        return InoMorphs.FUKURO_FUKURO_FLY.get().isActive(entity)
                || InoMorphs.FUKURO_FUKURO_ASSAULT.get().isActive(entity);
    }

    /** Usable in either owl form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.FUKURO_FUKURO_FLY, InoMorphs.FUKURO_FUKURO_ASSAULT);
    /** Usable only in Fly Point. */
    public static final Ability.ICanUseEvent FLY_POINT = MorphGates.requiring(InoMorphs.FUKURO_FUKURO_FLY);
    /** Usable only in Assault Point. */
    public static final Ability.ICanUseEvent ASSAULT_POINT = MorphGates.requiring(InoMorphs.FUKURO_FUKURO_ASSAULT);

    public static void takeOff(LivingEntity entity, IAbility ability) {
        PropelledFlightAbility flight = wings(entity);
        // A paused flight ability is left paused instead of being turned on again by a
        // transformation.
        if (flight == null || flight.isPaused()) {
            return;
        }
        // Only players get flight toggled; other entities pass through with no change.
        if (entity instanceof Player player) {
            flight.enableFlight(player);
        }
    }

    public static void land(LivingEntity entity, IAbility ability) {
        // Unlike takeOff, this does not check for a paused state, so ending a form always disables
        // flight.
        PropelledFlightAbility flight = wings(entity);
        if (flight == null) {
            return;
        }
        if (entity instanceof Player player) {
            flight.disableFlight(player);
        }
    }

    /**
     * The Fukuro Fukuro Flight passive of the entity; null on the client or
     * without ability data.
     */
    private static PropelledFlightAbility wings(LivingEntity entity) {
        // Returns null on the client, so takeOff and land do nothing there and flight state
        // changes only on the server.
        if (entity.m_9236_().f_46443_) {
            return null;
        }
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) {
            return null;
        }
        // Looked up as a passive ability, which is how FukuroFukuroFlightAbility is registered.
        return props.getPassiveAbility(FukuroFukuroFlightAbility.INSTANCE.get());
    }
}
