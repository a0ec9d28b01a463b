/*
 * Poses a humanoid model for a reach-and-pull move whose angles depend only on animation
 * completion. One ease-out factor k drives every transition. Each part goes from a fixed start
 * angle to a fixed end angle in degrees, so nothing from the previous frame's pose carries over.
 */
package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * The "clench > pull" animation. Reaches the right arm forward, then draws it back and across
 * while the body twists.
 */
public class ClenchPullAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    private static final float REACH_PITCH = -95F;
    private static final float DRAWN_PITCH = -35F;
    private static final float DRAWN_YAW   = -25F;
    private static final float DRAWN_ROLL  = 15F;
    private static final float BODY_TWIST  = -15F;

    public ClenchPullAnimation(AnimationId<ClenchPullAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
    }

    public void angles(LivingEntity entity, HumanoidModel<LivingEntity> model,
                       float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        float t = Mth.m_14036_(this.getAnimationCompletion(), 0F, 1F);
        // Ease-out: t = 0.5 gives k = 1 - 0.25 = 0.75, so the motion is front-loaded and slows
        // toward the end.
        float k = 1F - (1F - t) * (1F - t);


        model.f_102811_.f_104203_ = radians(Mth.m_14179_(k, REACH_PITCH, DRAWN_PITCH));
        model.f_102811_.f_104204_ = radians(Mth.m_14179_(k, 0F, DRAWN_YAW));
        model.f_102811_.f_104205_ = radians(Mth.m_14179_(k, 0F, DRAWN_ROLL));


        // f_102812_ gets its own smaller pitch range of 5 to 20 degrees and a fixed roll,
        // independent of the f_102811_ targets.
        model.f_102812_.f_104203_ = radians(Mth.m_14179_(k, 5F, 20F));
        model.f_102812_.f_104205_ = radians(-8F);


        model.f_102810_.f_104204_ = radians(Mth.m_14179_(k, 0F, BODY_TWIST));
        // f_102808_ yaw uses the negated BODY_TWIST, so it turns against f_102810_ by the same 15
        // degrees.
        model.f_102808_.f_104204_ = radians(Mth.m_14179_(k, 0F, -BODY_TWIST));

        model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
    }

    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
