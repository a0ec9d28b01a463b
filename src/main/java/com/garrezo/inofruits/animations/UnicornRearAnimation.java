package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.garrezo.inofruits.models.morphs.UmaUmaWalkModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

// Plays over a 0 -> 1 progress. The body tilts back, the forelegs lift and fold forward, the neck and
// tail pitch up, and the hind legs are left untouched.
public class UnicornRearAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

	// Rear pose targets, converted from degrees to radians.
	// Tipping the body back onto the haunches.
	private static final float BODY = rad(-62f);
	// Forelegs folding high, right and left kept slightly apart so the pose is not symmetrical.
	private static final float RIGHT_FRONT = rad(-115f);
	private static final float LEFT_FRONT = rad(-100f);
	// Slight sideways splay of the forelegs.
	private static final float SPLAY = rad(8f);
	private static final float RIGHT_CANNON = rad(95f);
	private static final float LEFT_CANNON = rad(110f);
	private static final float NECK = rad(12f);
	private static final float TAIL = rad(45f);

	// 0 -> 0.3 rise up, 0.3 -> 0.8 hold at the top, 0.8 -> 1 settle back.
	private static final float RISE_END = 0.3f;
	private static final float HOLD_END = 0.8f;

	public UnicornRearAnimation(AnimationId<UnicornRearAnimation> animationId) {
		super(animationId);
		this.setAnimationAngles(this::angles);
		this.setAnimationPostAngles(this::setup);
	}

	public void angles(LivingEntity entity, EntityModel<LivingEntity> model,
			float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only UmaUmaWalkModel exposes these parts; any other model is skipped.
		if (!(model instanceof UmaUmaWalkModel uma))
			return;

		float value = Mth.m_14036_(this.getAnimationCompletion(), 0f, 1f);

		// shaped envelope so the rear builds, holds at the top, and settles back out.
		float rear;
		if (value < RISE_END) {
			float p = value / RISE_END;
			// Ease-out, e.g. p 0.5 gives rear 0.75, so the rise is quick at first and slows at the
			// top.
			rear = 1f - (1f - p) * (1f - p);
		} else if (value < HOLD_END) {
			rear = 1f;
		} else {
			float p = (value - HOLD_END) / (1f - HOLD_END);
			// Smoothstep down, so the pose settles gently and reaches 0 at completion 1.
			rear = 1f - p * p * (3f - 2f * p);
		}

		// Body, neck and tail are offset on top of the current angles, so walk motion still shows
		// through.
		uma.getBody().f_104203_ += BODY * rear;
		uma.getNeck().f_104203_ += NECK * rear;
		uma.getTail().f_104203_ += TAIL * rear;

		// The forelegs are blended toward absolute targets instead, so at full rear their walk
		// swing is fully replaced.
		uma.getRightFront().f_104203_ = Mth.m_14179_(rear, uma.getRightFront().f_104203_, RIGHT_FRONT);
		uma.getLeftFront().f_104203_ = Mth.m_14179_(rear, uma.getLeftFront().f_104203_, LEFT_FRONT);
		// Opposite signs splay the two forelegs outward on each side.
		uma.getRightFront().f_104205_ = Mth.m_14179_(rear, uma.getRightFront().f_104205_, -SPLAY);
		uma.getLeftFront().f_104205_ = Mth.m_14179_(rear, uma.getLeftFront().f_104205_, SPLAY);

		// The cannons fold against the upper forelegs and are blended with the same weight so the
		// joints stay in step.
		uma.getRightFrontCannon().f_104203_ = Mth.m_14179_(rear, uma.getRightFrontCannon().f_104203_, RIGHT_CANNON);
		uma.getLeftFrontCannon().f_104203_ = Mth.m_14179_(rear, uma.getLeftFrontCannon().f_104203_, LEFT_CANNON);
	}

	public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
	}

	private static float rad(float degrees) {
		// For example 45 degrees gives about 0.785 radians.
		return degrees * (float) (Math.PI / 180.0);
	}
}
