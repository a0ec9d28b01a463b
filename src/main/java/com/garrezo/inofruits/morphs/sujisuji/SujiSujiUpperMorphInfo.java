/*
 * Describes a partial morph for the upper-point ability, using the same suji_suji texture as its
 * two siblings.
 */
package com.garrezo.inofruits.morphs.sujisuji;

import com.garrezo.inofruits.abilities.sujisuji.SujiSujiUpperPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SujiSujiUpperMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/suji_suji.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entitylivingbase) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        // The name is fetched from the ability on every call and not stored in this class, so it
        // always matches what the ability reports.
        return SujiSujiUpperPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
