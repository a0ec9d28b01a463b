/*
 * Describes the partial crab hybrid. It returns one texture for every entity and takes its name
 * from KaniKaniHeavyPointAbility. Sizes and eye height come from MorphInfo.
 */
package com.garrezo.inofruits.morphs.kanikani;

import com.garrezo.inofruits.abilities.kanikani.KaniKaniHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial crab hybrid: a shell over the chest and a pincer on each arm.
 */
public class KaniKaniHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/kani_kani_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // This never returns null, even though the signature allows it.
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return KaniKaniHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
