/*
 * Gives the partial Wani Wani heavy morph, which is drawn over the normal player model. It uses a
 * fixed texture in the inofruits namespace and takes its display name from the
 * WaniWaniHeavyPointAbility localized name. It overrides no sizes, eye height or shadow, so
 * whatever the MorphInfo base class provides for those stays in force.
 */
package com.garrezo.inofruits.morphs.waniwani;

import com.garrezo.inofruits.abilities.waniwani.WaniWaniHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial crocodile hybrid: plates and long jaws over the player model.
 */
public class WaniWaniHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/wani_wani_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return WaniWaniHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
