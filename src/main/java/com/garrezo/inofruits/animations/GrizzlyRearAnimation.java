package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.garrezo.inofruits.models.morphs.KumaKumaHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Rearing pose for the heavy bear model: the body rears back onto the hind legs, the forelegs lift and
 * spread left and right, and the neck tips up. The pose rises quickly, holds, then settles back down.
 */
public class GrizzlyRearAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * These constants are radians; the comments give the matching degree values.
     */
    private static final float BODY_REARED     = -1.2217F;   // ~70 degrees
    private static final float LEG_RAISED   = -1.9199F;   // ~110 degrees
    private static final float LEG_SPREAD   = -0.3142F;   // ~18 degrees out
    private static final float NECK_ROAR    = 0.85F;      // tip the neck up

    private static final float RISE_END     = 0.25F;      // fraction of the timeline to reach the full rear
    private static final float HOLD_END     = 0.7F;       // then hold it until release

    public GrizzlyRearAnimation(AnimationId<GrizzlyRearAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::setup);
    }

    public void angles(LivingEntity entity, EntityModel<LivingEntity> model,
                       float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        // Only the heavy bear model is posed; any other model is left unchanged.
        if (!(model instanceof KumaKumaHeavyModel bear)) {
            return;
        }

        net.minecraft.client.model.geom.ModelPart body       = bear.getBody();
        net.minecraft.client.model.geom.ModelPart neck       = bear.getNeck();
        net.minecraft.client.model.geom.ModelPart leftFront  = bear.getLeftFront();
        net.minecraft.client.model.geom.ModelPart rightFront = bear.getRightFront();

        // The rise is 25% of the timeline; at p 0.125, x is 0.5 and k is 0.75.
        float p = Mth.m_14036_(this.getAnimationCompletion(), 0F, 1F);

        float k;
        if (p < RISE_END) {
            float x = p / RISE_END;
            k = 1F - (1F - x) * (1F - x);        // rear up fast
        } else if (p < HOLD_END) {
            k = 1F;                              // hold the full rear
        } else {
            float x = (p - HOLD_END) / (1F - HOLD_END);
            // The release uses smoothstep, so the pose settles without a jolt at the end of the
            // hold.
            k = 1F - (x * x * (3F - 2F * x));    // settle back down as it resolves
        }

        // Every part lerps from its live angle, so at k 0 the normal pose shows through unchanged.
        body.f_104203_ = Mth.m_14179_(k, body.f_104203_, BODY_REARED);
        body.f_104205_ = Mth.m_14179_(k, body.f_104205_, 0F);

        neck.f_104203_ = Mth.m_14179_(k, neck.f_104203_, NECK_ROAR);

        // Front legs raised, splayed left and right.
        leftFront.f_104203_  = Mth.m_14179_(k, leftFront.f_104203_,  LEG_RAISED);
        rightFront.f_104203_ = Mth.m_14179_(k, rightFront.f_104203_, LEG_RAISED);
        // The spread is mirrored so the forelegs splay outward on both sides.
        leftFront.f_104205_  = Mth.m_14179_(k, leftFront.f_104205_,  -LEG_SPREAD);
        rightFront.f_104205_ = Mth.m_14179_(k, rightFront.f_104205_, LEG_SPREAD);
    }

    public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
                      MultiBufferSource source, int light, float limbSwing, float limbSwingAmount,
                      float ageInTicks, float netHeadYaw, float headPitch, float partialTick) {}
}
