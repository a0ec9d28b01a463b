/*
 * Gives the partial Zuku Zuku assault morph, which is drawn over the normal player model. It uses
 * a fixed texture in the inofruits namespace and takes its display name from the
 * ZukuZukuAssaultPointAbility localized name. Sizes, eye height and shadow are not overridden, so
 * they come from MorphInfo.
 */
package com.garrezo.inofruits.morphs.zukuzuku;

import com.garrezo.inofruits.abilities.zukuzuku.ZukuZukuAssaultPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial owl hybrid: a facial disc and beak on the head and wings on the arms.
 */
public class ZukuZukuAssaultMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/zuku_zuku_assault.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return ZukuZukuAssaultPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
