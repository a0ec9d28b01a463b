/*
 * Describes the full mosquito form. It gives the smallest sizes in this package set, 0.3 in both
 * values when standing, plus a matching low eye height and shadow. The form cannot mount and is
 * marked full. The texture is fixed, and the name comes from MushiMushiFlyPointAbility.
 */
package com.garrezo.inofruits.morphs.mushimushi;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.mushimushi.MushiMushiFlyPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Full mosquito form, the smallest form there is.
 */
public class MushiMushiFlyMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.3F, 0.3F);
    /**
     * Crouching trims only the second value, from 0.3 to 0.25.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.3F, 0.25F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/mushi_mushi_fly.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return MushiMushiFlyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // The eye values 0.2 and 0.17 both sit below the 0.25 crouching box value.
        return MorphEyes.of(entity, 0.2F, 0.17F);
    }

    @Override
    public float getShadowSize() {
        // 0.15 is half of the 0.3 width value.
        return 0.15F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Poses other than STANDING and CROUCHING have no entry, and a new map is made on each
        // call.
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
    public boolean isPartial() {
        return false;
    }
}
