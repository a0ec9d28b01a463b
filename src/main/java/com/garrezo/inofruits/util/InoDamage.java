package com.garrezo.inofruits.util;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The mod's damage types, and a marker for damage dealt as a return.
 */
public final class InoDamage {

    public static final ResourceKey<DamageType> LAW_RETRIBUTION = key("law_retribution");

    public static final ResourceKey<DamageType> LAW_INVERSION = key("law_inversion");

    private InoDamage() {
    }

    private static ResourceKey<DamageType> key(String name) {
        // Every key lives in the inofruits namespace, so each needs a matching damage type entry
        // under that namespace in the data.
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("inofruits", name));
    }

    /** Builds a damage source of the given type from the level's registry. */
    public static DamageSource source(Level level, ResourceKey<DamageType> key,
            @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        // The holder is looked up in the level's registry at call time, so this works only once
        // that registry holds the key.
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(key), directEntity, causingEntity);
    }

    /**
     * A counter rather than a flag, so a return dealt inside another return still reports true
     * until the outermost one ends. It is a single static shared by every caller.
     */
    private static int returnDepth;

    /**
     * Runs the hit marked as a return, so {@link #isReturning()} reports true
     * for any damage dealt while it runs.
     */
    public static void returning(Runnable hit) {
        returnDepth++;
        try {
            hit.run();
        } finally {
            // Decrementing in finally keeps the counter balanced even when the hit throws;
            // otherwise isReturning would stay true for all later damage.
            returnDepth--;
        }
    }

    public static boolean isReturning() {
        return returnDepth > 0;
    }
}
