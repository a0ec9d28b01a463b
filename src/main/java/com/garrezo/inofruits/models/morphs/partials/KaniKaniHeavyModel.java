/*
 * Builds a humanoid morph model whose body part carries a shell of stacked boxes and whose arms
 * each end in a jointed limb with a claw, finger and thumb. createBodyLayer defines the mesh, and
 * the constructor's baked part must come from that definition because every field looks up a child
 * by the names defined there. Each frame, m_6973_ resets pivots, applies humanoid angles, damps
 * arm swing, then hands the pose to PartialMorphAnimations. renderFirstPersonArm draws one arm
 * with its limb segments straightened, and m_7695_ draws only f_102810_, f_102811_ and f_102812_,
 * which carry all the added parts.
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class KaniKaniHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Names the layer under the "inofruits" namespace with layer name "main"; the part later baked
     * for it must match createBodyLayer's names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "kani_kani_heavy"), "main");

    /**
     * Scale applied to both arms' f_104203_ angle when not attacking; for example, an angle of 0.8
     * becomes 0.28.
     */
    private static final float GUARD_SWING = 0.35f;

    /**
     * Java runs these field initializers after super(model) returns, so the inherited parts
     * already exist here; f_102810_ must be the part built from "body", since carapace and
     * plastron are children of "body" below.
     */
    private final ModelPart carapace = super.f_102810_.m_171324_("carapace");
    /**
     * Each initializer reads the field above it, so declaration order matters: moving margin above
     * carapace would read a null field and throw.
     */
    private final ModelPart margin = this.carapace.m_171324_("margin");
    private final ModelPart plastron = super.f_102810_.m_171324_("plastron");
    private final ModelPart apron = this.plastron.m_171324_("apron");

    /**
     * The right chain follows the nesting in createBodyLayer: merus, then carpus, then claw, with
     * finger and thumb on the claw, each carrying a tip.
     */
    private final ModelPart rightMerus = super.f_102811_.m_171324_("rightMerus");
    private final ModelPart rightCarpus = this.rightMerus.m_171324_("rightCarpus");
    private final ModelPart rightClaw = this.rightCarpus.m_171324_("rightClaw");
    private final ModelPart rightFinger = this.rightClaw.m_171324_("rightFinger");
    private final ModelPart rightFingerTip = this.rightFinger.m_171324_("rightFingerTip");
    private final ModelPart rightThumb = this.rightClaw.m_171324_("rightThumb");
    private final ModelPart rightThumbTip = this.rightThumb.m_171324_("rightThumbTip");

    /**
     * Same chain on the left side; the string names must match createBodyLayer exactly, or the
     * lookups will not find the parts.
     */
    private final ModelPart leftMerus = super.f_102812_.m_171324_("leftMerus");
    private final ModelPart leftCarpus = this.leftMerus.m_171324_("leftCarpus");
    private final ModelPart leftClaw = this.leftCarpus.m_171324_("leftClaw");
    private final ModelPart leftFinger = this.leftClaw.m_171324_("leftFinger");
    private final ModelPart leftFingerTip = this.leftFinger.m_171324_("leftFingerTip");
    private final ModelPart leftThumb = this.leftClaw.m_171324_("leftThumb");
    private final ModelPart leftThumbTip = this.leftThumb.m_171324_("leftThumbTip");

    /**
     * The passed part must be baked from createBodyLayer's definition, because the field
     * initializers run right after this call.
     */
    public KaniKaniHeavyModel(ModelPart model) {
        super(model);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the standard humanoid mesh and then adds body and arm parts with no cubes of
        // their own, so only their children draw.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition partDefinition = mesh.m_171576_();
        PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Three boxes stack downward: a 6-wide cap at y 0.2, a 12.4-wide rim from y 1.4, and an
        // 8.8-wide block from y 3.4 to 7.4.
        PartDefinition carapace = body.m_171599_("carapace",
            CubeListBuilder.m_171558_().m_171514_(51, 24)
                .m_171488_(-3.0f, 0.2f, -2.4f, 6.0f, 1.4f, 5.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 13)
                .m_171488_(-6.2f, 1.4f, -3.9f, 12.4f, 2.2f, 8.0f, new CubeDeformation(0.0f))
                .m_171514_(30, 0)
                .m_171488_(-4.4f, 3.4f, -3.5f, 8.8f, 4.0f, 7.2f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Hangs off the front edge at z -3.9 and is tilted by 0.1222 radians, about 7 degrees.
        carapace.m_171599_("margin",
            CubeListBuilder.m_171558_().m_171514_(0, 34)
                .m_171488_(-5.0f, -0.8f, -2.6f, 10.0f, 1.7f, 2.6f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 2.2f, -3.9f, 0.1222f, 0.0f, 0.0f));

        // Pivot at y 7.2 sits just under the carapace's lowest box, which ends at y 7.4, so the
        // two overlap slightly instead of leaving a gap.
        PartDefinition plastron = body.m_171599_("plastron",
            CubeListBuilder.m_171558_().m_171514_(41, 13)
                .m_171488_(-4.2f, 0.0f, -3.1f, 8.4f, 4.8f, 6.2f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 7.2f, 0.0f));

        plastron.m_171599_("apron",
            CubeListBuilder.m_171558_().m_171514_(38, 34)
                .m_171488_(-2.1f, 0.0f, -1.0f, 4.2f, 3.6f, 1.0f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 1.2f, -3.1f));

        // Pivot at x -5 mirrors the left arm's x 5; the merus adds a further -1.5 outward.
        PartDefinition rightArm = partDefinition.m_171599_("right_arm",
            CubeListBuilder.m_171558_(),
            PartPose.m_171419_(-5.0f, 2.0f, 0.0f));

        // arm 0: merus 1: carpus 2: claw
        PartDefinition rightMerus = rightArm.m_171599_("rightMerus",
            CubeListBuilder.m_171558_().m_171514_(62, 0)
                .m_171488_(-2.3f, -2.0f, -2.3f, 4.6f, 7.4f, 4.6f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(-1.5f, 0.0f, 0.0f, 0.0698f, 0.0f, 0.1047f));

        // The pivot at y 5.6 lies at the merus box's end (-2.0 plus 7.4 gives 5.4); the -1.3963
        // radian x angle bends this segment about 80 degrees relative to the merus.
        PartDefinition rightCarpus = rightMerus.m_171599_("rightCarpus",
            CubeListBuilder.m_171558_().m_171514_(95, 13)
                .m_171488_(-2.1f, -0.6f, -2.1f, 4.2f, 5.6f, 4.2f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 5.6f, 0.0f, -1.3963f, -0.2443f, 0.0f));

        // The right claw box is 7.4 by 5.0 by 7.4, larger than the left's 6.0 by 4.2 by 6.0, so
        // the two sides are not symmetric in size.
        PartDefinition rightClaw = rightCarpus.m_171599_("rightClaw",
            CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-3.7f, -0.3f, -3.7f, 7.4f, 5.0f, 7.4f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 4.8f, 0.0f, -0.3491f, -0.0698f, 0.0f));

        // Finger and thumb sit at opposite z offsets (1.2 and -2.6) and tilt oppositely (0.0873
        // and -0.5934 radians), opening them apart.
        PartDefinition rightFinger = rightClaw.m_171599_("rightFinger",
            CubeListBuilder.m_171558_().m_171514_(17, 24)
                .m_171488_(-2.6f, -0.4f, -2.0f, 5.2f, 4.8f, 4.0f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 4.3f, 1.2f, 0.0873f, 0.0f, 0.0f));

        rightFinger.m_171599_("rightFingerTip",
            CubeListBuilder.m_171558_().m_171514_(86, 24)
                .m_171488_(-2.0f, -0.2f, -1.5f, 4.0f, 2.6f, 3.0f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 4.2f, 0.0f, 0.0698f, 0.0f, 0.0f));

        PartDefinition rightThumb = rightClaw.m_171599_("rightThumb",
            CubeListBuilder.m_171558_().m_171514_(73, 24)
                .m_171488_(-1.9f, -0.3f, -1.2f, 3.8f, 4.2f, 2.4f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 3.9f, -2.6f, -0.5934f, 0.0f, 0.0f));

        rightThumb.m_171599_("rightThumbTip",
            CubeListBuilder.m_171558_().m_171514_(49, 34)
                .m_171488_(-1.45f, -0.2f, -0.9f, 2.9f, 2.2f, 1.8f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 3.7f, 0.0f, -0.1047f, 0.0f, 0.0f));

        // Left values mirror the right: x offsets, z angles and the carpus y angle flip sign,
        // while sizes and offsets shrink for the lighter claw.
        PartDefinition leftArm = partDefinition.m_171599_("left_arm",
            CubeListBuilder.m_171558_(),
            PartPose.m_171419_(5.0f, 2.0f, 0.0f));

        // arm 0: merus 1: carpus 2: claw
        PartDefinition leftMerus = leftArm.m_171599_("leftMerus",
            CubeListBuilder.m_171558_().m_171514_(81, 0).m_171480_()
                .m_171488_(-2.3f, -2.0f, -2.3f, 4.6f, 7.4f, 4.6f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171423_(1.5f, 0.0f, 0.0f, 0.0698f, 0.0f, -0.1047f));

        // Carpus y angle is +0.2443 here against -0.2443 on the right, so the two forearms turn
        // toward each other.
        PartDefinition leftCarpus = leftMerus.m_171599_("leftCarpus",
            CubeListBuilder.m_171558_().m_171514_(0, 24).m_171480_()
                .m_171488_(-2.1f, -0.6f, -2.1f, 4.2f, 5.6f, 4.2f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171423_(0.0f, 5.6f, 0.0f, -1.3963f, 0.2443f, 0.0f));

        PartDefinition leftClaw = leftCarpus.m_171599_("leftClaw",
            CubeListBuilder.m_171558_().m_171514_(71, 13).m_171480_()
                .m_171488_(-3.0f, -0.3f, -3.0f, 6.0f, 4.2f, 6.0f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171423_(0.0f, 4.8f, 0.0f, -0.3491f, 0.0698f, 0.0f));

        // Each left box sits between m_171480_() and m_171555_(false), a pairing the right-side
        // boxes do not use.
        PartDefinition leftFinger = leftClaw.m_171599_("leftFinger",
            CubeListBuilder.m_171558_().m_171514_(36, 24).m_171480_()
                .m_171488_(-2.1f, -0.4f, -1.6f, 4.2f, 4.0f, 3.2f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171423_(0.0f, 3.6f, 1.0f, 0.0873f, 0.0f, 0.0f));

        leftFinger.m_171599_("leftFingerTip",
            CubeListBuilder.m_171558_().m_171514_(26, 34).m_171480_()
                .m_171488_(-1.6f, -0.2f, -1.2f, 3.2f, 2.2f, 2.4f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171423_(0.0f, 3.5f, 0.0f, 0.0698f, 0.0f, 0.0f));

        PartDefinition leftThumb = leftClaw.m_171599_("leftThumb",
            CubeListBuilder.m_171558_().m_171514_(100, 24).m_171480_()
                .m_171488_(-1.55f, -0.3f, -1.0f, 3.1f, 3.5f, 2.0f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171423_(0.0f, 3.2f, -2.1f, -0.5934f, 0.0f, 0.0f));

        leftThumb.m_171599_("leftThumbTip",
            CubeListBuilder.m_171558_().m_171514_(59, 34).m_171480_()
                .m_171488_(-1.2f, -0.2f, -0.75f, 2.4f, 1.9f, 1.5f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171423_(0.0f, 3.1f, 0.0f, -0.1047f, 0.0f, 0.0f));

        // All texture offsets refer to this 128 by 128 texture, so any new box must fit inside it
        // beside the existing ones.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Order matters: reset first so nothing from the previous frame carries over, then base
     * angles, then damping, then ability poses last so they are not scaled.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset pivots before applying the angles
        RendererHelper.resetModelToDefaultPivots(this);
        // Set angles based on humanoid
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Damp the arm swing while not attacking
        if (this.f_102608_ <= 0.0F) {
            // Multiplying only when f_102608_ is zero or below leaves the attack swing at full
            // size.
            this.f_102811_.f_104203_ *= GUARD_SWING;
            this.f_102812_.f_104203_ *= GUARD_SWING;
        }

        // Runs after the damping, so whatever it sets on the parts is left untouched by
        // GUARD_SWING.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public boolean renderFirstPersonArm(
        PoseStack matrices,
        VertexConsumer vertexConsumer,
        int light,
        int overlay,
        float red,
        float green,
        float blue,
        float alpha,
        HumanoidArm arm,
        boolean isLeg
    ) {
        // Leg requests are handed to FirstPersonLimbs.leg and its result is returned; no arm parts
        // are touched.
        if (isLeg) return FirstPersonLimbs.leg(null, true, arm, matrices, vertexConsumer, light, overlay, red, green, blue, alpha);

        // Any arm that is not RIGHT takes the left parts.
        boolean rightArm = arm == HumanoidArm.RIGHT;
        ModelPart arm0 = rightArm ? this.f_102811_ : this.f_102812_;
        ModelPart merus = rightArm ? this.rightMerus : this.leftMerus;
        ModelPart carpus = rightArm ? this.rightCarpus : this.leftCarpus;
        ModelPart claw = rightArm ? this.rightClaw : this.leftClaw;

        // The callback zeroes all three angles on merus, carpus and claw, removing the bends set
        // in createBodyLayer, including the carpus's 80 degrees; finger, thumb and their tips keep
        // theirs.
        FirstPersonLimbs.render(arm0,
            () -> {
                merus.f_104205_ = merus.f_104204_ = merus.f_104203_ = 0.0f;
                carpus.f_104205_ = carpus.f_104204_ = carpus.f_104203_ = 0.0f;
                claw.f_104205_ = claw.f_104204_ = claw.f_104203_ = 0.0f;
            },
            matrices, vertexConsumer,
            light, overlay, red, green, blue, alpha
        );
        // Always reports the arm as drawn.
        return true;
    }

    /**
     * Draws only f_102810_, f_102811_ and f_102812_; the shell and claw parts appear because the
     * fields show them as children of these three parts.
     */
    public void m_7695_(PoseStack matrices, VertexConsumer vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        this.f_102810_.m_104306_(matrices, vertices, light, overlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(matrices, vertices, light, overlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
