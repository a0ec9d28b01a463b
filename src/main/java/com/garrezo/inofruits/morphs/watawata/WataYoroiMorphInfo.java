/*
 * Gives the partial Wata Yoroi morph, which is layered over the player model instead of replacing
 * it. It uses a fixed texture in the inofruits namespace and takes its display name from the
 * WataYoroiAbility localized name. It overrides no sizes or eye height, so those come from the
 * MorphInfo base.
 */
package com.garrezo.inofruits.morphs.watawata;

import com.garrezo.inofruits.abilities.watawata.WataYoroiAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial cotton armour over the chest, shoulders and arms.
 */
public class WataYoroiMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/wata_yoroi.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return WataYoroiAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
