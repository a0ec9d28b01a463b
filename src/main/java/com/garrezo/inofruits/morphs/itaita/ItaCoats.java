package com.garrezo.inofruits.morphs.itaita;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Coat variants for the Ita Ita morphs. Coats are picked from the holder's UUID hash, so each
 * entity always keeps the same coat.
 */
public final class ItaCoats {
    /**
     * Coat ids double as indexes into SUFFIXES and into the arrays built by textures(). They must
     * stay contiguous from 0 and match the suffix order.
     */
    public static final int CINNAMON = 0;
    public static final int CHAMPAGNE = 1;
    public static final int ALBINO = 2;
    public static final int POLECAT = 3;
    public static final int BLACK = 4;
    public static final int SILVER = 5;

    /** Texture suffixes indexed by coat id; cinnamon uses the unsuffixed base texture. */
    private static final String[] SUFFIXES = {
            "", "_champagne", "_albino", "_polecat", "_black", "_silver"
    };

    private ItaCoats() {}

    /** The entity's coat id, derived from its UUID hash. */
    public static int of(LivingEntity entity) {
        // floorMod keeps the result in the range 0 to 5 even when the hash is negative. Adding a
        // suffix reshuffles every entity's coat.
        return Math.floorMod(entity.m_20148_().hashCode(), SUFFIXES.length);
    }

    /** One {@code textures/models/morphs/<name><suffix>.png} per coat, indexed by id. */
    public static ResourceLocation[] textures(String name) {
        // The result has exactly one entry per suffix, so any id returned by of() is a valid index
        // into it.
        ResourceLocation[] locations = new ResourceLocation[SUFFIXES.length];

        for (int i = 0; i < SUFFIXES.length; i++) {
            locations[i] = new ResourceLocation("inofruits",
                    "textures/models/morphs/" + name + SUFFIXES[i] + ".png");
        }

        return locations;
    }
}
