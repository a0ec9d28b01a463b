/*
 * Describes the partial unicorn hybrid with a fixed base texture and a name from
 * UmaUmaHeavyPointAbility. Sizes and eye height fall back to MorphInfo.
 */
package com.garrezo.inofruits.morphs.umauma;

import com.garrezo.inofruits.abilities.umauma.UmaUmaHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial unicorn hybrid. The model draws its own glow texture on top of this one.
 */
public class UmaUmaHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/uma_uma_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // Only the base texture is returned here; this class names no second texture.
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return UmaUmaHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
