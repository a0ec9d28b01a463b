/*
 * Gives the full owl morph, which replaces the player's body. It sets its own texture and display
 * name, a 0.7-wide hitbox for standing and for crouching, eye heights passed to MorphEyes and a
 * 0.35 shadow. Like the walking crocodile form it returns false from isPartial and canMount, so
 * mounting is refused while it is active.
 */
package com.garrezo.inofruits.morphs.zukuzuku;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.zukuzuku.ZukuZukuFlyPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Full owl form, the fly form of Zuku Zuku flight.
 */
public class ZukuZukuFlyMorphInfo extends MorphInfo {
    /**
     * The width stays 0.7 in both poses. Crouching takes 0.1 off the height, from 0.9 down to 0.8.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7F, 0.9F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7F, 0.8F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/zuku_zuku_fly.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @Override
    public Component getDisplayName() {
        return ZukuZukuFlyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // Both values handed to MorphEyes, 0.75 and 0.65, are below the crouching height of 0.8.
        // The eyes therefore stay inside the box whichever value is chosen.
        return MorphEyes.of(entity, 0.75F, 0.65F);
    }

    @Override
    public float getShadowSize() {
        // This is half of the 0.7 hitbox width.
        return 0.35F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Only the standing and crouching poses are mapped. A new immutable map is built on every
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
