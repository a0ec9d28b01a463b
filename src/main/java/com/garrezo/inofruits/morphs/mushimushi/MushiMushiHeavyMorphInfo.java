/*
 * Describes the partial mosquito hybrid. It returns a single texture for every entity and a name
 * from MushiMushiHeavyPointAbility. Everything else falls back to MorphInfo.
 */
package com.garrezo.inofruits.morphs.mushimushi;

import com.garrezo.inofruits.abilities.mushimushi.MushiMushiHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial mosquito hybrid with big eyes, a proboscis and wings.
 */
public class MushiMushiHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/mushi_mushi_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return MushiMushiHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // true marks this as partial; MushiMushiFlyMorphInfo, the full form, returns false.
        return true;
    }
}
