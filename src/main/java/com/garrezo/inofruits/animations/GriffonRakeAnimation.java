package com.garrezo.inofruits.animations;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Three-flick raking motion. The two arms alternate so each flick reads as a new streak,
 * each one swinging down from high and out to the side.
 */
public class GriffonRakeAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    private static final int RAKES = 3;

    private static final float ARM_UP     = -2.5F;   // raised high to bring the arm forward
    private static final float ARM_DOWN   = -0.5F;   // the forward swing lands about waist-high
    private static final float ARM_ACROSS = 0.55F;   // how far the arm sweeps to the side
    private static final float ARM_COCKED = -1.3F;   // off arm held raised as a guard

    public GriffonRakeAnimation(AnimationId<GriffonRakeAnimation> id) {
        super(id);
        this.setAnimationAngles(this::angles);
        this.setAnimationPostAngles(this::setup);
    }

    public void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        if (!(model instanceof HumanoidModel<?> humanoid)) return;

        // Clamping below 1 keeps rake within 0..2, so the last frame does not start a fourth
        // flick.
        float p = Mth.m_14036_(this.getAnimationCompletion(), 0F, 0.9999F) * RAKES;
        int rake = (int) p;
        // Each flick runs in the first half of its slot and holds for the rest; at p 1.25, k is
        // 0.5 before smoothstep.
        float k = Mth.m_14036_((p - rake) * 2F, 0F, 1F);
        k = k * k * (3F - 2F * k);               // smoothstep: snap across, settle at the end

        boolean rightLeads = (rake % 2) == 0;    // alternate which arm is driving
        ModelPart main = rightLeads ? humanoid.f_102811_ : humanoid.f_102812_;
        ModelPart off  = rightLeads ? humanoid.f_102812_ : humanoid.f_102811_;
        // Mirror is -1 when the right arm leads, so the sweep goes outward on either side.
        float mirror = rightLeads ? -1F : 1F;    // mirror the arc so it is the same shape both sides

        // Main arm: swings down from high to waist level while sweeping out to the side.
        main.f_104203_ = Mth.m_14179_(k, ARM_UP, ARM_DOWN);
        main.f_104204_ = mirror * ARM_ACROSS * k;
        main.f_104205_ = 0F;

        // The off arm holds a raised guard for the whole flick.
        off.f_104203_ = ARM_COCKED;
        off.f_104204_ = 0F;
        off.f_104205_ = mirror * 0.25F;

        // Player sleeve layers copy the arm transforms after both arms are posed.
        if (model instanceof PlayerModel<?> player) {
            player.f_103375_.m_104315_(player.f_102811_);
            player.f_103374_.m_104315_(player.f_102812_);
        }
    }

    public void setup(LivingEntity entity, EntityModel<LivingEntity> model, PoseStack poseStack,
                      MultiBufferSource source, int light, float limbSwing, float limbSwingAmount,
                      float ageInTicks, float netHeadYaw, float headPitch, float partialTick) {}
}
