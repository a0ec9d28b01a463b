/*
 * Drives a three-phase kick from animation completion: an eased coil until 25%, a linear snap
 * until 55%, then an eased recovery. Each phase computes one leg pitch, one arm pitch and one body
 * pitch in degrees. Both legs share the leg value and both arms share the arm value, with fixed
 * mirrored rolls. The head pitch is derived from the body value.
 */
package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * The player coils into a crouch as the kick charges, then snaps the leg out to the front
 */
public class DropKickAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    private static final float COIL_END      = 0.25F;
    private static final float SNAP_END      = 0.55F;

    private static final float LEG_REST     =  0F;
    private static final float LEG_COILED   =  55F;
    private static final float LEG_EXTENDED = -105F;

    private static final float LEG_SPLAY    =  7F;

    private static final float ARM_COILED   = -25F;
    private static final float ARM_THROWN   =  65F;

    private static final float BODY_LEAN    =  28F;

    public DropKickAnimation(AnimationId<DropKickAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
    }

    public void angles(LivingEntity entity, HumanoidModel<LivingEntity> model,
                       float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        float t = Mth.m_14036_(this.getAnimationCompletion(), 0F, 1F);

        float leg;
        float arm;
        float body;

        // Each phase starts from the values the previous phase ends on (for example -BODY_LEAN *
        // 0.35 = -9.8 degrees for the body), so nothing jumps at 0.25 or 0.55.
        if (t < COIL_END) {
            float k = ease(t / COIL_END);
            leg  = Mth.m_14179_(k, LEG_REST, LEG_COILED);
            arm  = Mth.m_14179_(k, 0F,        ARM_COILED);
            body = Mth.m_14179_(k, 0F,        -BODY_LEAN * 0.35F);
        }
        else if (t < SNAP_END) {
            // The snap has no easing, so it runs at constant speed; t = 0.4 gives k = 0.15 / 0.3 =
            // 0.5.
            float k = (t - COIL_END) / (SNAP_END - COIL_END);
            leg  = Mth.m_14179_(k, LEG_COILED, LEG_EXTENDED);
            arm  = Mth.m_14179_(k, ARM_COILED, ARM_THROWN);
            body = Mth.m_14179_(k, -BODY_LEAN * 0.35F,  BODY_LEAN);
        }
        else {
            float k = ease((t - SNAP_END) / (1F - SNAP_END));
            // The recovery's end values are fractions of the peaks: leg -26.25, arm 19.5 and body
            // 11.2 degrees.
            leg  = Mth.m_14179_(k, LEG_EXTENDED, LEG_EXTENDED * 0.25F);
            arm  = Mth.m_14179_(k, ARM_THROWN, ARM_THROWN * 0.3F);
            body = Mth.m_14179_(k, BODY_LEAN, BODY_LEAN * 0.4F);
        }

        model.f_102813_.f_104203_ = radians(leg);
        model.f_102814_.f_104203_ = radians(leg);

        model.f_102813_.f_104205_ =  radians(LEG_SPLAY);
        model.f_102814_.f_104205_ = radians(-LEG_SPLAY);

        model.f_102811_.f_104203_ = radians(arm);
        model.f_102812_.f_104203_ = radians(arm);

        model.f_102811_.f_104205_ =  radians(12F);
        model.f_102812_.f_104205_ = radians(-12F);

        model.f_102810_.f_104203_ = radians(body);
        // The head takes -0.6 times the body pitch to counter it: a body pitch of 28 gives a head
        // pitch of -16.8 degrees.
        model.f_102808_.f_104203_ = radians(-body * 0.6F);

        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
        model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
    }

    /**
     * Input passes through m_14036_ with bounds 0 and 1 before the ease-out curve, so x = 0.5
     * gives 0.75.
     */
    private static float ease(float x) {
        float c = Mth.m_14036_(x, 0F, 1F);
        return 1F - (1F - c) * (1F - c);
    }

    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
