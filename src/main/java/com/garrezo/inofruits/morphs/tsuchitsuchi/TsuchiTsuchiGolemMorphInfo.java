/*
 * Describes the partial earth golem shell. It has a fixed texture and a name from
 * TsuchiTsuchiGolemAbility. It does not override getSizes, eye height or shadow, so those come
 * from MorphInfo.
 */
package com.garrezo.inofruits.morphs.tsuchitsuchi;

import com.garrezo.inofruits.abilities.tsuchitsuchi.TsuchiTsuchiGolemAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial earth golem shell. Its size comes from the ability's size attribute, not from this morph.
 */
public class TsuchiTsuchiGolemMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/tsuchi_tsuchi_golem.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return TsuchiTsuchiGolemAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // true marks a partial form, like the other shell and hybrid morphs here.
        return true;
    }
}
