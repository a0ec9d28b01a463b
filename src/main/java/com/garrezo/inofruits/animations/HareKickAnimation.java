package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.garrezo.inofruits.models.morphs.UsaUsaWalkModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

// Plays over a 0 -> 1 progress. Coil the hind legs, kick them back, then return to rest.
// Only the hind leg chain and the body pitch are changed.
public class HareKickAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

	// Rest pose: the standing base rotations.
	private static final float HIP_REST = -0.6832f;
	private static final float SHANK_REST = 1.4899f;
	private static final float FOOT_REST = -2.3775f;

	// Wind up, gather the leg for the strike.
	private static final float HIP_COIL = -0.95f;
	private static final float SHANK_COIL = 1.5f;
	private static final float FOOT_COIL = -2.12f;

	// Kick pose.
	private static final float HIP_KICK = 1.45f;
	private static final float SHANK_KICK = -0.05f;
	private static final float FOOT_KICK = -0.15f;

	private static final float RUMP_LIFT = 0.22f;
	private static final float HIP_ARM = 4.5f;

	private static final float COIL_END = 0.25f;
	private static final float KICK_END = 0.5f;

	public HareKickAnimation(AnimationId<HareKickAnimation> animationId) {
		super(animationId);
		this.setAnimationAngles(this::angles);
		this.setAnimationPostAngles(this::setup);
	}

	public void angles(LivingEntity entity, EntityModel<LivingEntity> model,
			float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only UsaUsaWalkModel exposes the hind leg chain; any other model leaves the pose
		// untouched.
		if (!(model instanceof UsaUsaWalkModel usa))
			return;

		// Completion is clamped so the phase checks below always see a value in 0..1.
		float status = Mth.m_14036_(this.getAnimationCompletion(), 0f, 1f);
		float hip, shank, foot, lift;

		// Smoothstep into the coil, ease out on the kick, smoothstep back to rest.
		if (status < COIL_END) {
			float p = smooth(status / COIL_END);
			hip = Mth.m_14179_(p, HIP_REST, HIP_COIL);
			shank = Mth.m_14179_(p, SHANK_REST, SHANK_COIL);
			foot = Mth.m_14179_(p, FOOT_REST, FOOT_COIL);
			lift = 0f;
		} else if (status < KICK_END) {
			// Remaps 0.25..0.5 onto 0..1, e.g. status 0.375 gives p 0.5 and eased 0.75.
			float p = (status - COIL_END) / (KICK_END - COIL_END);
			// Ease-out starts fast, so the leg snaps back early in the kick and slows as it
			// reaches full extension.
			float eased = 1f - (1f - p) * (1f - p);
			hip = Mth.m_14179_(eased, HIP_COIL, HIP_KICK);
			shank = Mth.m_14179_(eased, SHANK_COIL, SHANK_KICK);
			foot = Mth.m_14179_(eased, FOOT_COIL, FOOT_KICK);
			lift = eased * RUMP_LIFT;
		} else {
			// Each phase starts from the previous phase's end pose, so the legs never jump between
			// phases.
			float p = smooth((status - KICK_END) / (1f - KICK_END));
			hip = Mth.m_14179_(p, HIP_KICK, HIP_REST);
			shank = Mth.m_14179_(p, SHANK_KICK, SHANK_REST);
			foot = Mth.m_14179_(p, FOOT_KICK, FOOT_REST);
			// The lift falls back to 0 as p reaches 1, so the body pitch ends level.
			lift = (1f - p) * RUMP_LIFT;
		}


		// Both legs get the same angles, so the kick is always symmetrical.
		usa.getRightHindLeg().f_104203_ = hip;
		usa.getLeftHindLeg().f_104203_ = hip;
		usa.getRightHindShank().f_104203_ = shank;
		usa.getLeftHindShank().f_104203_ = shank;
		usa.getRightHindFoot().f_104203_ = foot;
		usa.getLeftHindFoot().f_104203_ = foot;
		usa.getBody().f_104203_ = lift;

		// Raise the hind hips along with the rump lift of the body.
		float shift = HIP_ARM * Mth.m_14031_(lift);
		// Subtracted from the pivot rather than assigned, so the walk model's own offset is kept.
		usa.getRightHindLeg().f_104201_ -= shift;
		usa.getLeftHindLeg().f_104201_ -= shift;
	}

	public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
	}

	/**
	 * Smoothstep has zero slope at 0 and 1, so a phase joins its neighbours without a jolt.
	 */
	private static float smooth(float t) {
		return t * t * (3f - 2f * t);
	}
}
