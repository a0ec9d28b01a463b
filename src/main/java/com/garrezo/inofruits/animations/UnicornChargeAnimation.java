package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.garrezo.inofruits.models.morphs.UmaUmaWalkModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

// Plays over a 0 -> 1 progress. The neck tucks the snout low, holds, then straightens as the charge
// runs out. Body, legs and tail are left untouched.
public class UnicornChargeAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

	// Tuck angle of the neck, 40 degrees.
	private static final float NECK = 0.6981317f;

	// 0 -> 0.15 tuck down, 0.15 -> 0.85 hold there for the run,
	// 0.85 -> 1 rise back up as the charge ends.
	private static final float DOWN_END = 0.15f;
	private static final float HOLD_END = 0.85f;

	public UnicornChargeAnimation(AnimationId<UnicornChargeAnimation> animationId) {
		super(animationId);
		this.setAnimationAngles(this::angles);
		this.setAnimationPostAngles(this::setup);
	}

	public void angles(LivingEntity entity, EntityModel<LivingEntity> model,
			float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only UmaUmaWalkModel has a neck part; other models are left as they are.
		if (!(model instanceof UmaUmaWalkModel uma))
			return;

		float value = Mth.m_14036_(this.getAnimationCompletion(), 0f, 1f);

		float down;
		if (value < DOWN_END) {
			// Linear ramp, e.g. value 0.075 gives half the tuck.
			down = value / DOWN_END;
		} else if (value < HOLD_END) {
			down = 1f;
		} else {
			// Reaches 0 exactly at completion 1, so no extra pitch remains after the charge.
			down = 1f - (value - HOLD_END) / (1f - HOLD_END);
		}

		// Added to the walk pose rather than replacing it, so the neck keeps its walk motion and
		// the tuck rides on top.
		uma.getNeck().f_104203_ += NECK * down;
	}

	public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
	}
}
