/*
 * Describes the partial grizzly hybrid. It has a fixed texture and a name from
 * KumaKumaWalkPointAbility. Sizes and eye height are left to MorphInfo.
 */
package com.garrezo.inofruits.morphs.kumakuma;

import com.garrezo.inofruits.abilities.kumakuma.KumaKumaWalkPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial grizzly hybrid with huge clawed arms.
 */
public class KumaKumaWalkMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/kuma_kuma_walk.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return KumaKumaWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // true marks a partial form. KumaKumaHeavyMorphInfo, the full form, returns false.
        return true;
    }
}
