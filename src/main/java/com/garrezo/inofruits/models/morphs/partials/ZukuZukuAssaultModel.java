/*
 * Builds and animates a partial humanoid morph that swaps the head for a facial disc and beak, and
 * thickens both arms into wings made of a covert block and a flat primary-feather plane.
 * createBodyLayer puts those parts into a stock humanoid mesh, and the constructor then looks up
 * the new children from the baked root. Each frame, the pose setup flaps the wings only while the
 * entity is off the ground, then passes the model to the shared partial-morph animation helper.
 * Only the head and the two arms are drawn, both in third person and, one arm at a time, in first
 * person.
 */
package com.garrezo.inofruits.models.morphs.partials;

import com.garrezo.inofruits.models.morphs.FirstPersonLimbs;
import com.garrezo.inofruits.models.morphs.PartialMorphAnimations;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class ZukuZukuAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "zuku_zuku_assault"), "main");

    /**
     * Field initializers run after super(root) returns, so the inherited head and arm parts
     * already exist when these lookups walk down through them. Each name must match a child added
     * in createBodyLayer.
     */
    private final ModelPart facialDisc = this.f_102808_.m_171324_("facialDisc");
    private final ModelPart beak = this.facialDisc.m_171324_("beak");
    private final ModelPart beakTip = this.beak.m_171324_("beakTip");
    private final ModelPart rightCoverts = this.f_102811_.m_171324_("rightCoverts");
    private final ModelPart rightPrimaries = this.rightCoverts.m_171324_("rightPrimaries");
    private final ModelPart leftCoverts = this.f_102812_.m_171324_("leftCoverts");
    private final ModelPart leftPrimaries = this.leftCoverts.m_171324_("leftPrimaries");

    public ZukuZukuAssaultModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh with no inflation and no vertical offset. The head
        // and arm definitions below replace the stock ones under the same names, while the body
        // and legs stay but are never rendered.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = meshdefinition.m_171576_();

        // Redefining head with an empty cube list removes the stock head box, so the facial disc
        // is the only visible head geometry.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each chained call returns the child it just made, so beak nests in the disc and beakTip
        // in beak. The beak sits on the disc's 1.7-deep front face, and the tip is tilted 0.3142
        // rad about X.
        head.m_171599_("facialDisc", CubeListBuilder.m_171558_()
                .m_171514_(0, 39).m_171488_(-4.5F, -3.6F, -1.7F, 9.0F, 7.2F, 1.7F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(0.0F, -4.2F, -4.0F))
                .m_171599_("beak", CubeListBuilder.m_171558_()
                        .m_171514_(22, 39).m_171488_(-1.0F, -1.1F, -1.6F, 2.0F, 2.2F, 1.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.6F, -1.7F))
                .m_171599_("beakTip", CubeListBuilder.m_171558_()
                        .m_171514_(30, 39).m_171488_(-0.7F, -0.2F, -1.2F, 1.4F, 1.6F, 1.2F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 0.9F, -1.6F, 0.3142F, 0.0F, 0.0F));

        // The arm box starts at x -3.6, where rightCoverts attaches with a 0.1047 rad roll.
        // rightPrimaries is a zero-thickness 13 by 7 plane hung inside the coverts at a further
        // 0.1745 rad.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(19, 20).m_171488_(-3.6F, -2.2F, -2.4F, 4.6F, 11.6F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
                .m_171599_("rightCoverts", CubeListBuilder.m_171558_()
                        .m_171514_(28, 0).m_171488_(-2.6F, 0.0F, -3.4F, 2.6F, 12.0F, 6.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-3.6F, -1.6F, 0.4F, 0.0F, 0.0F, -0.1047F))
                .m_171599_("rightPrimaries", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(0.0F, 0.0F, -3.0F, 0.0F, 13.0F, 7.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-2.4F, 1.0F, -3.0F, 0.0F, 0.0F, -0.1745F));

        // Mirrors the right wing with positive offsets and roll angles, and shifts the box so its
        // outer face sits at x 3.6.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(38, 20).m_171488_(-1.0F, -2.2F, -2.4F, 4.6F, 11.6F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F))
                .m_171599_("leftCoverts", CubeListBuilder.m_171558_()
                        .m_171514_(0, 20).m_171488_(0.0F, 0.0F, -3.4F, 2.6F, 12.0F, 6.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(3.6F, -1.6F, 0.4F, 0.0F, 0.0F, 0.1047F))
                .m_171599_("leftPrimaries", CubeListBuilder.m_171558_()
                        .m_171514_(14, 0).m_171488_(0.0F, 0.0F, -3.0F, 0.0F, 13.0F, 7.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(2.4F, 1.0F, -3.0F, 0.0F, 0.0F, 0.1745F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before the parent setup, so each frame starts from the helper's pivots rather than
        // the values the flight branch wrote on the previous frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        if (!entity.m_20096_()) {
            // Pins the arm pivots to the x and z given in createBodyLayer, overriding whatever the
            // parent setup placed there.
            this.f_102811_.f_104200_ = -5.0F;
            this.f_102812_.f_104200_ = 5.0F;
            this.f_102811_.f_104202_ = 0.0F;
            this.f_102812_.f_104202_ = 0.0F;

            // At 0.55 rad per tick, one flap lasts about 11.4 ticks. The right roll swings between
            // 0.55 and 1.65 rad and the left is its negative. At ageInTicks 0, the cosine is 1,
            // giving rolls of 1.65 and -1.65 and a pitch of -0.22.
            float flap = ageInTicks * 0.55F;
            float flapCos = Mth.m_14089_(flap);
            this.f_102811_.f_104205_ = 1.1F + flapCos * 0.55F;
            this.f_102812_.f_104205_ = -1.1F - flapCos * 0.55F;
            this.f_102811_.f_104203_ = -0.22F + Mth.m_14031_(flap) * 0.26F;
            this.f_102812_.f_104203_ = -0.22F + Mth.m_14031_(flap) * 0.26F;

            this.rightCoverts.f_104205_ = 0.05F;
            this.leftCoverts.f_104205_ = -0.05F;
            this.rightPrimaries.f_104205_ = 0.1F;
            this.leftPrimaries.f_104205_ = -0.1F;

            // The 1.1 rad offset makes the feathers lag the arm stroke by two ticks (1.1 / 0.55).
            // The primaries swing ±0.28 against the coverts' ±0.16.
            float feathers = Mth.m_14089_(flap - 1.1F);
            this.rightCoverts.f_104203_ = feathers * 0.16F;
            this.leftCoverts.f_104203_ = feathers * 0.16F;
            this.rightPrimaries.f_104203_ = feathers * 0.28F;
            this.leftPrimaries.f_104203_ = feathers * 0.28F;
        }

        // Runs last, so any value it writes overrides the flight pose.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Children render with their parents, so the disc, beak and feathers come along while the
        // body and legs are skipped.
        this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns true once the arm for that side is drawn and false when no arm part is found. While
     * an item is in use, it returns whatever FirstPersonLimbs.leg returns instead.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean usingItem) {
        if (usingItem) {
            return FirstPersonLimbs.leg(null, true, side, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        ModelPart arm = this.m_102851_(side);
        if (arm == null) {
            return false;
        }
        FirstPersonLimbs.render(arm, null, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        return true;
    }
}
