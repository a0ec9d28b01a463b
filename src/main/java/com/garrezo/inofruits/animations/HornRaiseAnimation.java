package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

// Plays over a 0 -> 1 progress. The head tips back and the arms lift forward, spread to either side,
// blending from the current pose.
public class HornRaiseAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

	// Raised pose: head tipped back, arms lifted forward and spread to the sides.
	private static final float HEAD = -0.87266463f;
	private static final float ARM_PITCH = -0.5235988f;
	private static final float ARM_SPREAD = 0.87266463f;

	public HornRaiseAnimation(AnimationId<HornRaiseAnimation> animationId) {
		super(animationId);
		this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
				angles(entity, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
	}

	public void angles(LivingEntity entity, HumanoidModel<LivingEntity> model,
			float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Clamping keeps the raise weight in 0..1 so the blends below never overshoot.
		float value = Mth.m_14036_(this.getAnimationCompletion(), 0f, 1f);

		// 0 -> 0.3 raise, 0.3 -> 0.8 hold, 0.8 -> 1 lower back to the layered pose.
		float raise;
		if (value < 0.3f) {
			raise = value / 0.3f;
		} else if (value < 0.8f) {
			raise = 1f;
		} else {
			// At 0.9 this gives 0.5, and it reaches 0 at 1, handing the pose back fully.
			raise = 1f - (value - 0.8f) / 0.2f;
		}


		// Blending from the current angle keeps whatever pose was set before, so the result
		// depends on what ran earlier.
		model.f_102808_.f_104203_ = Mth.m_14179_(raise, model.f_102808_.f_104203_, HEAD);
		// f_102809_ copies the head pitch after it has been blended, so this line must stay below
		// the head line.
		model.f_102809_.f_104203_ = model.f_102808_.f_104203_;

		model.f_102811_.f_104203_ = Mth.m_14179_(raise, model.f_102811_.f_104203_, ARM_PITCH);
		model.f_102812_.f_104203_ = Mth.m_14179_(raise, model.f_102812_.f_104203_, ARM_PITCH);
		// The spreads are mirrored so the arms open outward on both sides.
		model.f_102811_.f_104205_ = Mth.m_14179_(raise, model.f_102811_.f_104205_, ARM_SPREAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(raise, model.f_102812_.f_104205_, -ARM_SPREAD);
	}
}
