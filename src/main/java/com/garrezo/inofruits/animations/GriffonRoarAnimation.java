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
 * Head-back roar posture. Griffon models handle it through their {@code roar} hook; humanoid models tip the
 * head back and throw the arms behind and out.
 */
public class GriffonRoarAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    private static final float RISE_END = 0.2F;      // head rears back quickly
    private static final float HOLD_END = 0.75F;     // holds the full roar

    private static final float HEAD_BACK = -0.75F;   // how far the head tips up and back (radians)
    private static final float ARM_BACK  = 0.55F;    // humanoid fallback: arms thrown behind the body
    private static final float ARM_OUT   = 0.8F;

    public GriffonRoarAnimation(AnimationId<GriffonRoarAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::setup);
    }

    public void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        float p = Mth.m_14036_(this.getAnimationCompletion(), 0F, 1F);

        // Ease into the roar, hold it, then release toward the end of the timeline.
        float k;
        // Rise, hold and release: ease-out up to 20%, hold to 75%, then a smoothstep back to the
        // live pose.
        if (p < RISE_END) {
            float x = p / RISE_END;
            k = 1F - (1F - x) * (1F - x);
        } else if (p < HOLD_END) {
            k = 1F;
        } else {
            float x = (p - HOLD_END) / (1F - HOLD_END);
            // At x 0.5 the smoothstep gives 0.5, so k is 0.5 halfway through the release.
            k = 1F - x * x * (3F - 2F * x);
        }

        // Griffon models take the blend weight through roar and skip the humanoid pose.
        if (model instanceof GriffonFlyModel griffon) {
            griffon.roar(k);
            return;
        }

        if (model instanceof HumanoidModel<?> humanoid) {
            // These are radians, unlike the degree constants elsewhere; each joint blends from its
            // live angle by k.
            humanoid.f_102808_.f_104203_ = Mth.m_14179_(k, humanoid.f_102808_.f_104203_, HEAD_BACK);
            humanoid.f_102811_.f_104203_ = Mth.m_14179_(k, humanoid.f_102811_.f_104203_, ARM_BACK);
            humanoid.f_102812_.f_104203_  = Mth.m_14179_(k, humanoid.f_102812_.f_104203_, ARM_BACK);
            humanoid.f_102811_.f_104205_ = Mth.m_14179_(k, humanoid.f_102811_.f_104205_, ARM_OUT);
            humanoid.f_102812_.f_104205_  = Mth.m_14179_(k, humanoid.f_102812_.f_104205_, -ARM_OUT);
            // The hat layer copies the head so it follows the tilt.
            humanoid.f_102809_.m_104315_(humanoid.f_102808_);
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
