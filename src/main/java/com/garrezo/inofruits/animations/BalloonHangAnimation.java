/*
 * Poses a humanoid model for a hanging stance through the angles callback registered in the
 * constructor. An ease-out factor k, finished within the first 30% of the timeline, moves head and
 * body pitch toward their targets. A sway term driven by ageInTicks keeps arms and legs drifting.
 * Each angle is given in degrees and turned to radians by rad.
 */
package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * The "hang" animation.
 */
public class BalloonHangAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    private static final float TILT_END  = 0.3F;
    private static final float HEAD_TILT = -55.0F;
    private static final float BODY_LEAN = -10.0F;
    private static final float ARM_PITCH = 4F;
    private static final float ARM_SPLAY = 6F;     // spread left/right
    private static final float LEG_HANG  = -10F;
    private static final float LEG_SPLAY = 4F;
    private static final float SWAY_DEGREES = 2F;
    private static final float SWAY_SPEED   = 0.06F;

    public BalloonHangAnimation(AnimationId<BalloonHangAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
    }

    public void angles(LivingEntity entity, HumanoidModel<LivingEntity> model,
                       float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        // Completion is divided by TILT_END, so at completion 0.15 the ratio is 0.5, and from 0.3
        // onward it sits at the upper bound 1.
        float linear = Mth.m_14036_(this.getAnimationCompletion() / TILT_END, 0F, 1F);
        // Ease-out: a ratio of 0.5 gives k = 1 - 0.25 = 0.75, so most of the tilt happens early.
        float k = 1F - (1F - linear) * (1F - linear);           // ease-out
        // Sway is scaled by SWAY_DEGREES, so it is in degrees and can be added straight to the
        // other offsets before rad.
        float sway = Mth.m_14031_(ageInTicks * SWAY_SPEED) * SWAY_DEGREES;

        // Head: look up
        model.f_102808_.f_104203_  = rad(Mth.m_14179_(k, 0F,  HEAD_TILT));
        model.f_102808_.f_104204_  = rad(Mth.m_14179_(k, netHeadYaw, 0F));

        // Body: a slight upright lean, not full inversion
        model.f_102810_.f_104203_ = rad(Mth.m_14179_(k, 0F, BODY_LEAN));

        // Arms: out to the sides like the balloon lines hold them
        model.f_102812_.f_104203_  = rad(ARM_PITCH);
        model.f_102811_.f_104203_ = rad(ARM_PITCH);
        model.f_102811_.f_104205_ =  rad(ARM_SPLAY + sway * 0.5F);
        // Both arm rolls move by +sway * 0.5, so the arms drift together, while the legs take
        // opposite halves of sway and swing apart.
        model.f_102812_.f_104205_  = -rad(ARM_SPLAY  - sway * 0.5F);

        // Legs: hang down, animated by sway
        model.f_102813_.f_104203_ = rad(LEG_HANG + sway * 0.5F);
        model.f_102814_.f_104203_  = rad(LEG_HANG - sway * 0.5F);
        model.f_102813_.f_104205_ =  rad(LEG_SPLAY);
        model.f_102814_.f_104205_  = -rad(LEG_SPLAY);

        model.f_102815_  = HumanoidModel.ArmPose.EMPTY;
        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
    }

    private static float rad(float deg) { return (float) Math.toRadians(deg); }
}
