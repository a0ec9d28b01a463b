/*
 * Builds and animates a partial morph model that adds a casing and a fluted drill to each arm of
 * the humanoid mesh. createBodyLayer defines the geometry, and the field initializers later look
 * up those same child names on the baked parts, so both places must use matching strings. Each
 * frame m_6973_ writes f_104204_ and f_104203_ on the two drills from ageInTicks and f_102608_.
 * m_7695_ passes only the two arm parts to m_104306_, and renderFirstPersonArm hands first-person
 * drawing to FirstPersonLimbs.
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

public class NejiNejiModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inofruits", "neji_neji"), "main");

    /**
     * Instance field initializers run only after super(part) returns, so f_102811_ is already set
     * when these lookups run. Each string must match a child name from createBodyLayer. The flutes
     * are looked up on rightDrill rather than on the arm because they are defined as the drill's
     * children.
     */
    private final ModelPart rightCasing = this.f_102811_.m_171324_("rightCasing");
    private final ModelPart rightDrill = this.f_102811_.m_171324_("rightDrill");
    private final ModelPart rightFlute0 = rightDrill.m_171324_("rightFlute0");
    private final ModelPart rightFlute1 = rightDrill.m_171324_("rightFlute1");
    private final ModelPart rightFlute2 = rightDrill.m_171324_("rightFlute2");
    private final ModelPart rightFlute3 = rightDrill.m_171324_("rightFlute3");
    private final ModelPart rightFlute4 = rightDrill.m_171324_("rightFlute4");

    /**
     * Mirrors the right set, resolved from f_102812_, whose children match those defined under
     * left_arm.
     */
    private final ModelPart leftCasing = this.f_102812_.m_171324_("leftCasing");
    private final ModelPart leftDrill = this.f_102812_.m_171324_("leftDrill");
    private final ModelPart leftFlute0 = leftDrill.m_171324_("leftFlute0");
    private final ModelPart leftFlute1 = leftDrill.m_171324_("leftFlute1");
    private final ModelPart leftFlute2 = leftDrill.m_171324_("leftFlute2");
    private final ModelPart leftFlute3 = leftDrill.m_171324_("leftFlute3");
    private final ModelPart leftFlute4 = leftDrill.m_171324_("leftFlute4");

    public NejiNejiModel(ModelPart part) {
        super(part);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The right_arm entry gets an empty CubeListBuilder, so the boxes on this side come only
        // from the casing and drill children added below.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        rightArm.m_171599_("rightCasing", CubeListBuilder.m_171558_()
                .m_171514_(0, 10).m_171488_(-3.5F, 0.0F, -3.5F, 7, 0.9F, 7, new CubeDeformation(0.0F))
                .m_171514_(22, 0).m_171488_(-3.3F, 0.9F, -3.3F, 6.6F, 1.5F, 6.6F, new CubeDeformation(0.0F))
                .m_171514_(40, 28).m_171488_(-3.8F, 1.1F, -0.8F, 0.6F, 1.0F, 1.6F, new CubeDeformation(0.0F))
                .m_171514_(45, 28).m_171488_(3.2F, 1.3F, -1.4F, 0.6F, 1.0F, 1.6F, new CubeDeformation(0.0F))
                .m_171514_(60, 28).m_171488_(-0.9F, 1.0F, -3.8F, 1.8F, 1.0F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 8.6F, 0.0F));
        // The three drill boxes stack end to end along the second coordinate. The shaft starts at
        // 0 with a 6.6 extent, so the next box starts at 6.6. That box's extent is 1.0, so the tip
        // starts at 7.6.
        PartDefinition rightDrill = rightArm.m_171599_("rightDrill", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.3F, 0.0F, -1.3F, 2.6F, 6.6F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 28).m_171488_(-1.6F, 6.6F, -1.6F, 3.2F, 1.0F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(26, 28).m_171488_(-0.8F, 7.6F, -0.8F, 1.6F, 0.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 10.0F, 0.0F));
        // The flutes climb in steps of 1.3 (0.2, 1.5, 2.8, 4.1, 5.4), the same 1.3 each flute box
        // uses, so they sit flush. The fifth pose value grows by 0.6283 per flute (0, 0.6283,
        // 1.2566, 1.885, 2.5133), which fans them out around the shaft.
        rightDrill.m_171599_("rightFlute0", CubeListBuilder.m_171558_()
                .m_171514_(20, 23).m_171488_(-2.7F, 0.0F, -1.7F, 5.4F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.2F, 0.0F));
        rightDrill.m_171599_("rightFlute1", CubeListBuilder.m_171558_()
                        .m_171514_(64, 18).m_171488_(-3.3F, 0.0F, -1.7F, 6.6F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.6283F, 0.0F));
        rightDrill.m_171599_("rightFlute2", CubeListBuilder.m_171558_()
                        .m_171514_(56, 10).m_171488_(-3.8F, 0.0F, -1.7F, 7.6F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8F, 0.0F, 0.0F, 1.2566F, 0.0F));
        rightDrill.m_171599_("rightFlute3", CubeListBuilder.m_171558_()
                        .m_171514_(22, 18).m_171488_(-3.5F, 0.0F, -1.7F, 7.0F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.1F, 0.0F, 0.0F, 1.885F, 0.0F));
        rightDrill.m_171599_("rightFlute4", CubeListBuilder.m_171558_()
                        .m_171514_(38, 23).m_171488_(-2.8F, 0.0F, -1.7F, 5.6F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.4F, 0.0F, 0.0F, 2.5133F, 0.0F));

        // The left side mirrors the right: the x offsets are negated (5 against -5, 1 against -1)
        // and the flutes' fifth pose values are negated. Its m_171514_ pairs differ from the right
        // side's, so the two sides are not given the same values.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        leftArm.m_171599_("leftCasing", CubeListBuilder.m_171558_()
                .m_171514_(28, 10).m_171488_(-3.5F, 0.0F, -3.5F, 7, 0.9F, 7, new CubeDeformation(0.0F))
                .m_171514_(49, 0).m_171488_(-3.3F, 0.9F, -3.3F, 6.6F, 1.5F, 6.6F, new CubeDeformation(0.0F))
                .m_171514_(50, 28).m_171488_(-3.8F, 1.1F, -0.8F, 0.6F, 1.0F, 1.6F, new CubeDeformation(0.0F))
                .m_171514_(55, 28).m_171488_(3.2F, 1.3F, -1.4F, 0.6F, 1.0F, 1.6F, new CubeDeformation(0.0F))
                .m_171514_(65, 28).m_171488_(-0.9F, 1.0F, -3.8F, 1.8F, 1.0F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 8.6F, 0.0F));
        PartDefinition leftDrill = leftArm.m_171599_("leftDrill", CubeListBuilder.m_171558_()
                .m_171514_(11, 0).m_171488_(-1.3F, 0.0F, -1.3F, 2.6F, 6.6F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(13, 28).m_171488_(-1.6F, 6.6F, -1.6F, 3.2F, 1.0F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(33, 28).m_171488_(-0.8F, 7.6F, -0.8F, 1.6F, 0.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 10.0F, 0.0F));
        leftDrill.m_171599_("leftFlute0", CubeListBuilder.m_171558_()
                .m_171514_(56, 23).m_171488_(-2.7F, 0.0F, -1.7F, 5.4F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.2F, 0.0F));
        leftDrill.m_171599_("leftFlute1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 23).m_171488_(-3.3F, 0.0F, -1.7F, 6.6F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, -0.6283F, 0.0F));
        leftDrill.m_171599_("leftFlute2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 18).m_171488_(-3.8F, 0.0F, -1.7F, 7.6F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8F, 0.0F, 0.0F, -1.2566F, 0.0F));
        leftDrill.m_171599_("leftFlute3", CubeListBuilder.m_171558_()
                        .m_171514_(43, 18).m_171488_(-3.5F, 0.0F, -1.7F, 7.0F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.1F, 0.0F, 0.0F, -1.885F, 0.0F));
        leftDrill.m_171599_("leftFlute4", CubeListBuilder.m_171558_()
                        .m_171514_(74, 23).m_171488_(-2.8F, 0.0F, -1.7F, 5.6F, 1.3F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.4F, 0.0F, 0.0F, -2.5133F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 96, 96);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before the super call so the superclass logic starts from the pivots this helper
        // restores rather than from values left by the previous frame's drill writes.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Keeps rising with ageInTicks, and f_102608_ adds a boost scaled by 9. For example,
        // ageInTicks 10 with f_102608_ 0 gives 4.2, and with f_102608_ 0.5 it gives 8.7.
        float spin = ageInTicks * 0.42F + this.f_102608_ * 9.0F;
        this.rightDrill.f_104204_ = spin;
        // Negated so the left drill mirrors the right one, matching the negated flute values in
        // createBodyLayer.
        this.leftDrill.f_104204_ = -spin;
        // When f_102608_ is zero or negative this block is skipped, and f_104203_ keeps whatever
        // the earlier calls left on it.
        if (this.f_102608_ > 0.0F) {
            // The scale of 0.028 times f_102608_ keeps this small. A m_14031_ result of 1 with
            // f_102608_ 0.5 gives 0.014.
            float swing = Mth.m_14031_(ageInTicks * 2.1F) * 0.028F * this.f_102608_;
            this.rightDrill.f_104203_ = swing;
            this.leftDrill.f_104203_ = -swing;
        }
        // Called last, so any values it writes replace the spin and swing set above.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void m_7695_(PoseStack ms, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        // Only these two parts are passed to m_104306_, so no other part of the humanoid mesh is
        // drawn by this method.
        this.f_102811_.m_104306_(ms, vc, light, overlay, r, g, b, a);
        this.f_102812_.m_104306_(ms, vc, light, overlay, r, g, b, a);
    }

    public boolean renderFirstPersonArm(PoseStack ms, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a, HumanoidArm arm, boolean limb) {
        // When limb is true, the arm argument goes to FirstPersonLimbs.leg together with null and
        // true, and its result is returned as is.
        if (limb) {
            return FirstPersonLimbs.leg(null, true, arm, ms, vc, light, overlay, r, g, b, a);
        }
        // Otherwise the part that m_102851_ returns for this arm is passed to keptArm with a null
        // second argument, and keptArm's result becomes this method's result.
        return FirstPersonLimbs.keptArm(this.m_102851_(arm), null, arm, ms, vc, light, overlay, r, g, b, a);
    }
}
