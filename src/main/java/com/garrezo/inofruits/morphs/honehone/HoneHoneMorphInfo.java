/*
 * Describes a partial morph for the Hone Hone point ability. It sets only a texture and a display
 * name, and leaves sizes, eye height and all other values to MorphInfo's own methods.
 */
package com.garrezo.inofruits.morphs.honehone;

import com.garrezo.inofruits.abilities.honehone.HoneHonePointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class HoneHoneMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits",
            "textures/models/morphs/hone_hone.png");

    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    public Component getDisplayName() {
        // Reuses the ability's localized name, so the morph and its ability show the same text.
        return ((AbilityCore) HoneHonePointAbility.INSTANCE.get()).getLocalizedName();
    }

    public boolean isPartial() {
        return true;
    }
}
