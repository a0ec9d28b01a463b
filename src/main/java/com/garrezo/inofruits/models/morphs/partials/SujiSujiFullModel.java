/*
 * Defines and animates a humanoid morph model padded with muscle boxes. createBodyLayer hangs one
 * group part under each of body, right_arm, left_arm, right_leg and left_leg, and each group holds
 * eight to sixteen boxes. The constructor's field initializers look those groups and boxes up
 * again by the same string names, so the tree passed in must contain every one of them. Each
 * m_6973_ call resets pivots, applies the inherited pose, writes a pulsing scale factor onto the
 * five groups and then defers to PartialMorphAnimations.followAbility. m_7695_ draws the five limb
 * parts, and renderFirstPersonArm hands first-person drawing to FirstPersonLimbs.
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

/**
 * f_102810_ through f_102814_ and f_102608_ are used below but not declared here, so they come
 * from HumanoidMorphModel or its supertypes.
 */
public class SujiSujiFullModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Public and static, so code outside this class can name this layer without an instance of the
     * model.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "suji_suji_full"), "main");

    /**
     * Java runs these initializers after super(modelPart) returns and in declaration order, so the
     * inherited f_102810_ must already be set and torsoMuscle must stay declared above the sixteen
     * fields read from it. Each string must equal a child name added under torsoMuscle in
     * createBodyLayer.
     */
    private final ModelPart torsoMuscle = f_102810_.m_171324_("torsoMuscle");
    private final ModelPart pecR = torsoMuscle.m_171324_("pecR");
    private final ModelPart pecL = torsoMuscle.m_171324_("pecL");
    private final ModelPart pecCordR = torsoMuscle.m_171324_("pecCordR");
    private final ModelPart pecCordL = torsoMuscle.m_171324_("pecCordL");
    private final ModelPart absA = torsoMuscle.m_171324_("absA");
    private final ModelPart absB = torsoMuscle.m_171324_("absB");
    private final ModelPart absC = torsoMuscle.m_171324_("absC");
    private final ModelPart obliqueR = torsoMuscle.m_171324_("obliqueR");
    private final ModelPart obliqueL = torsoMuscle.m_171324_("obliqueL");
    private final ModelPart latR = torsoMuscle.m_171324_("latR");
    private final ModelPart latL = torsoMuscle.m_171324_("latL");
    private final ModelPart spineR = torsoMuscle.m_171324_("spineR");
    private final ModelPart spineL = torsoMuscle.m_171324_("spineL");
    private final ModelPart trapR = torsoMuscle.m_171324_("trapR");
    private final ModelPart trapL = torsoMuscle.m_171324_("trapL");
    private final ModelPart belt = torsoMuscle.m_171324_("belt");

    /**
     * f_102811_ must be the part holding rightFibre, which createBodyLayer places under right_arm;
     * rightFibre must be declared before the nine right-arm box fields read from it.
     */
    private final ModelPart rightFibre = f_102811_.m_171324_("rightFibre");
    private final ModelPart rfDelt = rightFibre.m_171324_("rfDelt");
    private final ModelPart rfDeltF = rightFibre.m_171324_("rfDeltF");
    private final ModelPart rfDeltB = rightFibre.m_171324_("rfDeltB");
    private final ModelPart rfBic = rightFibre.m_171324_("rfBic");
    private final ModelPart rfTri = rightFibre.m_171324_("rfTri");
    private final ModelPart rfOut = rightFibre.m_171324_("rfOut");
    private final ModelPart rfForeA = rightFibre.m_171324_("rfForeA");
    private final ModelPart rfForeB = rightFibre.m_171324_("rfForeB");
    private final ModelPart rfForeC = rightFibre.m_171324_("rfForeC");

    /**
     * Same pattern as rightFibre: f_102812_ must hold leftFibre, which createBodyLayer adds under
     * left_arm.
     */
    private final ModelPart leftFibre = f_102812_.m_171324_("leftFibre");
    private final ModelPart lfDelt = leftFibre.m_171324_("lfDelt");
    private final ModelPart lfDeltF = leftFibre.m_171324_("lfDeltF");
    private final ModelPart lfDeltB = leftFibre.m_171324_("lfDeltB");
    private final ModelPart lfBic = leftFibre.m_171324_("lfBic");
    private final ModelPart lfTri = leftFibre.m_171324_("lfTri");
    private final ModelPart lfOut = leftFibre.m_171324_("lfOut");
    private final ModelPart lfForeA = leftFibre.m_171324_("lfForeA");
    private final ModelPart lfForeB = leftFibre.m_171324_("lfForeB");
    private final ModelPart lfForeC = leftFibre.m_171324_("lfForeC");

    /**
     * f_102813_ must hold rightLegMuscle, added under right_leg in createBodyLayer, and this field
     * must stay above its eight children.
     */
    private final ModelPart rightLegMuscle = f_102813_.m_171324_("rightLegMuscle");
    private final ModelPart rLegQuad = rightLegMuscle.m_171324_("rLegQuad");
    private final ModelPart rLegHam = rightLegMuscle.m_171324_("rLegHam");
    private final ModelPart rLegAbd = rightLegMuscle.m_171324_("rLegAbd");
    private final ModelPart rLegAdd = rightLegMuscle.m_171324_("rLegAdd");
    private final ModelPart rLegKnee = rightLegMuscle.m_171324_("rLegKnee");
    private final ModelPart rLegCalf = rightLegMuscle.m_171324_("rLegCalf");
    private final ModelPart rLegShin = rightLegMuscle.m_171324_("rLegShin");
    private final ModelPart rLegCalfOut = rightLegMuscle.m_171324_("rLegCalfOut");

    /**
     * f_102814_ must hold leftLegMuscle, added under left_leg; the eight left-leg names mirror the
     * right-leg ones with an l prefix.
     */
    private final ModelPart leftLegMuscle = f_102814_.m_171324_("leftLegMuscle");
    private final ModelPart lLegQuad = leftLegMuscle.m_171324_("lLegQuad");
    private final ModelPart lLegHam = leftLegMuscle.m_171324_("lLegHam");
    private final ModelPart lLegAbd = leftLegMuscle.m_171324_("lLegAbd");
    private final ModelPart lLegAdd = leftLegMuscle.m_171324_("lLegAdd");
    private final ModelPart lLegKnee = leftLegMuscle.m_171324_("lLegKnee");
    private final ModelPart lLegCalf = leftLegMuscle.m_171324_("lLegCalf");
    private final ModelPart lLegShin = leftLegMuscle.m_171324_("lLegShin");
    private final ModelPart lLegCalfOut = leftLegMuscle.m_171324_("lLegCalfOut");

    /**
     * The tree passed in needs every name that createBodyLayer adds, because the field
     * initializers that run right after super look up each group and box by name.
     */
    public SujiSujiFullModel(ModelPart modelPart) {
        super(modelPart);
    }

    /**
     * Starts from the mesh HumanoidModel.m_170681_ returns, then puts a muscle group with zero
     * offset beneath each of body, right_arm, left_arm, right_leg and left_leg, so every box is
     * placed in the coordinates of its limb.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // body is added again with no boxes and a zero pose, so it contributes no geometry of its
        // own and torsoMuscle's children are placed from the body origin.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition torsoMuscle = body.m_171599_("torsoMuscle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Paired torso boxes share box size and mirror across x; pecR and pecL, for example, sit
        // at x -3.9 and 3.9 with last pose arguments 0.1222 and -0.1222.
        torsoMuscle.m_171599_("pecR", CubeListBuilder.m_171558_().m_171514_(17, 35).m_171488_(-1.7F, 0.0F, -1.6F, 3.4F, 4.8F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.9F, 0.9F, -2.5F, 0.0F, 0.0F, 0.1222F));
        // Left-side boxes, here and in every left group, call m_171480_() before the box and
        // m_171555_(false) after it; right-side boxes and the centred abs and belt boxes use
        // neither.
        torsoMuscle.m_171599_("pecL", CubeListBuilder.m_171558_().m_171514_(31, 35).m_171480_().m_171488_(-1.7F, 0.0F, -1.6F, 3.4F, 4.8F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.9F, 0.9F, -2.5F, 0.0F, 0.0F, -0.1222F));
        torsoMuscle.m_171599_("pecCordR", CubeListBuilder.m_171558_().m_171514_(68, 50).m_171488_(-0.8F, 0.0F, -0.7F, 1.6F, 3.6F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.2F, 1.2F, -3.4F, 0.0F, 0.0F, 0.2443F));
        torsoMuscle.m_171599_("pecCordL", CubeListBuilder.m_171558_().m_171514_(74, 50).m_171480_().m_171488_(-0.8F, 0.0F, -0.7F, 1.6F, 3.6F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.2F, 1.2F, -3.4F, 0.0F, 0.0F, -0.2443F));
        // The three abs boxes stack down the front: absA starts at y 5.0 with height 2.2, so absB
        // starts at 7.2, and absB's 2.2 height puts absC at 9.4, while widths shrink from 5.0 to
        // 4.6 to 4.0.
        torsoMuscle.m_171599_("absA", CubeListBuilder.m_171558_().m_171514_(80, 50).m_171488_(-2.5F, 0.0F, -0.8F, 5.0F, 2.2F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.0F, -2.0F));
        torsoMuscle.m_171599_("absB", CubeListBuilder.m_171558_().m_171514_(94, 50).m_171488_(-2.3F, 0.0F, -0.8F, 4.6F, 2.2F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.2F, -2.0F));
        torsoMuscle.m_171599_("absC", CubeListBuilder.m_171558_().m_171514_(107, 50).m_171488_(-2.0F, 0.0F, -0.8F, 4.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 9.4F, -2.0F));
        torsoMuscle.m_171599_("obliqueR", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.4F, 0.0F, -2.9F, 2.8F, 7.4F, 5.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.3F, 2.6F, 0.0F, 0.0F, 0.0F, -0.0698F));
        torsoMuscle.m_171599_("obliqueL", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-1.4F, 0.0F, -2.9F, 2.8F, 7.4F, 5.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.3F, 2.6F, 0.0F, 0.0F, 0.0F, 0.0698F));
        torsoMuscle.m_171599_("latR", CubeListBuilder.m_171558_().m_171514_(92, 14).m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 6.2F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.6F, 1.2F, 2.5F, 0.0F, 0.0F, 0.0873F));
        torsoMuscle.m_171599_("latL", CubeListBuilder.m_171558_().m_171514_(105, 14).m_171480_().m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 6.2F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.6F, 1.2F, 2.5F, 0.0F, 0.0F, -0.0873F));
        torsoMuscle.m_171599_("spineR", CubeListBuilder.m_171558_().m_171514_(36, 14).m_171488_(-1.3F, 0.0F, -1.1F, 2.6F, 8.0F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6F, 0.9F, 2.8F, 0.0F, 0.0F, 0.0349F));
        torsoMuscle.m_171599_("spineL", CubeListBuilder.m_171558_().m_171514_(46, 14).m_171480_().m_171488_(-1.3F, 0.0F, -1.1F, 2.6F, 8.0F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.6F, 0.9F, 2.8F, 0.0F, 0.0F, -0.0349F));
        torsoMuscle.m_171599_("trapR", CubeListBuilder.m_171558_().m_171514_(40, 43).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 2.8F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, 0.6F, 1.4F, 0.0F, 0.0F, 0.1047F));
        torsoMuscle.m_171599_("trapL", CubeListBuilder.m_171558_().m_171514_(54, 43).m_171480_().m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 2.8F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5F, 0.6F, 1.4F, 0.0F, 0.0F, -0.1047F));
        // belt is the widest torso box at 8.2, centred at x 0 with its top at y 10.8.
        torsoMuscle.m_171599_("belt", CubeListBuilder.m_171558_().m_171514_(93, 35).m_171488_(-4.1F, 0.0F, -2.5F, 8.2F, 1.4F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.8F, 0.0F));

        // right_arm and left_arm sit at x -5 and 5 with y 2, and the fibre groups under them have
        // a zero pose, so the arm's own pose carries every fibre box.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition rightFibre = right_arm.m_171599_("rightFibre", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // rfDelt starts at y -2.4, above the arm origin, while the lower boxes run down to rfForeC
        // starting at y 5.6.
        rightFibre.m_171599_("rfDelt", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171488_(-2.5F, 0.0F, -2.8F, 5.0F, 4.6F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, -2.4F, 0.0F, 0.0F, 0.0F, 0.1047F));
        // rfDeltF and rfDeltB sit at z -2.2 and 2.2 with fourth pose arguments of opposite sign,
        // 0.1571 and -0.1396.
        rightFibre.m_171599_("rfDeltF", CubeListBuilder.m_171558_().m_171514_(94, 43).m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -1.2F, -2.2F, 0.1571F, 0.0F, 0.0F));
        rightFibre.m_171599_("rfDeltB", CubeListBuilder.m_171558_().m_171514_(106, 43).m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.4F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -1.2F, 2.2F, -0.1396F, 0.0F, 0.0F));
        rightFibre.m_171599_("rfBic", CubeListBuilder.m_171558_().m_171514_(45, 35).m_171488_(-1.6F, 0.0F, -1.4F, 3.2F, 5.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 1.4F, -1.9F, 0.0873F, 0.0F, -0.0524F));
        rightFibre.m_171599_("rfTri", CubeListBuilder.m_171558_().m_171514_(78, 25).m_171488_(-1.7F, 0.0F, -1.5F, 3.4F, 5.4F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 1.2F, 1.9F, -0.0698F, 0.0F, 0.0698F));
        rightFibre.m_171599_("rfOut", CubeListBuilder.m_171558_().m_171514_(26, 25).m_171488_(-1.2F, 0.0F, -1.6F, 2.4F, 6.6F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.7F, 0.6F, -0.6F, 0.0F, 0.0F, 0.0524F));
        rightFibre.m_171599_("rfForeA", CubeListBuilder.m_171558_().m_171514_(24, 50).m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.4F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 5.4F, -1.6F, 0.0873F, 0.0F, -0.0524F));
        rightFibre.m_171599_("rfForeB", CubeListBuilder.m_171558_().m_171514_(35, 50).m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.6F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 5.2F, 1.5F, -0.0698F, 0.0F, 0.0349F));
        rightFibre.m_171599_("rfForeC", CubeListBuilder.m_171558_().m_171514_(57, 35).m_171488_(-1.0F, 0.0F, -1.8F, 2.0F, 4.0F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.5F, 5.6F, 0.0F));

        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition leftFibre = left_arm.m_171599_("leftFibre", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // lfDelt mirrors rfDelt: x 1.5 against -1.5 and last pose argument -0.1047 against 0.1047,
        // with an identical box.
        leftFibre.m_171599_("lfDelt", CubeListBuilder.m_171558_().m_171514_(94, 0).m_171480_().m_171488_(-2.5F, 0.0F, -2.8F, 5.0F, 4.6F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.5F, -2.4F, 0.0F, 0.0F, 0.0F, -0.1047F));
        leftFibre.m_171599_("lfDeltF", CubeListBuilder.m_171558_().m_171514_(0, 50).m_171480_().m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.2F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -1.2F, -2.2F, 0.1571F, 0.0F, 0.0F));
        leftFibre.m_171599_("lfDeltB", CubeListBuilder.m_171558_().m_171514_(12, 50).m_171480_().m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.4F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -1.2F, 2.2F, -0.1396F, 0.0F, 0.0F));
        leftFibre.m_171599_("lfBic", CubeListBuilder.m_171558_().m_171514_(69, 35).m_171480_().m_171488_(-1.6F, 0.0F, -1.4F, 3.2F, 5.0F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 1.4F, -1.9F, 0.0873F, 0.0F, 0.0524F));
        leftFibre.m_171599_("lfTri", CubeListBuilder.m_171558_().m_171514_(91, 25).m_171480_().m_171488_(-1.7F, 0.0F, -1.5F, 3.4F, 5.4F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 1.2F, 1.9F, -0.0698F, 0.0F, -0.0698F));
        leftFibre.m_171599_("lfOut", CubeListBuilder.m_171558_().m_171514_(38, 25).m_171480_().m_171488_(-1.2F, 0.0F, -1.6F, 2.4F, 6.6F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.7F, 0.6F, -0.6F, 0.0F, 0.0F, -0.0524F));
        leftFibre.m_171599_("lfForeA", CubeListBuilder.m_171558_().m_171514_(46, 50).m_171480_().m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.4F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 5.4F, -1.6F, 0.0873F, 0.0F, 0.0524F));
        leftFibre.m_171599_("lfForeB", CubeListBuilder.m_171558_().m_171514_(57, 50).m_171480_().m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.6F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 5.2F, 1.5F, -0.0698F, 0.0F, -0.0349F));
        leftFibre.m_171599_("lfForeC", CubeListBuilder.m_171558_().m_171514_(81, 35).m_171480_().m_171488_(-1.0F, 0.0F, -1.8F, 2.0F, 4.0F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.5F, 5.6F, 0.0F));

        // Legs sit at x -1.9 and 1.9 with y 12, ten units below the arm origins, and their muscle
        // groups again carry a zero pose.
        PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition rightLegMuscle = right_leg.m_171599_("rightLegMuscle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // rLegQuad and rLegHam sit in front at z -2.1 and behind at z 2.1, with fourth pose
        // arguments 0.0698 and -0.0698.
        rightLegMuscle.m_171599_("rLegQuad", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.5F, 0.0F, -1.8F, 5.0F, 6.8F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 0.3F, -2.1F, 0.0698F, 0.0F, 0.0F));
        rightLegMuscle.m_171599_("rLegHam", CubeListBuilder.m_171558_().m_171514_(56, 14).m_171488_(-2.6F, 0.0F, -1.8F, 5.2F, 6.4F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 0.5F, 2.1F, -0.0698F, 0.0F, 0.0F));
        rightLegMuscle.m_171599_("rLegAbd", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-1.6F, 0.0F, -2.8F, 3.2F, 7.4F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4F, 0.2F, 0.0F, 0.0F, 0.0F, -0.0524F));
        rightLegMuscle.m_171599_("rLegAdd", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-1.2F, 0.0F, -2.0F, 2.4F, 5.8F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.1F, 1.0F, 0.0F));
        // rLegKnee is a thin 1.6-high box starting at y 5.4, below the thigh boxes that start at
        // 0.2 to 1.0 and above the calf, shin and outer calf boxes that start at 6.2 to 6.4.
        rightLegMuscle.m_171599_("rLegKnee", CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-2.4F, 0.0F, -2.5F, 4.8F, 1.6F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.7F, 5.4F, -0.3F));
        rightLegMuscle.m_171599_("rLegCalf", CubeListBuilder.m_171558_().m_171514_(104, 25).m_171488_(-2.2F, 0.0F, -1.9F, 4.4F, 4.2F, 3.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.8F, 6.2F, 2.0F, -0.1047F, 0.0F, 0.0F));
        rightLegMuscle.m_171599_("rLegShin", CubeListBuilder.m_171558_().m_171514_(68, 43).m_171488_(-1.7F, 0.0F, -1.4F, 3.4F, 3.8F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.8F, 6.4F, -1.8F, 0.0524F, 0.0F, 0.0F));
        rightLegMuscle.m_171599_("rLegCalfOut", CubeListBuilder.m_171558_().m_171514_(50, 25).m_171488_(-1.3F, 0.0F, -2.2F, 2.6F, 3.8F, 4.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.8F, 6.4F, 0.2F));

        PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition leftLegMuscle = left_leg.m_171599_("leftLegMuscle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Same mirror rule as the arms: lLegQuad keeps rLegQuad's box and pose except for x 1.1
        // against -1.1 and its m_171514_ pair.
        leftLegMuscle.m_171599_("lLegQuad", CubeListBuilder.m_171558_().m_171514_(18, 14).m_171480_().m_171488_(-2.5F, 0.0F, -1.8F, 5.0F, 6.8F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 0.3F, -2.1F, 0.0698F, 0.0F, 0.0F));
        leftLegMuscle.m_171599_("lLegHam", CubeListBuilder.m_171558_().m_171514_(74, 14).m_171480_().m_171488_(-2.6F, 0.0F, -1.8F, 5.2F, 6.4F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 0.5F, 2.1F, -0.0698F, 0.0F, 0.0F));
        leftLegMuscle.m_171599_("lLegAbd", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171480_().m_171488_(-1.6F, 0.0F, -2.8F, 3.2F, 7.4F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.4F, 0.2F, 0.0F, 0.0F, 0.0F, 0.0524F));
        leftLegMuscle.m_171599_("lLegAdd", CubeListBuilder.m_171558_().m_171514_(13, 25).m_171480_().m_171488_(-1.2F, 0.0F, -2.0F, 2.4F, 5.8F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-1.1F, 1.0F, 0.0F));
        leftLegMuscle.m_171599_("lLegKnee", CubeListBuilder.m_171558_().m_171514_(20, 43).m_171480_().m_171488_(-2.4F, 0.0F, -2.5F, 4.8F, 1.6F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.7F, 5.4F, -0.3F));
        leftLegMuscle.m_171599_("lLegCalf", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171480_().m_171488_(-2.2F, 0.0F, -1.9F, 4.4F, 4.2F, 3.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.8F, 6.2F, 2.0F, -0.1047F, 0.0F, 0.0F));
        leftLegMuscle.m_171599_("lLegShin", CubeListBuilder.m_171558_().m_171514_(81, 43).m_171480_().m_171488_(-1.7F, 0.0F, -1.4F, 3.4F, 3.8F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.8F, 6.4F, -1.8F, 0.0524F, 0.0F, 0.0F));
        leftLegMuscle.m_171599_("lLegCalfOut", CubeListBuilder.m_171558_().m_171514_(64, 25).m_171480_().m_171488_(-1.3F, 0.0F, -2.2F, 2.6F, 3.8F, 4.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.8F, 6.4F, 0.2F));

        // The m_171514_ pairs used above reach at most 107 and 50, both under the 128 by 128
        // passed here.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The steps run in a fixed order: reset, inherited pose, scale computation, then
     * followAbility, and each step works on what the one before it left.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting comes first so that nothing it restores can overwrite the pose the inherited
        // call is about to set.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The 0.085 sets how fast breath changes with ageInTicks and the 0.022 sets its size;
        // breath feeds the upper scale in full and the lower scale at 70 percent.
        float breath = Mth.m_14089_(ageInTicks * 0.085F) * 0.022F;
        // swing stays 0 when f_102608_ is zero or negative, so then only breath and movement
        // change the scales.
        float swing = 0.0F;

        // Attack swing: quick rise over the first 22%, then a quadratic ease back down
        if (this.f_102608_ > 0.0F) {
            float attack = this.f_102608_;
            // Worked values: 0.11 gives 0.5 and 0.22 would give 1.0 on this branch; the other
            // branch also gives 1.0 at 0.22, so the curve has no jump where the branches meet.
            if (attack < 0.22F) {
                swing = attack / 0.22F;
            } else {
                // lift maps 0.22 to 1.0 onto 0 to 1; attack 0.61 gives lift 0.5 and swing 0.75,
                // and attack 1.0 gives swing 0. Values above 1.0 would push swing below zero.
                float lift = (attack - 0.22F) / 0.78F;
                swing = 1.0F - lift * lift;
            }
        }

        // A limbSwingAmount of 1.0 adds 0.05 to both scales; it is not clamped here, so larger
        // amounts enlarge the groups further.
        float movement = limbSwingAmount * 0.05F;
        // Upper groups get the full breath and a 0.13 swing weight; with breath 0, limbSwingAmount
        // 1 and swing 1 this is 1 + 0.05 + 0.13 = 1.18.
        float upperScale = 1.0F + breath + movement + 0.13F * swing;
        // Legs get 70 percent of breath and a 0.09 swing weight; the same inputs give 1 + 0.05 +
        // 0.09 = 1.14.
        float lowerScale = 1.0F + breath * 0.7F + movement + 0.09F * swing;

        // The factor goes only on the five group parts, never on the individual box fields, and
        // the torso and both arm groups share upperScale.
        this.torsoMuscle.f_233553_ = upperScale;
        this.torsoMuscle.f_233555_ = upperScale;
        this.rightFibre.f_233553_ = upperScale;
        this.rightFibre.f_233555_ = upperScale;
        this.leftFibre.f_233553_ = upperScale;
        this.leftFibre.f_233555_ = upperScale;
        // Both leg groups share lowerScale, so the left and right legs always get the same factor.
        this.rightLegMuscle.f_233553_ = lowerScale;
        this.rightLegMuscle.f_233555_ = lowerScale;
        this.leftLegMuscle.f_233553_ = lowerScale;
        this.leftLegMuscle.f_233555_ = lowerScale;

        // Runs last, after the factor fields are written, so whatever it changes on this model is
        // not overwritten by the code above within this call.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Draws only the five parts f_102810_ through f_102814_, each with identical light, overlay
     * and colour arguments, so all five share one tint and light level.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns whatever the chosen FirstPersonLimbs call returns; this method draws nothing by
     * itself.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer builder, int combinedLight, int combinedOverlay, float red, float green, float blue, float alpha, HumanoidArm hand, boolean skipMainHand) {
        // With skipMainHand set, the leg path is taken instead of the arm path, using getLeg for
        // the given hand and a true flag.
        if (skipMainHand) {
            return FirstPersonLimbs.leg(this.getLeg(hand), true, hand, poseStack, builder, combinedLight, combinedOverlay, red, green, blue, alpha);
        }

        // Otherwise the part from m_102851_ for that hand goes to keptArm with null as its second
        // argument.
        return FirstPersonLimbs.keptArm(this.m_102851_(hand), null, hand, poseStack, builder, combinedLight, combinedOverlay, red, green, blue, alpha);
    }

}
