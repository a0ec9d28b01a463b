/*
 * Describes the full pufferfish form for the morph API. It supplies a fixed texture, a display
 * name taken from FuguFuguGuardPointAbility, an eye height, a shadow size and two pose sizes, and
 * flags that stop mounting and mark the form as full. Every method returns a constant or a value
 * built from constants, so no state is shared and call order does not matter.
 */
package com.garrezo.inofruits.morphs.fugufugu;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.fugufugu.FuguFuguGuardPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Full pufferfish form, round and too wide for most doors.
 */
public class FuguFuguGuardMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.4F, 1.4F);
    /**
     * Crouching keeps the 1.4 first value and lowers only the second one, from 1.4 to 1.2.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.4F, 1.2F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/fugu_fugu_guard.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return FuguFuguGuardPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // Both eye values, 1.0 and 0.85, sit below the smaller box value of 1.2.
        return MorphEyes.of(entity, 1.0F, 0.85F);
    }

    @Override
    public float getShadowSize() {
        return 0.8F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Only STANDING and CROUCHING get entries, and a new map is built on every call.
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
        return 2.0D;
    }

    @Override
    public boolean isPartial() {
        return false;
    }
}
