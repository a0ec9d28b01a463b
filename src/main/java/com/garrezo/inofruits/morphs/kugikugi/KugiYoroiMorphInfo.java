/*
 * Describes the nail armour as a partial morph. It has one fixed texture and a name taken from
 * KugiYoroiAbility rather than from a point ability. Every other property comes from MorphInfo.
 */
package com.garrezo.inofruits.morphs.kugikugi;

import com.garrezo.inofruits.abilities.kugikugi.KugiYoroiAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial nail armour over the whole body.
 */
public class KugiYoroiMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/kugi_yoroi.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return KugiYoroiAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // true means the armour counts as a partial form and not a full one.
        return true;
    }
}
