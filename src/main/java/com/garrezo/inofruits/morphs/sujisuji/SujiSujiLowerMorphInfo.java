/*
 * Describes a partial morph for the lower-point ability: it returns the suji_suji texture for any
 * entity and shows that ability's localized name.
 */
package com.garrezo.inofruits.morphs.sujisuji;

import com.garrezo.inofruits.abilities.sujisuji.SujiSujiLowerPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SujiSujiLowerMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/suji_suji.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entitylivingbase) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return SujiSujiLowerPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // Returns true, as the other two suji morphs do; no size, eye or render values are
        // overridden here.
        return true;
    }
}
