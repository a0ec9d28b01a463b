/*
 * Wobbles the rendered entity by rotating its pose stack with a sine wave whose size shrinks
 * linearly to zero as progress runs from 0 to 1. All the work happens in the post-angles callback,
 * while the angles callback is left empty.
 */
package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

// Plays over a 0 -> 1 progress. The body yaws side to side with a decay so it settles back to straight
// by the end.
public class YawShakeAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

	private final float amplitude;
	/**
	 * Number of full sine periods over the whole animation, since the phase is progress times
	 * cycles times 2π.
	 */
	private final float cycles;

	public YawShakeAnimation(AnimationId<YawShakeAnimation> animationId, float amplitude, float cycles) {
		super(animationId);
		this.amplitude = amplitude;
		this.cycles = cycles;
		this.setAnimationPostAngles(this::setup);
		this.setAnimationAngles(this::angles);
	}

	public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
		float progress = Mth.m_14036_(this.getAnimationCompletion(), 0f, 1f);
		// With amplitude 10, cycles 2 and progress 0.125, the sine of π/2 is 1, so yaw is 10 ×
		// 0.875 = 8.75; at progress 1 the decay factor is zero, so yaw is 0.
		float yaw = this.amplitude * (1f - progress) * Mth.m_14031_(progress * this.cycles * 6.2831855f);
		// The rotation goes onto the pose stack, so it turns the whole model rather than any
		// single part.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
	}

	public void angles(LivingEntity entity, EntityModel<LivingEntity> model,
			float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}
}
