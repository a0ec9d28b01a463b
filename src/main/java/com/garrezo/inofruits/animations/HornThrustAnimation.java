package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

// Plays over a 0 -> 1 progress. The arms are not touched here. The head ducks into the thrust and the
// body leans in, then straightens.
public class HornThrustAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

	private static final float HEAD = 0.6632251f;
	private static final float BODY = 0.27925268f;

	// Fast snap forward for the first quarter, then ease back.
	private static final float SNAP_END = 0.25f;

	public HornThrustAnimation(AnimationId<HornThrustAnimation> animationId) {
		super(animationId);
		this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
				angles(entity, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
	}

	public void angles(LivingEntity entity, HumanoidModel<LivingEntity> model,
			float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float value = Mth.m_14036_(this.getAnimationCompletion(), 0f, 1f);

		float thrust;
		if (value < SNAP_END) {
			// Linear and steep, so the full thrust is reached at a quarter of the run.
			thrust = value / SNAP_END;
		} else {
			float p = (value - SNAP_END) / (1f - SNAP_END);
			// Smoothstep down from 1, e.g. value 0.625 gives p 0.5 and thrust 0.5.
			thrust = 1f - p * p * (3f - 2f * p);
		}


		model.f_102808_.f_104203_ = Mth.m_14179_(thrust, model.f_102808_.f_104203_, HEAD);
		// Copied after the blend so f_102809_ matches the final head pitch.
		model.f_102809_.f_104203_ = model.f_102808_.f_104203_;
		// The body pitch is blended with the same weight, so head and body lean in together.
		model.f_102810_.f_104203_ = Mth.m_14179_(thrust, model.f_102810_.f_104203_, BODY);
	}
}
