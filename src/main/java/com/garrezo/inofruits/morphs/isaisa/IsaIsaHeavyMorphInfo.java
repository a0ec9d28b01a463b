/*
 * Describes the partial whale hybrid with a fixed texture and a name taken from
 * IsaIsaHeavyPointAbility. It overrides no sizes, eye height or shadow, so those come from
 * MorphInfo.
 */
package com.garrezo.inofruits.morphs.isaisa;

import com.garrezo.inofruits.abilities.isaisa.IsaIsaHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial whale hybrid that still walks at normal speed.
 */
public class IsaIsaHeavyMorphInfo extends MorphInfo {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/isa_isa_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return IsaIsaHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        // true marks a partial form. The full forms, such as IsaIsaGuardMorphInfo, return false.
        return true;
    }
}
