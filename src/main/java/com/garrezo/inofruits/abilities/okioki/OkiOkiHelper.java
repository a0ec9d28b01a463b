package com.garrezo.inofruits.abilities.okioki;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.config.InoCommonConfig;
import com.garrezo.inofruits.effects.LawEffect;
import com.garrezo.inofruits.init.InoEffects;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Server-side bookkeeping for Oki Oki zones.
 *
 * {@link #ACTIVE} holds each user's current zone (dimension, rule, radius, centre,
 * and which entities were inside last pass, so those who leave can be held in).
 * {@link #radius()} reads the config value.
 */
public class OkiOkiHelper {
    /**
     * The radius is fixed when the zone opens; only the centre moves afterward.
     */
    public final static class Zone {
        public final ResourceKey<Level> dimension;
        public final LawRule rule;

        public final double radius;
        /**
         * Not final because LawAbility moves it to the user each tick.
         */
        public Vec3 centre;

        /**
         * Who was inside on the previous pass, with their positions -- used to pull back anyone who left.
         */
        public final Map<UUID, Vec3> lastInside = new HashMap<>();

        Zone(ResourceKey<Level> dimension, LawRule rule, double radius, Vec3 centre) {
            this.dimension = dimension;
            this.rule = rule;
            this.radius = radius;
            this.centre = centre;
        }
    }

    /**
     * Keyed by the user's UUID, so a user has at most one active zone; a new declare replaces the
     * old one.
     */
    public final static Map<UUID, Zone> ACTIVE = new ConcurrentHashMap<>();

    public static double radius() {
        return InoCommonConfig.OKI_RADIUS.get();
    }

    /**
     * Opens a zone of the given rule around the user, scaled by the pattern's reach.
     */
    public static Zone declare(LivingEntity caster, IAbility ability, LawRule rule) {
        // Radius comes from the config value scaled by AkumaSize.reach for this caster and
        // ability.
        Zone zone = new Zone(
                caster.m_9236_().m_46472_(), rule,
                AkumaSize.reach(caster, ability, radius()), caster.m_20182_());

        ACTIVE.put(caster.m_20148_(), zone);
        return zone;
    }

    /**
     * Whether an entity stands inside an active zone (cylindrical: horizontal radius, vertical distance within the same radius).
     */
    public static boolean inside(Zone zone, LivingEntity lv) {
        // Dimension keys are compared by reference, so an entity in another dimension is never
        // inside.
        if (zone.dimension != lv.m_9236_().m_46472_()) {
            return false;
        }

        double r = zone.radius;
        double dx = lv.m_20185_() - zone.centre.f_82479_;
        double dz = lv.m_20189_() - zone.centre.f_82481_;
        // Horizontal circle plus vertical band of the same radius: with r 10 an entity 6 east, 8
        // south and 9 up is inside, since 36 plus 64 is 100.
        return dx * dx + dz * dz <= r * r && Math.abs(lv.m_20186_() - zone.centre.f_82480_) <= r;
    }

    /**
     * Whether the entity currently has this rule's law effect.
     */
    public static boolean isUnder(LivingEntity lv, LawRule rule) {
        // Throws if InoEffects.LAWS has no entry for this rule.
        return lv.m_21023_((MobEffect) InoEffects.LAWS.get(rule).get());
    }

    /**
     * Lets SILENCE leave law abilities working while it disables other Devil Fruit abilities.
     */
    public static boolean isLaw(Object object) {
        return object instanceof LawAbility;
    }

    public static LawEffect effect(LawRule rule) {
        return InoEffects.LAWS.get(rule).get();
    }

}
