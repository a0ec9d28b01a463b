/*
 * Builds and animates a costume of small boxes laid over a humanoid model. createBodyLayer starts
 * from the humanoid mesh and hangs three groups of boxes on it: wataCore under body with 28 boxes,
 * and rightWata and leftWata under the two arms with 25 boxes each. The field initializers then
 * look up each of those parts by the same string names, so a name changed in one place must be
 * changed in the other. On each animation call the model resets pivots, runs the parent animation,
 * writes x and y scales onto the three group parts from age, limb swing and attack progress, and
 * then hands off to PartialMorphAnimations.followAbility. Drawing covers only the body and the two
 * arms, and first-person drawing is handed to FirstPersonLimbs.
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
 * Generic over the living entity being drawn; f_102810_, f_102811_ and f_102812_ are inherited,
 * since they are reached through this without being declared here.
 */
public class WataYoroiModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    /**
     * Identifies this model's layer by the namespace inofruits, the path wata_yoroi and the layer
     * name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "wata_yoroi"), "main");

    /**
     * Field initializers run in declaration order, right after the superclass constructor returns,
     * so f_102810_ is already set when wataCore is resolved here. wataCore must be resolved before
     * the children below, which read from it. The string must equal the name wataCore is given in
     * createBodyLayer.
     */
    private final ModelPart wataCore = this.f_102810_.m_171324_("wataCore");
    /**
     * These nine children of wataCore sit at fixed heights: capR, capL and capC at y 1.95 to 2.1,
     * coreF, coreB and the two flanks at 5.2 to 5.4, and hemF and hemB at 9.8. Because they hang
     * under wataCore, the scales written to wataCore during animation stretch them as one group.
     */
    private final ModelPart capR = this.wataCore.m_171324_("capR");
    private final ModelPart capL = this.wataCore.m_171324_("capL");
    private final ModelPart capC = this.wataCore.m_171324_("capC");
    private final ModelPart coreF = this.wataCore.m_171324_("coreF");
    private final ModelPart coreB = this.wataCore.m_171324_("coreB");
    private final ModelPart flankR = this.wataCore.m_171324_("flankR");
    private final ModelPart flankL = this.wataCore.m_171324_("flankL");
    private final ModelPart hemF = this.wataCore.m_171324_("hemF");
    private final ModelPart hemB = this.wataCore.m_171324_("hemB");
    /**
     * ra0 to ra9 form a row of ten near-cube boxes, all at y 3.33, whose indices walk once around
     * the group in x and z.
     */
    private final ModelPart ra0 = this.wataCore.m_171324_("ra0");
    private final ModelPart ra1 = this.wataCore.m_171324_("ra1");
    private final ModelPart ra2 = this.wataCore.m_171324_("ra2");
    private final ModelPart ra3 = this.wataCore.m_171324_("ra3");
    private final ModelPart ra4 = this.wataCore.m_171324_("ra4");
    private final ModelPart ra5 = this.wataCore.m_171324_("ra5");
    private final ModelPart ra6 = this.wataCore.m_171324_("ra6");
    private final ModelPart ra7 = this.wataCore.m_171324_("ra7");
    private final ModelPart ra8 = this.wataCore.m_171324_("ra8");
    private final ModelPart ra9 = this.wataCore.m_171324_("ra9");
    /**
     * rb0 to rb8 form a second row of nine boxes, all at y 7.14, again ordered around the group.
     */
    private final ModelPart rb0 = this.wataCore.m_171324_("rb0");
    private final ModelPart rb1 = this.wataCore.m_171324_("rb1");
    private final ModelPart rb2 = this.wataCore.m_171324_("rb2");
    private final ModelPart rb3 = this.wataCore.m_171324_("rb3");
    private final ModelPart rb4 = this.wataCore.m_171324_("rb4");
    private final ModelPart rb5 = this.wataCore.m_171324_("rb5");
    private final ModelPart rb6 = this.wataCore.m_171324_("rb6");
    private final ModelPart rb7 = this.wataCore.m_171324_("rb7");
    private final ModelPart rb8 = this.wataCore.m_171324_("rb8");

    /**
     * Resolved from f_102811_, the same part the right_arm definition feeds. In this class it is
     * the only part of the right-arm group whose scale is changed during animation, and its
     * children below follow that scale.
     */
    private final ModelPart rightWata = this.f_102811_.m_171324_("rightWata");
    /**
     * rcp0 to rcp8 are nine boxes at y 0.42 within rightWata.
     */
    private final ModelPart rcp0 = this.rightWata.m_171324_("rcp0");
    private final ModelPart rcp1 = this.rightWata.m_171324_("rcp1");
    private final ModelPart rcp2 = this.rightWata.m_171324_("rcp2");
    private final ModelPart rcp3 = this.rightWata.m_171324_("rcp3");
    private final ModelPart rcp4 = this.rightWata.m_171324_("rcp4");
    private final ModelPart rcp5 = this.rightWata.m_171324_("rcp5");
    private final ModelPart rcp6 = this.rightWata.m_171324_("rcp6");
    private final ModelPart rcp7 = this.rightWata.m_171324_("rcp7");
    private final ModelPart rcp8 = this.rightWata.m_171324_("rcp8");
    /**
     * rcq0 to rcq7 are eight boxes at y 3.43.
     */
    private final ModelPart rcq0 = this.rightWata.m_171324_("rcq0");
    private final ModelPart rcq1 = this.rightWata.m_171324_("rcq1");
    private final ModelPart rcq2 = this.rightWata.m_171324_("rcq2");
    private final ModelPart rcq3 = this.rightWata.m_171324_("rcq3");
    private final ModelPart rcq4 = this.rightWata.m_171324_("rcq4");
    private final ModelPart rcq5 = this.rightWata.m_171324_("rcq5");
    private final ModelPart rcq6 = this.rightWata.m_171324_("rcq6");
    private final ModelPart rcq7 = this.rightWata.m_171324_("rcq7");
    /**
     * rcf0 to rcf7 are eight boxes at y 6.31.
     */
    private final ModelPart rcf0 = this.rightWata.m_171324_("rcf0");
    private final ModelPart rcf1 = this.rightWata.m_171324_("rcf1");
    private final ModelPart rcf2 = this.rightWata.m_171324_("rcf2");
    private final ModelPart rcf3 = this.rightWata.m_171324_("rcf3");
    private final ModelPart rcf4 = this.rightWata.m_171324_("rcf4");
    private final ModelPart rcf5 = this.rightWata.m_171324_("rcf5");
    private final ModelPart rcf6 = this.rightWata.m_171324_("rcf6");
    private final ModelPart rcf7 = this.rightWata.m_171324_("rcf7");

    /**
     * The left group mirrors the right one. It is resolved from f_102812_ and its 25 children are
     * looked up by the names declared under leftWata in createBodyLayer.
     */
    private final ModelPart leftWata = this.f_102812_.m_171324_("leftWata");
    /**
     * lcp0 to lcp8 are nine boxes at y 0.34.
     */
    private final ModelPart lcp0 = this.leftWata.m_171324_("lcp0");
    private final ModelPart lcp1 = this.leftWata.m_171324_("lcp1");
    private final ModelPart lcp2 = this.leftWata.m_171324_("lcp2");
    private final ModelPart lcp3 = this.leftWata.m_171324_("lcp3");
    private final ModelPart lcp4 = this.leftWata.m_171324_("lcp4");
    private final ModelPart lcp5 = this.leftWata.m_171324_("lcp5");
    private final ModelPart lcp6 = this.leftWata.m_171324_("lcp6");
    private final ModelPart lcp7 = this.leftWata.m_171324_("lcp7");
    private final ModelPart lcp8 = this.leftWata.m_171324_("lcp8");
    /**
     * lcq0 to lcq7 are eight boxes at y 3.35.
     */
    private final ModelPart lcq0 = this.leftWata.m_171324_("lcq0");
    private final ModelPart lcq1 = this.leftWata.m_171324_("lcq1");
    private final ModelPart lcq2 = this.leftWata.m_171324_("lcq2");
    private final ModelPart lcq3 = this.leftWata.m_171324_("lcq3");
    private final ModelPart lcq4 = this.leftWata.m_171324_("lcq4");
    private final ModelPart lcq5 = this.leftWata.m_171324_("lcq5");
    private final ModelPart lcq6 = this.leftWata.m_171324_("lcq6");
    private final ModelPart lcq7 = this.leftWata.m_171324_("lcq7");
    /**
     * lcf0 to lcf7 are eight boxes at y 6.24.
     */
    private final ModelPart lcf0 = this.leftWata.m_171324_("lcf0");
    private final ModelPart lcf1 = this.leftWata.m_171324_("lcf1");
    private final ModelPart lcf2 = this.leftWata.m_171324_("lcf2");
    private final ModelPart lcf3 = this.leftWata.m_171324_("lcf3");
    private final ModelPart lcf4 = this.leftWata.m_171324_("lcf4");
    private final ModelPart lcf5 = this.leftWata.m_171324_("lcf5");
    private final ModelPart lcf6 = this.leftWata.m_171324_("lcf6");
    private final ModelPart lcf7 = this.leftWata.m_171324_("lcf7");

    /**
     * The lookups in the field initializers above run immediately after this call returns. They
     * can only succeed if the parts they read from contain every name that createBodyLayer
     * declares.
     */
    public WataYoroiModel(ModelPart root)
    {
        // Must stay the first statement. Java requires it, and the field initializers depend on
        // the inherited parts it sets up.
        super(root);
    }

    /**
     * Static, and reads no model state, so it can run before any instance exists. It builds the
     * humanoid mesh, adds the three groups of boxes and packages the result. Any box added here
     * must also get a matching field lookup if animation code needs to reach it by field.
     */
    public static LayerDefinition createBodyLayer()
    {
        // Starts from the humanoid mesh built with the shown deformation constant and a 0.0F
        // offset. The root of that mesh is then taken so the body and arm definitions can be
        // declared on it.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // body is declared again on the root with no boxes, at zero offset, and wataCore is
        // chained onto it, also at zero offset, so wataCore shares body's origin. The local
        // wataCore holds that child definition, and every call up to rb8 adds to it.
        PartDefinition wataCore = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("wataCore", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each call adds one named child holding a single box. It gives an integer pair, a box
        // corner and size, then a position inside wataCore and three rotations. Throughout this
        // method the corner is about minus half the size on each axis (here -1.9922 against
        // 3.9844), so each box is centred on its own pivot and its rotation turns it in place.
        wataCore.m_171599_("capR", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-1.9922F, -1.7323F, -3.8977F, 3.9844F, 3.4647F, 7.7955F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.8F, 1.95F, 0.0F, -0.0698F, 0.0F, 0.0F));
        wataCore.m_171599_("capL", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171480_().m_171488_(-2.2134F, -1.9247F, -4.3306F, 4.4268F, 3.8494F, 8.6612F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.8F, 1.95F, 0.0F, 0.0175F, 0.0F, 0.0F));
        wataCore.m_171599_("capC", CubeListBuilder.m_171558_().m_171514_(65, 0).m_171488_(-2.7191F, -1.9034F, -3.8068F, 5.4382F, 3.8068F, 7.6135F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0524F, 0.0F, 0.0F));
        // coreF and coreB sit in front of and behind the centre (z -2.7 and 2.9) and both tilt
        // 0.0698 on the third rotation axis. No rotation value in this method is larger than
        // 0.0873 in magnitude, so every piece is only slightly tilted.
        wataCore.m_171599_("coreF", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-3.732F, -3.1612F, -1.9318F, 7.4639F, 6.3224F, 3.8637F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.2F, -2.7F, -0.0873F, 0.0F, 0.0698F));
        wataCore.m_171599_("coreB", CubeListBuilder.m_171558_().m_171514_(23, 15).m_171488_(-3.8873F, -3.4757F, -1.8293F, 7.7746F, 6.9515F, 3.6587F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.4F, 2.9F, 0.0349F, 0.0F, 0.0698F));
        wataCore.m_171599_("flankR", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.874F, -3.4961F, -3.7583F, 1.748F, 6.9921F, 7.5166F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.3F, 5.4F, 0.0F, -0.0349F, 0.0F, 0.0349F));
        wataCore.m_171599_("flankL", CubeListBuilder.m_171558_().m_171514_(19, 0).m_171480_().m_171488_(-0.8721F, -3.4884F, -3.75F, 1.7442F, 6.9768F, 7.5001F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.3F, 5.4F, 0.0F, 0.0524F, 0.0F, -0.0349F));
        // hemF and hemB are the lowest pieces of the core group at y 9.8, and they share the same
        // -0.0873 turn on the second axis.
        wataCore.m_171599_("hemF", CubeListBuilder.m_171558_().m_171514_(57, 41).m_171488_(-3.2192F, -1.1556F, -1.4858F, 6.4385F, 2.3112F, 2.9716F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.8F, -2.5F, 0.0349F, -0.0873F, 0.0F));
        wataCore.m_171599_("hemB", CubeListBuilder.m_171558_().m_171514_(76, 41).m_171488_(-3.1172F, -1.1484F, -1.3945F, 6.2344F, 2.2969F, 2.7891F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.8F, 2.7F, -0.0349F, -0.0873F, 0.0F));
        // The ra positions trace a loop in x and z at y 3.33. ra0 is at (2.19, 0.90), ra2 at
        // (0.01, 2.95), ra4 at (-2.18, 0.92), ra7 at (-0.01, -2.95) and ra9 at (2.18, -0.92), so
        // consecutive indices are neighbours around the group.
        wataCore.m_171599_("ra0", CubeListBuilder.m_171558_().m_171514_(13, 48).m_171480_().m_171488_(-1.4273F, -1.5601F, -1.4273F, 2.8547F, 3.1203F, 2.8547F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.1904F, 3.33F, 0.8999F, 0.0F, 0.0175F, -0.0175F));
        wataCore.m_171599_("ra1", CubeListBuilder.m_171558_().m_171514_(65, 34).m_171480_().m_171488_(-1.4574F, -1.5853F, -1.4574F, 2.9147F, 3.1705F, 2.9147F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.3596F, 3.33F, 2.3794F, 0.0F, 0.0F, -0.0175F));
        wataCore.m_171599_("ra2", CubeListBuilder.m_171558_().m_171514_(25, 48).m_171488_(-1.4387F, -1.5574F, -1.4387F, 2.8774F, 3.1148F, 2.8774F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0096F, 3.33F, 2.95F, 0.0F, 0.0175F, 0.0175F));
        wataCore.m_171599_("ra3", CubeListBuilder.m_171558_().m_171514_(37, 48).m_171488_(-1.4211F, -1.531F, -1.4211F, 2.8422F, 3.0619F, 2.8422F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3442F, 3.33F, 2.3938F, 0.0F, 0.0349F, 0.0175F));
        wataCore.m_171599_("ra4", CubeListBuilder.m_171558_().m_171514_(49, 48).m_171488_(-1.4044F, -1.5058F, -1.4044F, 2.8089F, 3.0115F, 2.8089F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.1845F, 3.33F, 0.9233F, 0.0F, 0.0524F, 0.0175F));
        wataCore.m_171599_("ra5", CubeListBuilder.m_171558_().m_171514_(61, 48).m_171488_(-1.3887F, -1.4818F, -1.3887F, 2.7774F, 2.9636F, 2.7774F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.1904F, 3.33F, -0.8999F, 0.0F, 0.0698F, 0.0175F));
        wataCore.m_171599_("ra6", CubeListBuilder.m_171558_().m_171514_(84, 60).m_171488_(-1.3739F, -1.4589F, -1.3739F, 2.7477F, 2.9179F, 2.7477F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3596F, 3.33F, -2.3794F, 0.0F, 0.0873F, 0.0175F));
        wataCore.m_171599_("ra7", CubeListBuilder.m_171558_().m_171514_(73, 48).m_171488_(-1.3792F, -1.4576F, -1.3792F, 2.7584F, 2.9153F, 2.7584F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0096F, 3.33F, -2.95F, 0.0F, -0.0873F, 0.0175F));
        wataCore.m_171599_("ra8", CubeListBuilder.m_171558_().m_171514_(85, 48).m_171480_().m_171488_(-1.405F, -1.4778F, -1.405F, 2.8099F, 2.9557F, 2.8099F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.3442F, 3.33F, -2.3938F, 0.0F, 0.0698F, -0.0175F));
        wataCore.m_171599_("ra9", CubeListBuilder.m_171558_().m_171514_(97, 48).m_171480_().m_171488_(-1.432F, -1.4991F, -1.432F, 2.8639F, 2.9982F, 2.8639F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.1845F, 3.33F, -0.9233F, 0.0F, 0.0524F, -0.0175F));
        // The rb row loops the same way at y 7.14, from rb0 at (1.30, 2.26) through rb4 at (-1.83,
        // -1.56) to rb8 at (2.14, 0.67). With nine pieces instead of ten, the steps between them
        // are wider.
        wataCore.m_171599_("rb0", CubeListBuilder.m_171558_().m_171514_(109, 48).m_171480_().m_171488_(-1.3926F, -1.3275F, -1.3926F, 2.7852F, 2.655F, 2.7852F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.2975F, 7.14F, 2.2612F, -0.0349F, -0.0873F, 0.0F));
        wataCore.m_171599_("rb1", CubeListBuilder.m_171558_().m_171514_(0, 54).m_171488_(-1.418F, -1.3457F, -1.418F, 2.8361F, 2.6914F, 2.8361F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.148F, 7.14F, 2.7937F, -0.0175F, 0.0873F, 0.0F));
        wataCore.m_171599_("rb2", CubeListBuilder.m_171558_().m_171514_(12, 54).m_171488_(-1.4444F, -1.3646F, -1.4444F, 2.8888F, 2.7293F, 2.8888F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5243F, 7.14F, 2.019F, 0.0F, 0.0873F, 0.0F));
        wataCore.m_171599_("rb3", CubeListBuilder.m_171558_().m_171514_(24, 54).m_171488_(-1.428F, -1.3432F, -1.428F, 2.8561F, 2.6864F, 2.8561F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.1874F, 7.14F, 0.2996F, 0.0175F, 0.0873F, 0.0F));
        wataCore.m_171599_("rb4", CubeListBuilder.m_171558_().m_171514_(36, 54).m_171488_(-1.4127F, -1.3229F, -1.4127F, 2.8254F, 2.6458F, 2.8254F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8269F, 7.14F, -1.56F, 0.0349F, 0.0873F, 0.0F));
        wataCore.m_171599_("rb5", CubeListBuilder.m_171558_().m_171514_(48, 54).m_171488_(-1.3984F, -1.3037F, -1.3984F, 2.7968F, 2.6074F, 2.7968F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.6116F, 7.14F, -2.6896F, 0.0524F, 0.0873F, 0.0F));
        wataCore.m_171599_("rb6", CubeListBuilder.m_171558_().m_171514_(60, 54).m_171480_().m_171488_(-1.385F, -1.2855F, -1.385F, 2.77F, 2.5711F, 2.77F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.8898F, 7.14F, -2.5607F, 0.0698F, -0.0873F, 0.0F));
        wataCore.m_171599_("rb7", CubeListBuilder.m_171558_().m_171514_(95, 60).m_171480_().m_171488_(-1.3725F, -1.2684F, -1.3725F, 2.745F, 2.5367F, 2.745F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.975F, 7.14F, -1.2337F, 0.0873F, -0.0873F, 0.0F));
        wataCore.m_171599_("rb8", CubeListBuilder.m_171558_().m_171514_(72, 54).m_171480_().m_171488_(-1.3776F, -1.2675F, -1.3776F, 2.7551F, 2.5349F, 2.7551F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.136F, 7.14F, 0.6706F, -0.0873F, 0.0873F, 0.0F));

        // right_arm is declared again with no boxes at (-5, 2, 0), and rightWata is chained onto
        // it at the arm's origin. The local named rightArm actually holds the rightWata
        // definition, so every call below attaches to rightWata, which matches the field lookups
        // that read these names from rightWata.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
                .m_171599_("rightWata", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Every rcp, rcq and rcf box has a negative x. Each row sweeps half a loop on that side
        // from z about -1.5 to about 1.5: rcp0 is at (-1.1, -1.52), rcp4 at (-2.7, 0) and rcp8 at
        // (-1.1, 1.52).
        rightArm.m_171599_("rcp0", CubeListBuilder.m_171558_().m_171514_(46, 15).m_171488_(-1.6128F, -2.1542F, -1.6128F, 3.2256F, 4.3084F, 3.2256F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 0.42F, -1.52F, 0.0F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp1", CubeListBuilder.m_171558_().m_171514_(59, 15).m_171488_(-1.5836F, -2.1052F, -1.5836F, 3.1672F, 4.2105F, 3.1672F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7123F, 0.42F, -1.4043F, 0.0175F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp2", CubeListBuilder.m_171558_().m_171514_(72, 15).m_171488_(-1.5564F, -2.0594F, -1.5564F, 3.1129F, 4.1187F, 3.1129F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2314F, 0.42F, -1.0748F, 0.0349F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp3", CubeListBuilder.m_171558_().m_171514_(85, 15).m_171488_(-1.5311F, -2.0163F, -1.5311F, 3.0623F, 4.0327F, 3.0623F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5782F, 0.42F, -0.5817F, 0.0524F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp4", CubeListBuilder.m_171558_().m_171514_(108, 26).m_171488_(-1.5075F, -1.9759F, -1.5075F, 3.0151F, 3.9519F, 3.0151F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.7F, 0.42F, 0.0F, 0.0698F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp5", CubeListBuilder.m_171558_().m_171514_(77, 34).m_171488_(-1.4855F, -1.938F, -1.4855F, 2.971F, 3.876F, 2.971F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5782F, 0.42F, 0.5817F, 0.0873F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp6", CubeListBuilder.m_171558_().m_171514_(89, 34).m_171488_(-1.4917F, -1.937F, -1.4917F, 2.9834F, 3.874F, 2.9834F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2314F, 0.42F, 1.0748F, -0.0873F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp7", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171488_(-1.5261F, -1.9724F, -1.5261F, 3.0522F, 3.9448F, 3.0522F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7123F, 0.42F, 1.4043F, -0.0698F, 0.0349F, 0.0F));
        rightArm.m_171599_("rcp8", CubeListBuilder.m_171558_().m_171514_(98, 15).m_171488_(-1.562F, -2.0094F, -1.562F, 3.124F, 4.0189F, 3.124F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 0.42F, 1.52F, -0.0524F, 0.0349F, 0.0F));
        // The middle row, at y 3.43, shares a -0.0873 turn on the second rotation axis. Its
        // first-axis tilt steps by about 0.0175 per index, from -0.0175 up to 0.0873, and then
        // jumps to -0.0873 for rcq7.
        rightArm.m_171599_("rcq0", CubeListBuilder.m_171558_().m_171514_(13, 34).m_171488_(-1.598F, -1.4939F, -1.598F, 3.196F, 2.9878F, 3.196F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3088F, 3.43F, -1.4111F, -0.0175F, -0.0873F, 0.0F));
        rightArm.m_171599_("rcq1", CubeListBuilder.m_171558_().m_171514_(94, 26).m_171488_(-1.6272F, -1.5146F, -1.6272F, 3.2545F, 3.0291F, 3.2545F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9201F, 3.43F, -1.1932F, 0.0F, -0.0873F, 0.0F));
        rightArm.m_171599_("rcq2", CubeListBuilder.m_171558_().m_171514_(26, 34).m_171488_(-1.609F, -1.4911F, -1.609F, 3.218F, 2.9822F, 3.218F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.376F, 3.43F, -0.7491F, 0.0175F, -0.0873F, 0.0F));
        rightArm.m_171599_("rcq3", CubeListBuilder.m_171558_().m_171514_(39, 34).m_171488_(-1.5919F, -1.4689F, -1.5919F, 3.1839F, 2.9377F, 3.1839F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5901F, 3.43F, -0.1631F, 0.0349F, -0.0873F, 0.0F));
        rightArm.m_171599_("rcq4", CubeListBuilder.m_171558_().m_171514_(52, 34).m_171488_(-1.576F, -1.4478F, -1.576F, 3.152F, 2.8957F, 3.152F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5219F, 3.43F, 0.4538F, 0.0524F, -0.0873F, 0.0F));
        rightArm.m_171599_("rcq5", CubeListBuilder.m_171558_().m_171514_(95, 41).m_171488_(-1.5611F, -1.4279F, -1.5611F, 3.1221F, 2.8559F, 3.1221F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.1842F, 3.43F, 0.9848F, 0.0698F, -0.0873F, 0.0F));
        rightArm.m_171599_("rcq6", CubeListBuilder.m_171558_().m_171514_(108, 41).m_171488_(-1.5471F, -1.4091F, -1.5471F, 3.0943F, 2.8181F, 3.0943F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.641F, 3.43F, 1.3291F, 0.0873F, -0.0873F, 0.0F));
        rightArm.m_171599_("rcq7", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-1.5527F, -1.4081F, -1.5527F, 3.1054F, 2.8161F, 3.1054F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9954F, 3.43F, 1.4215F, -0.0873F, -0.0873F, 0.0F));
        // The lowest row, at y 6.31, shares a 0.0873 tilt on the third axis. Its boxes shrink
        // slightly along the row, from 2.87 wide at rcf1 to about 2.69 at rcf6 and rcf7.
        rightArm.m_171599_("rcf0", CubeListBuilder.m_171558_().m_171514_(84, 54).m_171488_(-1.4057F, -1.298F, -1.4057F, 2.8113F, 2.596F, 2.8113F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9919F, 6.31F, -1.4689F, -0.0175F, 0.0F, 0.0873F));
        rightArm.m_171599_("rcf1", CubeListBuilder.m_171558_().m_171514_(96, 54).m_171488_(-1.4347F, -1.3184F, -1.4347F, 2.8695F, 2.6368F, 2.8695F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6591F, 6.31F, -1.3734F, 0.0F, 0.0F, 0.0873F));
        rightArm.m_171599_("rcf2", CubeListBuilder.m_171558_().m_171514_(108, 54).m_171488_(-1.4153F, -1.2942F, -1.4153F, 2.8306F, 2.5884F, 2.8306F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2203F, 6.31F, -1.0176F, 0.0175F, 0.0F, 0.0873F));
        rightArm.m_171599_("rcf3", CubeListBuilder.m_171558_().m_171514_(0, 60).m_171488_(-1.3966F, -1.271F, -1.3966F, 2.7933F, 2.5419F, 2.7933F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5693F, 6.31F, -0.469F, 0.0349F, 0.0F, 0.0873F));
        rightArm.m_171599_("rcf4", CubeListBuilder.m_171558_().m_171514_(12, 60).m_171488_(-1.3788F, -1.2487F, -1.3788F, 2.7576F, 2.4973F, 2.7576F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.6398F, 6.31F, 0.1685F, 0.0524F, 0.0F, 0.0873F));
        rightArm.m_171599_("rcf5", CubeListBuilder.m_171558_().m_171514_(106, 60).m_171488_(-1.3617F, -1.2272F, -1.3617F, 2.7233F, 2.4545F, 2.7233F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.4186F, 6.31F, 0.7741F, 0.0698F, 0.0F, 0.0873F));
        rightArm.m_171599_("rcf6", CubeListBuilder.m_171558_().m_171514_(117, 60).m_171488_(-1.3452F, -1.2066F, -1.3452F, 2.6905F, 2.4132F, 2.6905F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9474F, 6.31F, 1.2329F, 0.0873F, 0.0F, 0.0873F));
        rightArm.m_171599_("rcf7", CubeListBuilder.m_171558_().m_171514_(0, 66).m_171488_(-1.3493F, -1.2045F, -1.3493F, 2.6987F, 2.409F, 2.6987F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3157F, 6.31F, 1.4582F, -0.0873F, 0.0F, 0.0873F));

        // left_arm is declared again with no boxes at (5, 2, 0), and leftWata is chained onto it
        // at the arm's origin. As on the right, the local named leftArm holds the leftWata
        // definition, not the arm.
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F))
                .m_171599_("leftWata", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The left boxes repeat the right positions with x negated, so lcp4 is at x 2.7 where rcp4
        // is at -2.7. Their rows sit at y 0.34, 3.35 and 6.24 rather than 0.42, 3.43 and 6.31.
        // Every left box is wrapped between the same pair of extra builder calls with a trailing
        // false, which none of the right-arm boxes use.
        leftArm.m_171599_("lcp0", CubeListBuilder.m_171558_().m_171514_(111, 15).m_171480_().m_171488_(-1.3813F, -2.1413F, -1.3813F, 2.7627F, 4.2826F, 2.7627F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 0.34F, -1.52F, 0.0F, -0.0175F, 0.0349F));
        leftArm.m_171599_("lcp1", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171480_().m_171488_(-1.3999F, -2.1589F, -1.3999F, 2.7999F, 4.3178F, 2.7999F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.7123F, 0.34F, -1.4043F, 0.0F, -0.0349F, 0.0175F));
        leftArm.m_171599_("lcp2", CubeListBuilder.m_171558_().m_171514_(12, 26).m_171480_().m_171488_(-1.3843F, -2.1238F, -1.3843F, 2.7686F, 4.2476F, 2.7686F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.2314F, 0.34F, -1.0748F, 0.0F, -0.0524F, 0.0175F));
        leftArm.m_171599_("lcp3", CubeListBuilder.m_171558_().m_171514_(24, 41).m_171480_().m_171488_(-1.3695F, -2.0903F, -1.3695F, 2.7391F, 4.1807F, 2.7391F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5782F, 0.34F, -0.5817F, 0.0F, -0.0698F, 0.0175F));
        leftArm.m_171599_("lcp4", CubeListBuilder.m_171558_().m_171514_(35, 41).m_171480_().m_171488_(-1.3556F, -2.0585F, -1.3556F, 2.7112F, 4.1169F, 2.7112F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.7F, 0.34F, 0.0F, 0.0F, -0.0873F, 0.0175F));
        leftArm.m_171599_("lcp5", CubeListBuilder.m_171558_().m_171514_(46, 41).m_171480_().m_171488_(-1.3615F, -2.0568F, -1.3615F, 2.7229F, 4.1135F, 2.7229F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5782F, 0.34F, 0.5817F, 0.0F, 0.0873F, 0.0175F));
        leftArm.m_171599_("lcp6", CubeListBuilder.m_171558_().m_171514_(101, 34).m_171480_().m_171488_(-1.3873F, -2.0852F, -1.3873F, 2.7747F, 4.1704F, 2.7747F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.2314F, 0.34F, 1.0748F, 0.0F, 0.0698F, 0.0175F));
        leftArm.m_171599_("lcp7", CubeListBuilder.m_171558_().m_171514_(24, 26).m_171480_().m_171488_(-1.4144F, -2.1151F, -1.4144F, 2.8289F, 4.2302F, 2.8289F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.7123F, 0.34F, 1.4043F, 0.0F, 0.0524F, 0.0175F));
        leftArm.m_171599_("lcp8", CubeListBuilder.m_171558_().m_171514_(36, 26).m_171480_().m_171488_(-1.4428F, -2.1466F, -1.4428F, 2.8856F, 4.2932F, 2.8856F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 0.34F, 1.52F, 0.0F, 0.0349F, 0.0175F));
        leftArm.m_171599_("lcq0", CubeListBuilder.m_171558_().m_171514_(113, 34).m_171480_().m_171488_(-1.4968F, -1.6039F, -1.4968F, 2.9937F, 3.2079F, 2.9937F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.3088F, 3.35F, -1.4111F, 0.0F, 0.0F, -0.0524F));
        leftArm.m_171599_("lcq1", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171480_().m_171488_(-1.4786F, -1.577F, -1.4786F, 2.9572F, 3.1539F, 2.9572F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.9201F, 3.35F, -1.1932F, 0.0F, -0.0175F, -0.0524F));
        leftArm.m_171599_("lcq2", CubeListBuilder.m_171558_().m_171514_(12, 41).m_171480_().m_171488_(-1.4614F, -1.5512F, -1.4614F, 2.9227F, 3.1025F, 2.9227F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.376F, 3.35F, -0.7491F, 0.0F, -0.0349F, -0.0524F));
        leftArm.m_171599_("lcq3", CubeListBuilder.m_171558_().m_171514_(24, 60).m_171480_().m_171488_(-1.4451F, -1.5267F, -1.4451F, 2.8901F, 3.0535F, 2.8901F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5901F, 3.35F, -0.1631F, 0.0F, -0.0524F, -0.0524F));
        leftArm.m_171599_("lcq4", CubeListBuilder.m_171558_().m_171514_(36, 60).m_171480_().m_171488_(-1.4296F, -1.5034F, -1.4296F, 2.8593F, 3.0068F, 2.8593F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5219F, 3.35F, 0.4538F, 0.0F, -0.0698F, -0.0524F));
        leftArm.m_171599_("lcq5", CubeListBuilder.m_171558_().m_171514_(48, 60).m_171480_().m_171488_(-1.4151F, -1.4811F, -1.4151F, 2.8301F, 2.9622F, 2.8301F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.1842F, 3.35F, 0.9848F, 0.0F, -0.0873F, -0.0524F));
        leftArm.m_171599_("lcq6", CubeListBuilder.m_171558_().m_171514_(60, 60).m_171480_().m_171488_(-1.4206F, -1.48F, -1.4206F, 2.8412F, 2.96F, 2.8412F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.641F, 3.35F, 1.3291F, 0.0F, 0.0873F, -0.0524F));
        leftArm.m_171599_("lcq7", CubeListBuilder.m_171558_().m_171514_(72, 60).m_171480_().m_171488_(-1.4465F, -1.5F, -1.4465F, 2.8931F, 3.0F, 2.8931F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.9954F, 3.35F, 1.4215F, 0.0F, 0.0698F, -0.0524F));
        // lcf0 to lcf2 use wider boxes, about 3.6 to 3.8 across, than lcf3 to lcf7, which are
        // about 2.5 to 2.6 across.
        leftArm.m_171599_("lcf0", CubeListBuilder.m_171558_().m_171514_(48, 26).m_171480_().m_171488_(-1.8911F, -1.2778F, -1.8911F, 3.7822F, 2.5556F, 3.7822F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.9919F, 6.24F, -1.4689F, 0.0F, 0.0F, -0.0349F));
        leftArm.m_171599_("lcf1", CubeListBuilder.m_171558_().m_171514_(64, 26).m_171480_().m_171488_(-1.8512F, -1.2457F, -1.8512F, 3.7024F, 2.4914F, 3.7024F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.6591F, 6.24F, -1.3734F, 0.0175F, 0.0F, -0.0349F));
        leftArm.m_171599_("lcf2", CubeListBuilder.m_171558_().m_171514_(79, 26).m_171480_().m_171488_(-1.8133F, -1.2152F, -1.8133F, 3.6266F, 2.4304F, 3.6266F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.2203F, 6.24F, -1.0176F, 0.0349F, 0.0F, -0.0349F));
        leftArm.m_171599_("lcf3", CubeListBuilder.m_171558_().m_171514_(11, 66).m_171480_().m_171488_(-1.2904F, -1.3673F, -1.2904F, 2.5807F, 2.7346F, 2.5807F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5693F, 6.24F, -0.469F, 0.0524F, 0.0F, -0.0349F));
        leftArm.m_171599_("lcf4", CubeListBuilder.m_171558_().m_171514_(22, 66).m_171480_().m_171488_(-1.2772F, -1.3462F, -1.2772F, 2.5545F, 2.6924F, 2.5545F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.6398F, 6.24F, 0.1685F, 0.0698F, 0.0F, -0.0349F));
        leftArm.m_171599_("lcf5", CubeListBuilder.m_171558_().m_171514_(33, 66).m_171480_().m_171488_(-1.2647F, -1.3259F, -1.2647F, 2.5293F, 2.6518F, 2.5293F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.4186F, 6.24F, 0.7741F, 0.0873F, 0.0F, -0.0349F));
        leftArm.m_171599_("lcf6", CubeListBuilder.m_171558_().m_171514_(44, 66).m_171480_().m_171488_(-1.2695F, -1.3239F, -1.2695F, 2.5389F, 2.6479F, 2.5389F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.9474F, 6.24F, 1.2329F, -0.0873F, 0.0F, -0.0349F));
        leftArm.m_171599_("lcf7", CubeListBuilder.m_171558_().m_171514_(55, 66).m_171480_().m_171488_(-1.2921F, -1.3405F, -1.2921F, 2.5842F, 2.681F, 2.5842F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.3157F, 6.24F, 1.4582F, -0.0698F, 0.0F, -0.0349F));

        // Packages the mesh with the two 128 values. Every integer pair passed to the builders
        // above stays below them: the largest first value is 117 and the largest second value is
        // 66.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * The order of steps is fixed: reset, then the parent animation, then this model's scales, and
     * followAbility last with the same arguments.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Runs before the parent animation, so the parent's changes are applied after whatever
        // this call sets rather than being followed by it.
        RendererHelper.resetModelToDefaultPivots(this);
        // Runs before the scales are written, so nothing the parent does to the part scales
        // survives the assignments below.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Depends only on ageInTicks, so it changes even while the entity stands still. The 0.020
        // factor keeps it to 0.020 times the call's result, which is at most plus or minus 0.02 if
        // that result stays within -1 to 1.
        float breathingScale = Mth.m_14089_(ageInTicks * 0.062F) * 0.020F;
        // Multiplied by limbSwingAmount, so it is exactly 0 when the limbs are not swinging. In
        // that case both arm groups get the same scale as the core.
        float wataSway = Mth.m_14031_(limbSwing * 0.6662F) * 0.045F * limbSwingAmount;
        // Stays 0 unless f_102608_ is positive, so no squash is applied outside a swing.
        float punchAmount = 0.0F;
        if (this.f_102608_ > 0.0F)
        {
            float punchTime = this.f_102608_;
            // quick ramp-up over the first 18% of the swing, then a quadratic ease-out
            if (punchTime < 0.18F)
            {
                // Rises linearly: punchTime 0.09 gives 0.5, and the value reaches 1.0 at 0.18.
                punchAmount = punchTime / 0.18F;
            }
            else
            {
                // Rescales punchTime from the range 0.18 to 1.0 onto 0 to 1, so the two branches
                // meet at 1.0 with no jump. For example, punchTime 0.59 gives punchStrand 0.5 and
                // punchAmount 0.25, and punchTime 1.0 gives 0.
                float punchStrand = (punchTime - 0.18F) / 0.82F;
                punchAmount = (1.0F - punchStrand) * (1.0F - punchStrand);
            }
        }

        // Punching widens x and shortens y at the same time, while breathing moves both the same
        // way. With punchAmount 1.0 and breathingScale 0, x is 1.085 and y is 0.885.
        float core_xScale = 1.0F + breathingScale + punchAmount * 0.085F;
        float core_yScale = 1.0F + breathingScale - punchAmount * 0.115F;
        // The scales are assigned outright on every call rather than multiplied into the old
        // value, so they never build up from one frame to the next. Only x and y are set; z is
        // left as it is.
        this.wataCore.f_233553_ = core_xScale;
        this.wataCore.f_233554_ = core_yScale;
        // The arm groups start from the core scales, and wataSway is added on the right and
        // subtracted on the left. With a sway of 0.03 the right group gets core plus 0.03 and the
        // left group core minus 0.03 on both axes, so the arms pulse in opposite directions as the
        // limbs swing.
        this.rightWata.f_233553_ = core_xScale + wataSway;
        this.rightWata.f_233554_ = core_yScale + wataSway;
        this.leftWata.f_233553_ = core_xScale - wataSway;
        this.leftWata.f_233554_ = core_yScale - wataSway;

        // Called after every scale has been written, so it runs with this call's scales already in
        // place on the three groups.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Draws only the parts that wataCore, rightWata and leftWata were resolved from. No other part
     * of the root is drawn through this method, and the costume groups are drawn as children of
     * those parts.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // All three calls share the same pose stack, light, overlay and colour values, in the
        // order body, right arm, left arm.
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Chooses between the leg helper and the arm helper by the leg flag and returns that helper's
     * result unchanged.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean leg)
    {
        if (leg)
        {
            // Passes null and true together with the requested side.
            return FirstPersonLimbs.leg(null, true, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        // Passes the part that this.m_102851_ returns for the given side, followed by null and the
        // side itself.
        return FirstPersonLimbs.keptArm(this.m_102851_(arm), null, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
