/*
 * Describes a full, non-partial morph for the Hydra Guard point ability. It has a large square
 * hitbox, a fixed texture and eye height, a wider camera zoom and no mounting. A client-side
 * render hook scales the pose stack and, when the renderer's model is a HydraGuardModel, hands
 * posing to HydraPose. The render hook runs every frame with the partial tick, while the size and
 * eye values stay constant.
 */
package com.garrezo.inofruits.morphs.hebihydra;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inofruits.abilities.hebihydra.HydraGuardPointAbility;
import com.garrezo.inofruits.models.morphs.HydraGuardModel;
import com.garrezo.inofruits.renderers.morphs.HydraPose;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class HydraGuardMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(3.2F, 3.2F);
    /**
     * Crouching keeps the 3.2 width and drops the height to 2.56, which is 80% of the standing
     * height.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(3.2F, 2.56F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/hydra_guard.png");

    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTickTicks) {
        float scale = 1.6F;
        // The same 1.6 factor goes on all three axes, so the transform stays uniform before the
        // model is posed.
        matrix.m_85841_(scale, scale, scale);
        // Any other model type skips posing and keeps only the scale.
        if (renderer.m_7200_() instanceof HydraGuardModel model) {
            HydraPose.pose(entity, model, partialTickTicks);
        }

    }

    public Component getDisplayName() {
        return ((AbilityCore)HydraGuardPointAbility.INSTANCE.get()).getLocalizedName();
    }

    public float getEyeHeight(LivingEntity entity) {
        // One eye height serves every pose. 2.44 stays below the 2.56 crouching height, so it fits
        // inside both boxes.
        return 2.44F;
    }

    public float getShadowSize() {
        // The shadow radius of 2.24 is 70% of the 3.2 hitbox width.
        return 2.24F;
    }

    public Map<Pose, EntityDimensions> getSizes() {
        return ImmutableMap.<Pose, EntityDimensions>builder().put(Pose.STANDING, STANDING_SIZE).put(Pose.CROUCHING, CROUCHING_SIZE).build();
    }

    public boolean canMount() {
        return false;
    }

    public double getCameraZoom(LivingEntity entity) {
        return 8.0D;
    }

    public boolean isPartial() {
        return false;
    }
}
