/*
 * Describes a partial morph for the Hydra Heavy point ability. It has a tall, narrow hitbox, a
 * fixed texture, eye height and shadow, no mounting, and a client-side render hook. Before each
 * render, the hook sets a flag to false on two parts of a humanoid model and then applies a single
 * factor of 1.3 on all three axes of the pose stack.
 */
package com.garrezo.inofruits.morphs.hebihydra;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inofruits.abilities.hebihydra.HydraHeavyPointAbility;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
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

public class HydraHeavyMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.91F, 2.6F);
    /**
     * The crouch height of 2.21 is 85% of the 2.6 standing height, and the width stays at 0.91.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.91F, 2.21F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/hydra_heavy.png");

    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTickTicks) {
        // The part flags change only for a HumanoidModel; any other model is still scaled below.
        if (renderer.m_7200_() instanceof HumanoidModel model) {
            model.f_102808_.f_104207_ = false;
            model.f_102809_.f_104207_ = false;
        }

        float scale = 1.3F;
        matrix.m_85841_(scale, scale, scale);
    }

    public Component getDisplayName() {
        return ((AbilityCore)HydraHeavyPointAbility.INSTANCE.get()).getLocalizedName();
    }

    public float getEyeHeight(LivingEntity entity) {
        // This height is fixed for all poses. 2.09 is under the 2.21 crouching height, so it lies
        // inside either box.
        return 2.09F;
    }

    public float getShadowSize() {
        return 0.65F;
    }

    public Map<Pose, EntityDimensions> getSizes() {
        return ImmutableMap.<Pose, EntityDimensions>builder().put(Pose.STANDING, STANDING_SIZE).put(Pose.CROUCHING, CROUCHING_SIZE).build();
    }

    public boolean canMount() {
        return false;
    }

    public boolean isPartial() {
        return true;
    }
}
