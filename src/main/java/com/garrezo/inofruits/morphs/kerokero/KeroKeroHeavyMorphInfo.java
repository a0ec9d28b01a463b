/*
 * Describes the partial frog hybrid: a fixed texture, a name read from KeroKeroHeavyPointAbility's
 * INSTANCE, and isPartial true. Every other property comes from MorphInfo.
 */
package com.garrezo.inofruits.morphs.kerokero;

import com.garrezo.inofruits.abilities.kerokero.KeroKeroHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial frog hybrid with a frog head and frog legs.
 */
public class KeroKeroHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/kero_kero_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return KeroKeroHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // Full frog form KeroKeroWalkMorphInfo returns false here.
        return true;
    }
}
