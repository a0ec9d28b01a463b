/*
 * Defines a partial morph model that hangs muscle boxes on a humanoid part tree and animates the
 * two leg groups each frame. createBodyLayer builds the tree: under body, right_arm, left_arm,
 * right_leg and left_leg it adds one empty container at zero offset, and that container holds the
 * individual boxes. The constructor walks the baked root to keep a reference to every container
 * and box, using the same string names, so the two methods must stay in step. The per-frame update
 * derives one leg factor from time, limb swing and f_102608_ and writes it onto both leg
 * containers. The render method and the first-person hook then draw from the leg side.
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
 * Partial model (suji-suji lower): muscle-fibre overlay attached to the standard humanoid.
 * Only the legs are rendered; the leg muscles scale with breathing, gait and attack swing.
 */
public class SujiSujiLowerModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Key for this layer, built from namespace inofruits, path suji_suji_lower and layer name
     * main; every child name the constructor looks up is one that createBodyLayer defines.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inofruits", "suji_suji_lower"), "main");

    /**
     * Torso container and its sixteen boxes, all final and set once in the constructor; the shown
     * update code never writes to any of them.
     */
    private final ModelPart torsoMuscle;
    private final ModelPart pecR;
    private final ModelPart pecL;
    private final ModelPart pecCordR;
    private final ModelPart pecCordL;
    private final ModelPart absA;
    private final ModelPart absB;
    private final ModelPart absC;
    private final ModelPart obliqueR;
    private final ModelPart obliqueL;
    private final ModelPart latR;
    private final ModelPart latL;
    private final ModelPart spineR;
    private final ModelPart spineL;
    private final ModelPart trapR;
    private final ModelPart trapL;
    private final ModelPart belt;
    /**
     * Right-arm container and its nine boxes, resolved from f_102811_ in the constructor.
     */
    private final ModelPart rightFibre;
    private final ModelPart rfDelt;
    private final ModelPart rfDeltF;
    private final ModelPart rfDeltB;
    private final ModelPart rfBic;
    private final ModelPart rfTri;
    private final ModelPart rfOut;
    private final ModelPart rfForeA;
    private final ModelPart rfForeB;
    private final ModelPart rfForeC;
    /**
     * Left-arm container and its nine boxes, one for each right-arm box, resolved from f_102812_.
     */
    private final ModelPart leftFibre;
    private final ModelPart lfDelt;
    private final ModelPart lfDeltF;
    private final ModelPart lfDeltB;
    private final ModelPart lfBic;
    private final ModelPart lfTri;
    private final ModelPart lfOut;
    private final ModelPart lfForeA;
    private final ModelPart lfForeB;
    private final ModelPart lfForeC;
    /**
     * Right-leg container and its eight boxes; the container is the only part on this side whose
     * fields the update method writes each frame, so all eight boxes follow it together.
     */
    private final ModelPart rightLegMuscle;
    private final ModelPart rLegQuad;
    private final ModelPart rLegHam;
    private final ModelPart rLegAbd;
    private final ModelPart rLegAdd;
    private final ModelPart rLegKnee;
    private final ModelPart rLegCalf;
    private final ModelPart rLegShin;
    private final ModelPart rLegCalfOut;
    /**
     * Left-leg container and its eight boxes, written each frame with the same value as the
     * right-leg container.
     */
    private final ModelPart leftLegMuscle;
    private final ModelPart lLegQuad;
    private final ModelPart lLegHam;
    private final ModelPart lLegAbd;
    private final ModelPart lLegAdd;
    private final ModelPart lLegKnee;
    private final ModelPart lLegCalf;
    private final ModelPart lLegShin;
    private final ModelPart lLegCalfOut;

    /**
     * Resolves each container from its parent part and then each box from that container; every
     * string here must match a name given to m_171599_ in createBodyLayer one for one.
     */
    public SujiSujiLowerModel(ModelPart root) {
        // The inherited fields f_102810_ to f_102814_ are read only after super(root) has been
        // given the root.
        super(root);
        // f_102810_ is the parent that holds torsoMuscle, matching the body entry in
        // createBodyLayer; containers are fetched before their children because the children are
        // looked up through them.
        this.torsoMuscle = this.f_102810_.m_171324_("torsoMuscle");
        this.pecR = this.torsoMuscle.m_171324_("pecR");
        this.pecL = this.torsoMuscle.m_171324_("pecL");
        this.pecCordR = this.torsoMuscle.m_171324_("pecCordR");
        this.pecCordL = this.torsoMuscle.m_171324_("pecCordL");
        this.absA = this.torsoMuscle.m_171324_("absA");
        this.absB = this.torsoMuscle.m_171324_("absB");
        this.absC = this.torsoMuscle.m_171324_("absC");
        this.obliqueR = this.torsoMuscle.m_171324_("obliqueR");
        this.obliqueL = this.torsoMuscle.m_171324_("obliqueL");
        this.latR = this.torsoMuscle.m_171324_("latR");
        this.latL = this.torsoMuscle.m_171324_("latL");
        this.spineR = this.torsoMuscle.m_171324_("spineR");
        this.spineL = this.torsoMuscle.m_171324_("spineL");
        this.trapR = this.torsoMuscle.m_171324_("trapR");
        this.trapL = this.torsoMuscle.m_171324_("trapL");
        this.belt = this.torsoMuscle.m_171324_("belt");
        // f_102811_ holds rightFibre, matching the right_arm entry in createBodyLayer.
        this.rightFibre = this.f_102811_.m_171324_("rightFibre");
        this.rfDelt = this.rightFibre.m_171324_("rfDelt");
        this.rfDeltF = this.rightFibre.m_171324_("rfDeltF");
        this.rfDeltB = this.rightFibre.m_171324_("rfDeltB");
        this.rfBic = this.rightFibre.m_171324_("rfBic");
        this.rfTri = this.rightFibre.m_171324_("rfTri");
        this.rfOut = this.rightFibre.m_171324_("rfOut");
        this.rfForeA = this.rightFibre.m_171324_("rfForeA");
        this.rfForeB = this.rightFibre.m_171324_("rfForeB");
        this.rfForeC = this.rightFibre.m_171324_("rfForeC");
        // f_102812_ holds leftFibre, matching the left_arm entry.
        this.leftFibre = this.f_102812_.m_171324_("leftFibre");
        this.lfDelt = this.leftFibre.m_171324_("lfDelt");
        this.lfDeltF = this.leftFibre.m_171324_("lfDeltF");
        this.lfDeltB = this.leftFibre.m_171324_("lfDeltB");
        this.lfBic = this.leftFibre.m_171324_("lfBic");
        this.lfTri = this.leftFibre.m_171324_("lfTri");
        this.lfOut = this.leftFibre.m_171324_("lfOut");
        this.lfForeA = this.leftFibre.m_171324_("lfForeA");
        this.lfForeB = this.leftFibre.m_171324_("lfForeB");
        this.lfForeC = this.leftFibre.m_171324_("lfForeC");
        // f_102813_ holds rightLegMuscle, matching right_leg; it is also the first part drawn by
        // m_7695_.
        this.rightLegMuscle = this.f_102813_.m_171324_("rightLegMuscle");
        this.rLegQuad = this.rightLegMuscle.m_171324_("rLegQuad");
        this.rLegHam = this.rightLegMuscle.m_171324_("rLegHam");
        this.rLegAbd = this.rightLegMuscle.m_171324_("rLegAbd");
        this.rLegAdd = this.rightLegMuscle.m_171324_("rLegAdd");
        this.rLegKnee = this.rightLegMuscle.m_171324_("rLegKnee");
        this.rLegCalf = this.rightLegMuscle.m_171324_("rLegCalf");
        this.rLegShin = this.rightLegMuscle.m_171324_("rLegShin");
        this.rLegCalfOut = this.rightLegMuscle.m_171324_("rLegCalfOut");
        // f_102814_ holds leftLegMuscle, matching left_leg; it is the second part drawn by
        // m_7695_.
        this.leftLegMuscle = this.f_102814_.m_171324_("leftLegMuscle");
        this.lLegQuad = this.leftLegMuscle.m_171324_("lLegQuad");
        this.lLegHam = this.leftLegMuscle.m_171324_("lLegHam");
        this.lLegAbd = this.leftLegMuscle.m_171324_("lLegAbd");
        this.lLegAdd = this.leftLegMuscle.m_171324_("lLegAdd");
        this.lLegKnee = this.leftLegMuscle.m_171324_("lLegKnee");
        this.lLegCalf = this.leftLegMuscle.m_171324_("lLegCalf");
        this.lLegShin = this.leftLegMuscle.m_171324_("lLegShin");
        this.lLegCalfOut = this.leftLegMuscle.m_171324_("lLegCalfOut");
    }

    /**
     * Starts from the humanoid mesh and adds each of the five named parents with no boxes of its
     * own, each carrying one container and its muscle boxes.
     */
    public static LayerDefinition createBodyLayer() {
        // Base mesh comes from HumanoidModel.m_170681_ with CubeDeformation.f_171458_ and 0.0F;
        // the five entries below are then added to its root under their names.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // body sits at the origin with no cubes; torsoMuscle is its only child.
        PartDefinition partdefinition1 = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Empty container at zero offset: the boxes are placed relative to it, so a change to the
        // container moves or resizes the whole torso group as one.
        PartDefinition partdefinition2 = partdefinition1.m_171599_("torsoMuscle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // In each box the first three floats of m_171488_ are minus half of the next three in x
        // and z, so the box is centred on its pivot there; pecR gives -1.7 = -3.4 / 2 and -1.6 =
        // -3.2 / 2, while y runs from 0 down to 4.8.
        partdefinition2.m_171599_("pecR", CubeListBuilder.m_171558_().m_171514_(17, 35).m_171488_(-1.7F, 0.0F, -1.6F, 3.4F, 4.8F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.9F, 0.9F, -2.5F, 0.0F, 0.0F, 0.1222F));
        // Left counterpart of pecR: the same box numbers, x offset negated (3.9 against -3.9) and
        // z rotation negated, wrapped by m_171480_ before the box and m_171555_(false) after;
        // every left entry in this method follows that pattern.
        partdefinition2.m_171599_("pecL", CubeListBuilder.m_171558_().m_171514_(31, 35).m_171480_().m_171488_(-1.7F, 0.0F, -1.6F, 3.4F, 4.8F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.9F, 0.9F, -2.5F, 0.0F, 0.0F, -0.1222F));
        partdefinition2.m_171599_("pecCordR", CubeListBuilder.m_171558_().m_171514_(68, 50).m_171488_(-0.8F, 0.0F, -0.7F, 1.6F, 3.6F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.2F, 1.2F, -3.4F, 0.0F, 0.0F, 0.2443F));
        partdefinition2.m_171599_("pecCordL", CubeListBuilder.m_171558_().m_171514_(74, 50).m_171480_().m_171488_(-0.8F, 0.0F, -0.7F, 1.6F, 3.6F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.2F, 1.2F, -3.4F, 0.0F, 0.0F, -0.2443F));
        // absA, absB and absC stack downward at y 5.0, 7.2 and 9.4, each 2.2 apart; that matches
        // the 2.2 height of absA and absB, so the three meet without a gap while narrowing from
        // 5.0 to 4.6 to 4.0 wide.
        partdefinition2.m_171599_("absA", CubeListBuilder.m_171558_().m_171514_(80, 50).m_171488_(-2.5F, 0.0F, -0.8F, 5.0F, 2.2F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.0F, -2.0F));
        partdefinition2.m_171599_("absB", CubeListBuilder.m_171558_().m_171514_(94, 50).m_171488_(-2.3F, 0.0F, -0.8F, 4.6F, 2.2F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.2F, -2.0F));
        partdefinition2.m_171599_("absC", CubeListBuilder.m_171558_().m_171514_(107, 50).m_171488_(-2.0F, 0.0F, -0.8F, 4.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 9.4F, -2.0F));
        // The obliques are the largest torso boxes, 7.4 tall and 5.8 deep, placed at x ±4.3 at the
        // sides of the torso.
        partdefinition2.m_171599_("obliqueR", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.4F, 0.0F, -2.9F, 2.8F, 7.4F, 5.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.3F, 2.6F, 0.0F, 0.0F, 0.0F, -0.0698F));
        partdefinition2.m_171599_("obliqueL", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-1.4F, 0.0F, -2.9F, 2.8F, 7.4F, 5.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.3F, 2.6F, 0.0F, 0.0F, 0.0F, 0.0698F));
        partdefinition2.m_171599_("latR", CubeListBuilder.m_171558_().m_171514_(92, 14).m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 6.2F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.6F, 1.2F, 2.5F, 0.0F, 0.0F, 0.0873F));
        partdefinition2.m_171599_("latL", CubeListBuilder.m_171558_().m_171514_(105, 14).m_171480_().m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 6.2F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.6F, 1.2F, 2.5F, 0.0F, 0.0F, -0.0873F));
        // spineR and spineL sit at z 2.8, behind the lats at 2.5, and tilt by only ±0.0349 so they
        // stay nearly vertical along the back.
        partdefinition2.m_171599_("spineR", CubeListBuilder.m_171558_().m_171514_(36, 14).m_171488_(-1.3F, 0.0F, -1.1F, 2.6F, 8.0F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6F, 0.9F, 2.8F, 0.0F, 0.0F, 0.0349F));
        partdefinition2.m_171599_("spineL", CubeListBuilder.m_171558_().m_171514_(46, 14).m_171480_().m_171488_(-1.3F, 0.0F, -1.1F, 2.6F, 8.0F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.6F, 0.9F, 2.8F, 0.0F, 0.0F, -0.0349F));
        partdefinition2.m_171599_("trapR", CubeListBuilder.m_171558_().m_171514_(40, 43).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 2.8F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, 0.6F, 1.4F, 0.0F, 0.0F, 0.1047F));
        partdefinition2.m_171599_("trapL", CubeListBuilder.m_171558_().m_171514_(54, 43).m_171480_().m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 2.8F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5F, 0.6F, 1.4F, 0.0F, 0.0F, -0.1047F));
        // belt starts at y 10.8 and is 1.4 tall, ending at 12.2, which is the y of the leg pivots
        // defined below.
        partdefinition2.m_171599_("belt", CubeListBuilder.m_171558_().m_171514_(93, 35).m_171488_(-4.1F, 0.0F, -2.5F, 8.2F, 1.4F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.8F, 0.0F));
        // right_arm pivot is at (-5, 2, 0); every arm box offset below is measured from there.
        PartDefinition partdefinition3 = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition partdefinition4 = partdefinition3.m_171599_("rightFibre", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // rfDelt starts at y -2.4, above the arm pivot, so it rises over the shoulder joint rather
        // than hanging below it.
        partdefinition4.m_171599_("rfDelt", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171488_(-2.5F, 0.0F, -2.8F, 5.0F, 4.6F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, -2.4F, 0.0F, 0.0F, 0.0F, 0.1047F));
        partdefinition4.m_171599_("rfDeltF", CubeListBuilder.m_171558_().m_171514_(94, 43).m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.2F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -1.2F, -2.2F, 0.1571F, 0.0F, 0.0F));
        partdefinition4.m_171599_("rfDeltB", CubeListBuilder.m_171558_().m_171514_(106, 43).m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.4F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -1.2F, 2.2F, -0.1396F, 0.0F, 0.0F));
        partdefinition4.m_171599_("rfBic", CubeListBuilder.m_171558_().m_171514_(45, 35).m_171488_(-1.6F, 0.0F, -1.4F, 3.2F, 5.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 1.4F, -1.9F, 0.0873F, 0.0F, -0.0524F));
        partdefinition4.m_171599_("rfTri", CubeListBuilder.m_171558_().m_171514_(78, 25).m_171488_(-1.7F, 0.0F, -1.5F, 3.4F, 5.4F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 1.2F, 1.9F, -0.0698F, 0.0F, 0.0698F));
        partdefinition4.m_171599_("rfOut", CubeListBuilder.m_171558_().m_171514_(26, 25).m_171488_(-1.2F, 0.0F, -1.6F, 2.4F, 6.6F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.7F, 0.6F, -0.6F, 0.0F, 0.0F, 0.0524F));
        // Forearm boxes begin at y 5.2 to 5.6 while rfBic ends at 1.4 + 5.0 = 6.4, so the upper
        // and lower arm groups overlap slightly.
        partdefinition4.m_171599_("rfForeA", CubeListBuilder.m_171558_().m_171514_(24, 50).m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.4F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 5.4F, -1.6F, 0.0873F, 0.0F, -0.0524F));
        partdefinition4.m_171599_("rfForeB", CubeListBuilder.m_171558_().m_171514_(35, 50).m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.6F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 5.2F, 1.5F, -0.0698F, 0.0F, 0.0349F));
        partdefinition4.m_171599_("rfForeC", CubeListBuilder.m_171558_().m_171514_(57, 35).m_171488_(-1.0F, 0.0F, -1.8F, 2.0F, 4.0F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.5F, 5.6F, 0.0F));
        // left_arm pivot is at (5, 2, 0), the mirror of right_arm.
        PartDefinition partdefinition5 = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition partdefinition6 = partdefinition5.m_171599_("leftFibre", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition6.m_171599_("lfDelt", CubeListBuilder.m_171558_().m_171514_(94, 0).m_171480_().m_171488_(-2.5F, 0.0F, -2.8F, 5.0F, 4.6F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.5F, -2.4F, 0.0F, 0.0F, 0.0F, -0.1047F));
        partdefinition6.m_171599_("lfDeltF", CubeListBuilder.m_171558_().m_171514_(0, 50).m_171480_().m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.2F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -1.2F, -2.2F, 0.1571F, 0.0F, 0.0F));
        partdefinition6.m_171599_("lfDeltB", CubeListBuilder.m_171558_().m_171514_(12, 50).m_171480_().m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.4F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -1.2F, 2.2F, -0.1396F, 0.0F, 0.0F));
        partdefinition6.m_171599_("lfBic", CubeListBuilder.m_171558_().m_171514_(69, 35).m_171480_().m_171488_(-1.6F, 0.0F, -1.4F, 3.2F, 5.0F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 1.4F, -1.9F, 0.0873F, 0.0F, 0.0524F));
        partdefinition6.m_171599_("lfTri", CubeListBuilder.m_171558_().m_171514_(91, 25).m_171480_().m_171488_(-1.7F, 0.0F, -1.5F, 3.4F, 5.4F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 1.2F, 1.9F, -0.0698F, 0.0F, -0.0698F));
        partdefinition6.m_171599_("lfOut", CubeListBuilder.m_171558_().m_171514_(38, 25).m_171480_().m_171488_(-1.2F, 0.0F, -1.6F, 2.4F, 6.6F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.7F, 0.6F, -0.6F, 0.0F, 0.0F, -0.0524F));
        partdefinition6.m_171599_("lfForeA", CubeListBuilder.m_171558_().m_171514_(46, 50).m_171480_().m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.4F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 5.4F, -1.6F, 0.0873F, 0.0F, 0.0524F));
        partdefinition6.m_171599_("lfForeB", CubeListBuilder.m_171558_().m_171514_(57, 50).m_171480_().m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.6F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 5.2F, 1.5F, -0.0698F, 0.0F, -0.0349F));
        partdefinition6.m_171599_("lfForeC", CubeListBuilder.m_171558_().m_171514_(81, 35).m_171480_().m_171488_(-1.0F, 0.0F, -1.8F, 2.0F, 4.0F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.5F, 5.6F, 0.0F));
        // right_leg pivot is at (-1.9, 12, 0); the leg boxes hang down from there.
        PartDefinition partdefinition7 = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition partdefinition8 = partdefinition7.m_171599_("rightLegMuscle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // rLegQuad sits in front at z -2.1 tilted by +0.0698 and rLegHam behind at z 2.1 tilted by
        // -0.0698, so the pair leans apart symmetrically.
        partdefinition8.m_171599_("rLegQuad", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.5F, 0.0F, -1.8F, 5.0F, 6.8F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 0.3F, -2.1F, 0.0698F, 0.0F, 0.0F));
        partdefinition8.m_171599_("rLegHam", CubeListBuilder.m_171558_().m_171514_(56, 14).m_171488_(-2.6F, 0.0F, -1.8F, 5.2F, 6.4F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 0.5F, 2.1F, -0.0698F, 0.0F, 0.0F));
        partdefinition8.m_171599_("rLegAbd", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-1.6F, 0.0F, -2.8F, 3.2F, 7.4F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4F, 0.2F, 0.0F, 0.0F, 0.0F, -0.0524F));
        partdefinition8.m_171599_("rLegAdd", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-1.2F, 0.0F, -2.0F, 2.4F, 5.8F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.1F, 1.0F, 0.0F));
        // rLegKnee starts at y 5.4 and is 1.6 tall, ending at 7.0; rLegCalf and rLegShin start
        // inside that band at 6.2 and 6.4.
        partdefinition8.m_171599_("rLegKnee", CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-2.4F, 0.0F, -2.5F, 4.8F, 1.6F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.7F, 5.4F, -0.3F));
        partdefinition8.m_171599_("rLegCalf", CubeListBuilder.m_171558_().m_171514_(104, 25).m_171488_(-2.2F, 0.0F, -1.9F, 4.4F, 4.2F, 3.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.8F, 6.2F, 2.0F, -0.1047F, 0.0F, 0.0F));
        partdefinition8.m_171599_("rLegShin", CubeListBuilder.m_171558_().m_171514_(68, 43).m_171488_(-1.7F, 0.0F, -1.4F, 3.4F, 3.8F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.8F, 6.4F, -1.8F, 0.0524F, 0.0F, 0.0F));
        partdefinition8.m_171599_("rLegCalfOut", CubeListBuilder.m_171558_().m_171514_(50, 25).m_171488_(-1.3F, 0.0F, -2.2F, 2.6F, 3.8F, 4.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.8F, 6.4F, 0.2F));
        // left_leg pivot is at (1.9, 12, 0), the mirror of right_leg.
        PartDefinition partdefinition9 = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition partdefinition10 = partdefinition9.m_171599_("leftLegMuscle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition10.m_171599_("lLegQuad", CubeListBuilder.m_171558_().m_171514_(18, 14).m_171480_().m_171488_(-2.5F, 0.0F, -1.8F, 5.0F, 6.8F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 0.3F, -2.1F, 0.0698F, 0.0F, 0.0F));
        partdefinition10.m_171599_("lLegHam", CubeListBuilder.m_171558_().m_171514_(74, 14).m_171480_().m_171488_(-2.6F, 0.0F, -1.8F, 5.2F, 6.4F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 0.5F, 2.1F, -0.0698F, 0.0F, 0.0F));
        partdefinition10.m_171599_("lLegAbd", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171480_().m_171488_(-1.6F, 0.0F, -2.8F, 3.2F, 7.4F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.4F, 0.2F, 0.0F, 0.0F, 0.0F, 0.0524F));
        partdefinition10.m_171599_("lLegAdd", CubeListBuilder.m_171558_().m_171514_(13, 25).m_171480_().m_171488_(-1.2F, 0.0F, -2.0F, 2.4F, 5.8F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-1.1F, 1.0F, 0.0F));
        partdefinition10.m_171599_("lLegKnee", CubeListBuilder.m_171558_().m_171514_(20, 43).m_171480_().m_171488_(-2.4F, 0.0F, -2.5F, 4.8F, 1.6F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.7F, 5.4F, -0.3F));
        partdefinition10.m_171599_("lLegCalf", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171480_().m_171488_(-2.2F, 0.0F, -1.9F, 4.4F, 4.2F, 3.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.8F, 6.2F, 2.0F, -0.1047F, 0.0F, 0.0F));
        partdefinition10.m_171599_("lLegShin", CubeListBuilder.m_171558_().m_171514_(81, 43).m_171480_().m_171488_(-1.7F, 0.0F, -1.4F, 3.4F, 3.8F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.8F, 6.4F, -1.8F, 0.0524F, 0.0F, 0.0F));
        partdefinition10.m_171599_("lLegCalfOut", CubeListBuilder.m_171558_().m_171514_(64, 25).m_171480_().m_171488_(-1.3F, 0.0F, -2.2F, 2.6F, 3.8F, 4.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.8F, 6.4F, 0.2F));
        // The final two arguments, 128 and 128, apply to the whole layer and every part in it.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Per-frame pose update; the order of steps matters: reset, superclass update, leg factor,
     * then followAbility last.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs ahead of the superclass update and ahead of the leg factors written below.
        RendererHelper.resetModelToDefaultPivots(this);
        // The superclass update runs before the leg factor is written, so the values assigned
        // below are the ones left on the leg containers.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // breath is Mth.m_14089_ of ageInTicks * 0.085, scaled by 0.022, so it changes slowly with
        // age and stays small.
        float breath = Mth.m_14089_(ageInTicks * 0.085F) * 0.022F;
        float attack = 0.0F;
        // When f_102608_ is zero or below, attack stays 0 and adds nothing to the leg factor.
        if (this.f_102608_ > 0.0F) {
            float w = this.f_102608_;
            // Rising phase over the first 0.22 of the range, linear: w = 0.11 gives 0.5 and w =
            // 0.22 gives the peak 1.0.
            if (w < 0.22F) {
                attack = w / 0.22F;
            } else {
                // Falling phase: r goes from 0 to 1 as w goes from 0.22 to 1.0, and attack = 1 -
                // r²; w = 0.61 gives r = 0.5 and attack 0.75, and w = 1.0 gives 0.
                float r = (w - 0.22F) / 0.78F;
                attack = 1.0F - r * r;
            }
        }
        // Gait grows linearly with limbSwingAmount: an amount of 1.0 adds 0.05.
        float gait = limbSwingAmount * 0.05F;
        float s = 1.0F + breath + gait + 0.13F * attack;
        // Leg factor: 1 + 0.7 * breath + gait + 0.09 * attack; with breath 0, limbSwingAmount 1.0
        // and attack at its peak it is 1 + 0.05 + 0.09 = 1.14, and at rest it is 1 + 0.7 * breath.
        float leg = 1.0F + breath * 0.7F + gait + 0.09F * attack;
        // The same value goes into f_233553_ and f_233555_ on both leg containers, so both legs
        // change together and symmetrically; no other field of the containers is written here.
        this.rightLegMuscle.f_233553_ = leg;
        this.rightLegMuscle.f_233555_ = leg;
        this.leftLegMuscle.f_233553_ = leg;
        this.leftLegMuscle.f_233555_ = leg;
        // Called last, after the leg factors are assigned, with the same entity and animation
        // arguments this method received.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Draws only f_102813_ and f_102814_, the parents of rightLegMuscle and leftLegMuscle, passing
     * every argument through unchanged.
     */
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        // Right leg first, then left, both with the same pose stack, consumer, light, overlay and
        // colour.
        f_102813_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        f_102814_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }

    /**
     * useLeg chooses between the leg path and the arm path; the boolean from whichever
     * FirstPersonLimbs call runs is returned as is.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean useLeg) {
        if (useLeg) {
            // Leg path: passes getLeg(arm) with true, along with the arm and the draw state.
            return FirstPersonLimbs.leg(getLeg(arm), true, arm, poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        }
        // Arm path: keptArm receives null for its first two arguments, plus the same arm and draw
        // state as the leg path.
        return FirstPersonLimbs.keptArm(null, null, arm, poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
