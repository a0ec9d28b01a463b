/*
 * Describes a small ferret-shaped morph for the ferret-walk ability, giving a fixed texture, a
 * name taken from the ability, and a fixed eye height, shadow size and per-pose sizes.
 */
package com.garrezo.inofruits.morphs.itachi;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inofruits.abilities.itachi.FerretWalkPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class FerretWalkMorphInfo extends MorphInfo {
    /**
     * The two sizes share 0.7 as their first value and differ only in the second: 0.6 standing,
     * 0.5 crouching.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7f, 0.6f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7f, 0.5f);
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("inofruits", "textures/models/morphs/ferret_walk.png");

    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        // Looks the ability up through INSTANCE on every call, so the name always matches the
        // ability's localized name.
        return FerretWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // At 0.45 the eyes sit below both 0.6 and 0.5.
        return 0.45f;
    }

    @Override
    public float getShadowSize() {
        return 0.35f;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Builds a new map on every call, holding only STANDING and CROUCHING.
        return ImmutableMap.<Pose, EntityDimensions>builder()
                .put(Pose.STANDING, STANDING_SIZE)
                .put(Pose.CROUCHING, CROUCHING_SIZE)
                .build();
    }
}
