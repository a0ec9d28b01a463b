/*
 * Defines and animates a humanoid morph model with insect-like parts. createBodyLayer builds the
 * mesh, replacing the standard head, body, arm and leg parts with a head carrying eyes, a
 * proboscis, palps and branched feelers, a body with wings and halteres, and thin jointed arms.
 * The constructor passes the baked root to the parent, and the field initializers then look up
 * child parts by the names used in that mesh, so a renamed part must be renamed in both places.
 * Each frame m_6973_ resets pivots, runs the parent pose, adds feeler twitch and, when m_20096_()
 * is false, wing flap, then calls PartialMorphAnimations.followAbility; m_7695_ draws the head,
 * body and arm trees, and renderFirstPersonArm draws a single arm.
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

public class MushiMushiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key pairing this model with the definition from createBodyLayer; the path and the
     * "main" layer name must match wherever the layer is registered and baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inofruits", "mushi_mushi_heavy"), "main");

    private static final float FLAP = 0.6F;

    /**
     * Java runs these initializers after super(root) returns, so the inherited head part (the
     * parent of "hrEye" in createBodyLayer) is already set when these lookups run; each string
     * must equal a child name defined under the same parent below, or the lookup fails at
     * construction.
     */
    private final ModelPart hrEye = f_102808_.m_171324_("hrEye");
    private final ModelPart hrEyeCap = hrEye.m_171324_("hrEyeCap");
    private final ModelPart hlEye = f_102808_.m_171324_("hlEye");
    private final ModelPart hlEyeCap = hlEye.m_171324_("hlEyeCap");
    private final ModelPart hProbo = f_102808_.m_171324_("hProbo");
    private final ModelPart hPalpR = f_102808_.m_171324_("hPalpR");
    private final ModelPart hPalpL = f_102808_.m_171324_("hPalpL");
    private final ModelPart hAntR = f_102808_.m_171324_("hAntR");
    private final ModelPart hAntRB0 = hAntR.m_171324_("hAntRB0");
    private final ModelPart hAntRB1 = hAntR.m_171324_("hAntRB1");
    private final ModelPart hAntRB2 = hAntR.m_171324_("hAntRB2");
    private final ModelPart hAntRB3 = hAntR.m_171324_("hAntRB3");
    private final ModelPart hAntRB4 = hAntR.m_171324_("hAntRB4");
    private final ModelPart hAntL = f_102808_.m_171324_("hAntL");
    private final ModelPart hAntLB0 = hAntL.m_171324_("hAntLB0");
    private final ModelPart hAntLB1 = hAntL.m_171324_("hAntLB1");
    private final ModelPart hAntLB2 = hAntL.m_171324_("hAntLB2");
    private final ModelPart hAntLB3 = hAntL.m_171324_("hAntLB3");
    private final ModelPart hAntLB4 = hAntL.m_171324_("hAntLB4");

    /**
     * The wing parts hang from "wingRoot", which sits on the inherited body part, so they follow
     * body rotation.
     */
    private final ModelPart wingRoot = f_102810_.m_171324_("wingRoot");
    private final ModelPart hWingR = wingRoot.m_171324_("hWingR");
    private final ModelPart hWingL = wingRoot.m_171324_("hWingL");
    private final ModelPart hHaltR = wingRoot.m_171324_("hHaltR");
    private final ModelPart hHaltL = wingRoot.m_171324_("hHaltL");

    /**
     * Elbow and forearm are both direct children of the upper arm, while the tarsus segments nest
     * one inside the next, so rotating one segment carries every segment below it.
     */
    private final ModelPart rArmElbow = f_102811_.m_171324_("rArmElbow");
    private final ModelPart rArmFore = f_102811_.m_171324_("rArmFore");
    private final ModelPart rArmTa1 = rArmFore.m_171324_("rArmTa1");
    private final ModelPart rArmTa2 = rArmTa1.m_171324_("rArmTa2");
    private final ModelPart rArmTip = rArmTa2.m_171324_("rArmTip");
    private final ModelPart lArmElbow = f_102812_.m_171324_("lArmElbow");
    private final ModelPart lArmFore = f_102812_.m_171324_("lArmFore");
    private final ModelPart lArmTa1 = lArmFore.m_171324_("lArmTa1");
    private final ModelPart lArmTa2 = lArmTa1.m_171324_("lArmTa2");
    private final ModelPart lArmTip = lArmTa2.m_171324_("lArmTip");

    public MushiMushiHeavyModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the standard humanoid mesh and re-adds the parts under the same standard names
     * ("head", "body", "right_arm", ...), so the parent model's fields bind to these versions; the
     * texture sheet is declared as 128 by 128 at the end.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition m = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = m.m_171576_();

        // Head with face plate, proboscis, palps and feelers.
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 0).m_171488_(-2.4F, -7.2F, -2.4F, 4.8F, 7.2F, 4.8F, new CubeDeformation(0F))
                        .m_171514_(24, 14).m_171488_(-1.3F, -3.0F, -3.6F, 2.6F, 2.6F, 1.4F, new CubeDeformation(0F)),
                PartPose.m_171419_(0, 0, 0));
        // Eye bulbs on the sides of the head, angled outward, each with a cap.
        // Eye centres ~x ±2.5, y -4.6, z -1.3.
        PartDefinition hrEye = head.m_171599_("hrEye",
                CubeListBuilder.m_171558_().m_171514_(75, 0)
                        .m_171488_(-1.2F, -2.1F, -1.9F, 2.4F, 4.2F, 3.8F, new CubeDeformation(0F)),
                PartPose.m_171423_(-2.5F, -4.6F, -1.3F, 0F, -0.4189F, 0F));
        // The cap pivots at x -1.2, the eye's outer face (the eye box spans -1.2 to 1.2), so its
        // box from -0.5 to 0.2 covers x -1.7 to -1.0 and straddles that face.
        hrEye.m_171599_("hrEyeCap",
                CubeListBuilder.m_171558_().m_171514_(101, 0)
                        .m_171488_(-0.5F, -1.5F, -1.3F, 0.7F, 3.0F, 2.6F, new CubeDeformation(0F)),
                PartPose.m_171419_(-1.2F, 0F, -0.2F));
        // The left side copies the right with x offsets and yaw negated; m_171480_() before the
        // cube and m_171555_(false) after it limit the mirror flag to that one cube.
        PartDefinition hlEye = head.m_171599_("hlEye",
                CubeListBuilder.m_171558_().m_171514_(88, 0).m_171480_()
                        .m_171488_(-1.2F, -2.1F, -1.9F, 2.4F, 4.2F, 3.8F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(2.5F, -4.6F, -1.3F, 0F, 0.4189F, 0F));
        // Mirror of the right cap: pivot at 1.2 plus box -0.2 to 0.5 gives x 1.0 to 1.7.
        hlEye.m_171599_("hlEyeCap",
                CubeListBuilder.m_171558_().m_171514_(108, 0).m_171480_()
                        .m_171488_(-0.2F, -1.5F, -1.3F, 0.7F, 3.0F, 2.6F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171419_(1.2F, 0F, -0.2F));
        // The box runs from z -9.5 to 0 forward of a pivot on the face plate's front (z -3.6), so
        // the tip reaches about z -13.1 before the small downward pitch of 0.1047 rad.
        head.m_171599_("hProbo",
                CubeListBuilder.m_171558_().m_171514_(40, 0)
                        .m_171488_(-0.4F, -0.4F, -9.5F, 0.8F, 0.8F, 9.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, -1.5F, -3.6F, 0.1047F, 0F, 0F));
        // Palps share the proboscis's front face and splay sideways by yaw ±0.1571 rad, with a
        // little more pitch than the proboscis.
        head.m_171599_("hPalpR",
                CubeListBuilder.m_171558_().m_171514_(0, 14)
                        .m_171488_(-0.3F, -0.3F, -4.0F, 0.6F, 0.6F, 4.0F, new CubeDeformation(0F)),
                PartPose.m_171423_(-0.8F, -2.0F, -3.6F, 0.1396F, -0.1571F, 0F));
        head.m_171599_("hPalpL",
                CubeListBuilder.m_171558_().m_171514_(10, 14).m_171480_()
                        .m_171488_(-0.3F, -0.3F, -4.0F, 0.6F, 0.6F, 4.0F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0.8F, -2.0F, -3.6F, 0.1396F, 0.1571F, 0F));

        // The feeler stalk rises 4.4 units from its pivot near the top front of the head and is
        // tipped forward 0.733 rad and outward by yaw.
        PartDefinition hAntR = head.m_171599_("hAntR",
                CubeListBuilder.m_171558_().m_171514_(20, 14)
                        .m_171488_(-0.25F, -4.4F, -0.25F, 0.5F, 4.4F, 0.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(-1.1F, -6.6F, -2.0F, 0.733F, 0.2793F, 0F));
        // Branches sit at y -1.32, -1.98, -2.64, -3.3 and -3.96, which are 0.3, 0.45, 0.6, 0.75
        // and 0.9 of the 4.4 stalk length; roll alternates between -1.0123 and 1.0123 rad, so
        // successive branches point to opposite sides.
        hAntR.m_171599_("hAntRB0",
                CubeListBuilder.m_171558_().m_171514_(68, 14)
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, -1.32F, 0F, 0F, 0F, -1.0123F));
        hAntR.m_171599_("hAntRB1",
                CubeListBuilder.m_171558_().m_171514_(70, 14)
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, -1.98F, 0F, 0F, 0F, 1.0123F));
        hAntR.m_171599_("hAntRB2",
                CubeListBuilder.m_171558_().m_171514_(72, 14)
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, -2.64F, 0F, 0F, 0F, -1.0123F));
        hAntR.m_171599_("hAntRB3",
                CubeListBuilder.m_171558_().m_171514_(74, 14)
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, -3.3F, 0F, 0F, 0F, 1.0123F));
        hAntR.m_171599_("hAntRB4",
                CubeListBuilder.m_171558_().m_171514_(76, 14)
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, -3.96F, 0F, 0F, 0F, -1.0123F));

        // Left feeler mirrors the right with x offset and yaw negated; the branch rolls below keep
        // the same sign pattern as the right feeler's.
        PartDefinition hAntL = head.m_171599_("hAntL",
                CubeListBuilder.m_171558_().m_171514_(22, 14).m_171480_()
                        .m_171488_(-0.25F, -4.4F, -0.25F, 0.5F, 4.4F, 0.5F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(1.1F, -6.6F, -2.0F, 0.733F, -0.2793F, 0F));
        hAntL.m_171599_("hAntLB0",
                CubeListBuilder.m_171558_().m_171514_(78, 14).m_171480_()
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0F, -1.32F, 0F, 0F, 0F, -1.0123F));
        hAntL.m_171599_("hAntLB1",
                CubeListBuilder.m_171558_().m_171514_(80, 14).m_171480_()
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0F, -1.98F, 0F, 0F, 0F, 1.0123F));
        hAntL.m_171599_("hAntLB2",
                CubeListBuilder.m_171558_().m_171514_(82, 14).m_171480_()
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0F, -2.64F, 0F, 0F, 0F, -1.0123F));
        hAntL.m_171599_("hAntLB3",
                CubeListBuilder.m_171558_().m_171514_(84, 14).m_171480_()
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0F, -3.3F, 0F, 0F, 0F, 1.0123F));
        hAntL.m_171599_("hAntLB4",
                CubeListBuilder.m_171558_().m_171514_(86, 14).m_171480_()
                        .m_171488_(-0.25F, -1.8F, -0.25F, 0.5F, 1.8F, 0.5F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0F, -3.96F, 0F, 0F, 0F, -1.0123F));

        // Body: wing pair and halteres mounted on a wing root.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        // An empty holder under the body, so wings and halteres share one pivot and can be reached
        // as a group.
        PartDefinition wingRoot = body.m_171599_("wingRoot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        // Each wing is 13 units long, hanging down from y 0.6 at z 2.4 behind the body; pitch
        // 0.2793 tilts it back, and roll of +0.384 on the right and -0.384 on the left spreads the
        // pair apart.
        wingRoot.m_171599_("hWingR",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.25F, 0.0F, -0.25F, 4.5F, 13.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.6F, 0.6F, 2.4F, 0.2793F, 0.0F, 0.384F));
        wingRoot.m_171599_("hWingL",
                CubeListBuilder.m_171558_().m_171514_(10, 0).m_171480_()
                        .m_171488_(-2.25F, 0.0F, -0.25F, 4.5F, 13.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.6F, 0.6F, 2.4F, 0.2793F, 0.0F, -0.384F));
        // Halteres sit lower on the same root at y 5.2, angled outward by roll ±0.6632.
        wingRoot.m_171599_("hHaltR",
                CubeListBuilder.m_171558_().m_171514_(56, 14)
                        .m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.5F, 0.5F, new CubeDeformation(0F)),
                PartPose.m_171423_(-1.2F, 5.2F, 2.3F, 0.1745F, 0F, 0.6632F));
        wingRoot.m_171599_("hHaltL",
                CubeListBuilder.m_171558_().m_171514_(59, 14).m_171480_()
                        .m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.5F, 0.5F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(1.2F, 5.2F, 2.3F, 0.1745F, 0F, -0.6632F));

        // Arms: thin upper arms with an elbow, a forearm and a segmented tarsus chain.
        PartDefinition rArm = root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(61, 0)
                        .m_171488_(-0.8F, -1.0F, -0.8F, 1.6F, 7.0F, 1.6F, new CubeDeformation(0F)),
                PartPose.m_171423_(-5.0F, 2.0F, 0.0F, 0, 0, 0.0524F));
        // The elbow and the forearm both pivot at y 6, near the lower end of the 7-unit upper arm
        // (box y -1 to 6), so the knob covers the joint.
        rArm.m_171599_("rArmElbow",
                CubeListBuilder.m_171558_().m_171514_(32, 14)
                        .m_171488_(-1.0F, -0.6F, -1.0F, 2.0F, 1.2F, 2.0F, new CubeDeformation(0F)),
                PartPose.m_171419_(0, 6, 0));
        PartDefinition rForearm = rArm.m_171599_("rArmFore",
                CubeListBuilder.m_171558_().m_171514_(115, 0)
                        .m_171488_(-0.5F, 0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0F)),
                PartPose.m_171423_(0, 6, 0, -0.1396F, 0F, -0.1396F));
        // Each segment pivots at the far end of its parent: forearm length 5 gives y 5, Ta1 spans
        // -0.2 to 1.6 gives y 1.6, Ta2 spans -0.2 to 1.4 gives y 1.4, and each -0.2 start overlaps
        // the parent slightly.
        PartDefinition rTa1 = rForearm.m_171599_("rArmTa1",
                CubeListBuilder.m_171558_().m_171514_(48, 14)
                        .m_171488_(-0.4F, -0.2F, -0.4F, 0.8F, 1.8F, 0.8F, new CubeDeformation(0F)),
                PartPose.m_171423_(0, 5, 0, -0.1745F, 0, 0));
        PartDefinition rTa2 = rTa1.m_171599_("rArmTa2",
                CubeListBuilder.m_171558_().m_171514_(62, 14)
                        .m_171488_(-0.3F, -0.2F, -0.3F, 0.6F, 1.6F, 0.6F, new CubeDeformation(0F)),
                PartPose.m_171423_(0, 1.6f, 0, -0.2443F, 0, 0));
        // Pitches add down the chain: forearm -0.1396, then -0.1745, -0.2443 and -0.384, about
        // -0.94 rad in total, curling the tip toward the front.
        rTa2.m_171599_("rArmTip",
                CubeListBuilder.m_171558_().m_171514_(88, 14)
                        .m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.4F, 0.4F, new CubeDeformation(0F)),
                PartPose.m_171423_(0, 1.4f, 0, -0.384F, 0, 0));

        // Left arm mirrors the right: x pivot 5.0, and the roll of the upper arm and forearm is
        // negated while the tarsus pitches stay the same.
        PartDefinition lArm = root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(68, 0).m_171480_()
                        .m_171488_(-0.8F, -1.0F, -0.8F, 1.6F, 7.0F, 1.6F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(5.0F, 2.0F, 0.0F, 0, 0, -0.0524F));
        lArm.m_171599_("lArmElbow",
                CubeListBuilder.m_171558_().m_171514_(40, 14).m_171480_()
                        .m_171488_(-1.0F, -0.6F, -1.0F, 2.0F, 1.2F, 2.0F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171419_(0, 6, 0));
        PartDefinition lForearm = lArm.m_171599_("lArmFore",
                CubeListBuilder.m_171558_().m_171514_(119, 0).m_171480_()
                        .m_171488_(-0.5F, 0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0, 6, 0, -0.1396F, 0F, 0.1396F));
        PartDefinition lTa1 = lForearm.m_171599_("lArmTa1",
                CubeListBuilder.m_171558_().m_171514_(52, 14).m_171480_()
                        .m_171488_(-0.4F, -0.2F, -0.4F, 0.8F, 1.8F, 0.8F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0, 5, 0, -0.1745F, 0, 0));
        PartDefinition lTa2 = lTa1.m_171599_("lArmTa2",
                CubeListBuilder.m_171558_().m_171514_(65, 14).m_171480_()
                        .m_171488_(-0.3F, -0.2F, -0.3F, 0.6F, 1.6F, 0.6F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0, 1.6f, 0, -0.2443F, 0, 0));
        lTa2.m_171599_("lArmTip",
                CubeListBuilder.m_171558_().m_171514_(90, 14).m_171480_()
                        .m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.4F, 0.4F, new CubeDeformation(0F)).m_171555_(false),
                PartPose.m_171423_(0, 1.4f, 0, -0.384F, 0, 0));

        // Legs are given no cubes but keep the standard pivots, so the parent's leg fields still
        // find parts; m_7695_ does not draw them.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(m, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before the parent pose and before the offsets below, which add to the current
        // rotations rather than replacing them.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Amplitude 0.07 rad with angular rate 0.11 per tick gives one twitch cycle about every 57
        // ticks; adding to the right feeler's roll and subtracting from the left's keeps them
        // symmetric.
        float antTwitch = Mth.m_14089_(ageInTicks * 0.11F) * 0.07F;
        this.hAntR.f_104205_ += antTwitch;
        this.hAntL.f_104205_ -= antTwitch;

        // flap = 0.9 + 0.6·cos(2.1·ageInTicks) ranges from 0.3 to 1.5 rad, about one beat every 3
        // ticks; with the right wing's base roll of 0.384 that gives 0.684 to 1.884 rad, and the
        // left mirrors it with opposite sign.
        if (!entity.m_20096_()) {
            float flap = 0.9F + Mth.m_14089_(ageInTicks * 2.1F) * 0.6F;
            this.hWingR.f_104205_ += flap;
            this.hWingL.f_104205_ -= flap;
            // Pitch is not mirrored between sides, so both wings get the same +0.35 to swing back
            // together.
            this.hWingR.f_104203_ += 0.35F;
            this.hWingL.f_104203_ += 0.35F;
        }

        // Called last, so it acts on a pose that already includes twitch and flap.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws the head, body and both arm trees with their children; legs are left out, and
        // since they have no cubes there would be nothing to draw anyway.
        this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha, HumanoidArm side, boolean isSleeve) {
        // The sleeve pass is delegated to FirstPersonLimbs.leg, and its return value is passed
        // back unchanged.
        if (isSleeve) {
            return FirstPersonLimbs.leg(null, true, side, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        // Picks the arm part for the given side; a null result returns false, meaning nothing was
        // drawn for that side.
        ModelPart arm = this.m_102851_(side);
        if (arm != null) {
            FirstPersonLimbs.render(arm, null, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            return true;
        }
        return false;
    }
}
