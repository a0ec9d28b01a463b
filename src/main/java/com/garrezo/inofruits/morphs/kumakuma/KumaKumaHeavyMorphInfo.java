/*
 * Describes the full grizzly form on all fours. Constant sizes for standing and crouching, an eye
 * height, a shadow size and a camera zoom of 2.0 set how it sits in the world, and it cannot
 * mount. The texture is fixed, and the name comes from KumaKumaHeavyPointAbility. Nothing depends
 * on the entity except the eye helper's input.
 */
package com.garrezo.inofruits.morphs.kumakuma;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.kumakuma.KumaKumaHeavyPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Full grizzly form on all fours, as big as a polar bear.
 */
public class KumaKumaHeavyMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.4F, 1.4F);
    /**
     * Crouching lowers only the second value, from 1.4 to 1.2; these are the same numbers
     * FuguFuguGuardMorphInfo uses.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.4F, 1.2F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/kuma_kuma_heavy.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return KumaKumaHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // Both eye values, 1.2 and 1.0, sit below the 1.2 crouching box top or at it.
        return MorphEyes.of(entity, 1.2F, 1.0F);
    }

    @Override
    public float getShadowSize() {
        return 0.9F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Only two poses get entries, and the map is rebuilt on every call.
        return ImmutableMap.<Pose, EntityDimensions>builder()
                .put(Pose.STANDING, STANDING_SIZE)
                .put(Pose.CROUCHING, CROUCHING_SIZE)
                .build();
    }

    @Override
    public boolean canMount() {
        return false;
    }

    @Override
    public double getCameraZoom(LivingEntity entity) {
        // The same constant is returned for every entity.
        return 2.0D;
    }

    @Override
    public boolean isPartial() {
        return false;
    }
}
