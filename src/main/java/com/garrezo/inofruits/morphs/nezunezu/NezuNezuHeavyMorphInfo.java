/*
 * Describes the partial rat hybrid. It has one fixed texture, a name read from
 * NezuNezuHeavyPointAbility's INSTANCE, and isPartial true. Sizes and eye height come from
 * MorphInfo.
 */
package com.garrezo.inofruits.morphs.nezunezu;

import com.garrezo.inofruits.abilities.nezunezu.NezuNezuHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial rat hybrid with whiskers and a tail.
 */
public class NezuNezuHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/nezu_nezu_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // The same texture is returned whatever the entity.
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return NezuNezuHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
