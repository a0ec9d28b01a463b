package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Held wind-up. Both arms thrust straight forward and stay there while the attack charges.
 * Every joint is set absolutely (no lerp from the live pose), so the idle arm-swing
 * cannot add onto it frame to frame.
 */
public class DrillChargeAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    private static final float ARM_FORWARD = -96F;   // both arms, straight ahead
    private static final float ARM_CONVERGE = 4F;    // shoulders angled slightly inward
    private static final float BODY_LEAN    = -14F;
    private static final float TREMOR       = 0.9F;  // barely perceptible buzz, not a violent shake
    private static final float TREMOR_SPEED = 2.3F;

    public DrillChargeAnimation(AnimationId<DrillChargeAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
    }

    public void angles(LivingEntity entity, HumanoidModel<LivingEntity> model,
                       float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        // The buzz is at most 0.9 degrees either way and depends only on age, so it runs for as
        // long as the pose is held.
        float buzz = Mth.m_14031_(ageInTicks * TREMOR_SPEED) * TREMOR;

        // Both arms forward, trembling in opposite directions.
        model.f_102811_.f_104203_ = radians(ARM_FORWARD + buzz);
        model.f_102812_.f_104203_  = radians(ARM_FORWARD - buzz);

        model.f_102811_.f_104205_ = radians(ARM_CONVERGE);
        model.f_102812_.f_104205_  = radians(-ARM_CONVERGE);
        // Yaw is zeroed explicitly so any yaw left from the idle pose does not carry over.
        model.f_102811_.f_104204_ = 0F;
        model.f_102812_.f_104204_  = 0F;

        model.f_102810_.f_104203_ = radians(BODY_LEAN);
        // Head pitch is fixed, so the player's look pitch does not show while charging.
        model.f_102808_.f_104203_ = radians(7F);

        model.f_102815_  = HumanoidModel.ArmPose.EMPTY;
        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
    }

    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
