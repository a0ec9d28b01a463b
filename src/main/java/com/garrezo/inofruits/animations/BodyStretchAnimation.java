package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Rubber-band stretch. Scales the whole character up on its length axis while thinning out on its width,
 * then springs back to neutral by the end of the timeline.
 */
public class BodyStretchAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    private final float lengthGain;
    private final float widthLoss;
    private final float peakAt;

    /**
     * @param lengthGain fractional growth along the stretch axis at the peak
     * @param widthLoss  fractional thinning across it at the peak
     * @param peakAt     when the stretch is fullest within the timeline, clamped to [0.05, 0.95]
     */
    public BodyStretchAnimation(AnimationId<BodyStretchAnimation> id, float lengthGain, float widthLoss, float peakAt) {
        super(id);
        this.lengthGain = lengthGain;
        this.widthLoss  = widthLoss;
        // Clamping keeps both tent denominators at least 0.05, so neither side divides by zero.
        this.peakAt     = Mth.m_14036_(peakAt, 0.05F, 0.95F);
        this.setAnimationPostAngles(this::setup);
        this.setAnimationAngles(this::angles);
    }

    public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
                      MultiBufferSource source, int light, float limbSwing, float limbSwingAmount,
                      float ageInTicks, float netHeadYaw, float headPitch, float partialTick) {

        // Completion is clamped so the tent below stays within 0 to 1 and the scale never goes
        // past the peak.
        float progress = Mth.m_14036_(this.getAnimationCompletion(), 0F, 1F);
        // Tent in and back out around the peak, so the piece springs back rather than stuttering off.
        float k = progress < this.peakAt
                ? progress / this.peakAt
                : (1F - progress) / (1F - this.peakAt);
        // Smoothstep keeps the release from shutting off abruptly.
        k = k * k * (3F - 2F * k);

        // With lengthGain 0.5 and widthLoss 0.2 at the peak, the scales are 1.5 along Z and 0.8
        // along X.
        float scaleY = 1F + this.lengthGain * k;          // length axis (local Z)
        float scaleXZ = 1F - this.widthLoss * k;          // width axis

        // Y is left at 1, so only X thins; the length axis is local Z.
        poseStack.m_85841_(scaleXZ, 1F, scaleY);          // x, y, z
    }

    public void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Rendering only, there is no pose to change.
    }
}
