/*
 * Sets a carry pose from elapsed time rather than timeline completion, spread over CLOSE_TICKS. A
 * GriffonFlyModel gets the progress through its carry method and nothing else runs. A
 * HumanoidModel has its arm angles computed from their current values and fixed targets given in
 * radians. Any other model is left untouched, and the registered post-angles hook setup does
 * nothing.
 */
package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.garrezo.inofruits.models.morphs.GriffonFlyModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Carry pose. Griffon models handle it through their {@code carry} hook; humanoid models reach both arms
 * forward and draw them in.
 */
public class GriffonCarryAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    private static final float CLOSE_TICKS = 4F;

    private static final float ARM_REACH = -0.55F;   // shoulder pitch, reaching forward
    private static final float ARM_IN    = 0.22F;    // shoulder roll, drawing in

    public GriffonCarryAnimation(AnimationId<GriffonCarryAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::setup);
    }

    public void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        // getTime() is divided by CLOSE_TICKS (4), so a time of 2 gives 0.5, and from 4 on the
        // factor stays at the upper bound 1.
        float t = Mth.m_14036_(this.getTime() / CLOSE_TICKS, 0F, 1F);
        if (model instanceof GriffonFlyModel griffon) {
            griffon.carry(t);
            return;
        }

        if (model instanceof HumanoidModel<?> humanoid) {
            // Each arm's current angle is passed in as the start value, so the result builds on
            // whatever pose the model held before this call; the targets are already in radians
            // and are not converted.
            humanoid.f_102811_.f_104203_ = Mth.m_14179_(t, humanoid.f_102811_.f_104203_, ARM_REACH);
            humanoid.f_102812_.f_104203_  = Mth.m_14179_(t, humanoid.f_102812_.f_104203_, ARM_REACH);
            humanoid.f_102811_.f_104205_ = Mth.m_14179_(t, humanoid.f_102811_.f_104205_, -ARM_IN);
            humanoid.f_102812_.f_104205_  = Mth.m_14179_(t, humanoid.f_102812_.f_104205_, ARM_IN);
            humanoid.f_102811_.f_104204_ = 0F;
            humanoid.f_102812_.f_104204_  = 0F;
            // The m_104315_ calls on f_103375_ and f_103374_ come only after the arm angles are
            // final, so they are given the updated f_102811_ and f_102812_.
            if (model instanceof PlayerModel<?> player) {
                player.f_103375_.m_104315_(player.f_102811_);
                player.f_103374_.m_104315_(player.f_102812_);
            }
        }
    }

    public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
                      MultiBufferSource source, int light, float limbSwing, float limbSwingAmount,
                      float ageInTicks, float netHeadYaw, float headPitch, float partialTick) {}
}
