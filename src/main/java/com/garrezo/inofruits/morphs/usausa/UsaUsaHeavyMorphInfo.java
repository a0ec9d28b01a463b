/*
 * Describes the partial hare hybrid. It has one texture for every entity and a name from
 * UsaUsaHeavyPointAbility. Everything else comes from MorphInfo.
 */
package com.garrezo.inofruits.morphs.usausa;

import com.garrezo.inofruits.abilities.usausa.UsaUsaHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial hare hybrid with long ears and hind legs.
 */
public class UsaUsaHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/usa_usa_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return UsaUsaHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // true marks partial; UsaUsaWalkMorphInfo, the full form, returns false.
        return true;
    }
}
