/*
 * Describes a partial morph that draws the shared suji_suji texture and takes its display name
 * from the full-point ability.
 */
package com.garrezo.inofruits.morphs.sujisuji;

import com.garrezo.inofruits.abilities.sujisuji.SujiSujiFullPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SujiSujiFullMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/suji_suji.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entitylivingbase) {
        // The entity argument is ignored, so every entity gets the same texture, which the lower
        // and upper suji morphs also use.
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return SujiSujiFullPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
