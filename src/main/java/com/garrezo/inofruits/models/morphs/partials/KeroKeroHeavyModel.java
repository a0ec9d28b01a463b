/*
 * Builds and animates a client-side humanoid morph model with a wide, flat head, blocky hands that
 * each carry four fingers, and jointed legs that end in four toes. createBodyLayer describes the
 * whole part tree as a layer with a 128 by 128 texture. The constructor passes the baked root to
 * HumanoidMorphModel, and the fields then fetch named children from the inherited parts so the
 * animation can move them. Each frame, m_6973_ runs the inherited pose first, then scales the leg
 * swing, counter-rotates the toe webs and folds the legs when entity.m_20096_() is false;
 * PartialMorphAnimations.followAbility gets the last word. m_7695_ draws five inherited parts
 * together with their children, and renderFirstPersonArm sends the onLeft case to
 * FirstPersonLimbs.leg.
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

public class KeroKeroHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Identifier built from namespace "inofruits", path "kero_kero_heavy" and layer name "main";
     * being static, it can be referenced wherever the layer is registered, without an instance.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inofruits", "kero_kero_heavy"), "main");

    /**
     * Factor that m_6973_ applies to both leg parts' f_104203_ after super has set it, so an
     * inherited 0.5 becomes 0.3; the webs then subtract this scaled value, not the original.
     */
    private static final float LEG_SWING = 0.6F;
    /**
     * The three fold offsets are added to thigh, calf and foot together in m_6973_; their sum,
     * -0.92 + 1.58 - 0.62 = 0.04, is the net tilt they leave at the toe web, so changing one
     * without the others tips the toes.
     */
    private static final float FOLD_THIGH = -0.92F;
    private static final float FOLD_CALF = 1.58F;
    private static final float FOLD_FOOT = -0.62F;

    /**
     * Instance field initializers run after super(root) returns, which is why they can read the
     * inherited part fields; every string must match a name passed to m_171599_ under the same
     * parent in createBodyLayer, so renaming a part means changing both places.
     */
    private final ModelPart hJaw = this.f_102808_.m_171324_("hJaw");
    private final ModelPart hThroat = this.f_102808_.m_171324_("hThroat");
    private final ModelPart hCav = this.f_102808_.m_171324_("hCav");
    private final ModelPart hTng = this.f_102808_.m_171324_("hTng");
    private final ModelPart hTngC = this.f_102808_.m_171324_("hTngC");
    private final ModelPart hrEBump = this.f_102808_.m_171324_("hrEBump");
    private final ModelPart hrEIris = this.f_102808_.m_171324_("hrEIris");
    private final ModelPart hlEBump = this.f_102808_.m_171324_("hlEBump");
    private final ModelPart hlEIris = this.f_102808_.m_171324_("hlEIris");

    /**
     * The lookup chain follows the nesting in createBodyLayer: rightHand is defined only under
     * "right_arm", and each finger rHdFn has exactly one tip rHdFnP as its child.
     */
    private final ModelPart rightHand = this.f_102811_.m_171324_("rightHand");
    private final ModelPart rHdF0 = rightHand.m_171324_("rHdF0");
    private final ModelPart rHdF0P = rHdF0.m_171324_("rHdF0P");
    private final ModelPart rHdF1 = rightHand.m_171324_("rHdF1");
    private final ModelPart rHdF1P = rHdF1.m_171324_("rHdF1P");
    private final ModelPart rHdF2 = rightHand.m_171324_("rHdF2");
    private final ModelPart rHdF2P = rHdF2.m_171324_("rHdF2P");
    private final ModelPart rHdF3 = rightHand.m_171324_("rHdF3");
    private final ModelPart rHdF3P = rHdF3.m_171324_("rHdF3P");

    /**
     * Same nesting as the right hand, with leftHand defined only under "left_arm"; the index order
     * along x is explained at leftHand in createBodyLayer.
     */
    private final ModelPart leftHand = this.f_102812_.m_171324_("leftHand");
    private final ModelPart lHdF0 = leftHand.m_171324_("lHdF0");
    private final ModelPart lHdF0P = lHdF0.m_171324_("lHdF0P");
    private final ModelPart lHdF1 = leftHand.m_171324_("lHdF1");
    private final ModelPart lHdF1P = lHdF1.m_171324_("lHdF1P");
    private final ModelPart lHdF2 = leftHand.m_171324_("lHdF2");
    private final ModelPart lHdF2P = lHdF2.m_171324_("lHdF2P");
    private final ModelPart lHdF3 = leftHand.m_171324_("lHdF3");
    private final ModelPart lHdF3P = lHdF3.m_171324_("lHdF3P");

    /**
     * Each leg is a straight chain: thigh, calf, foot, then a web that carries four toes with one
     * tip each. Fetching a child from its own parent field mirrors that nesting exactly.
     */
    private final ModelPart rLgThigh = this.f_102813_.m_171324_("rLgThigh");
    private final ModelPart rLgCalf = rLgThigh.m_171324_("rLgCalf");
    private final ModelPart rLgFoot = rLgCalf.m_171324_("rLgFoot");
    private final ModelPart rLgWeb = rLgFoot.m_171324_("rLgWeb");
    private final ModelPart rLgFT0 = rLgWeb.m_171324_("rLgFT0");
    private final ModelPart rLgFP0 = rLgFT0.m_171324_("rLgFP0");
    private final ModelPart rLgFT1 = rLgWeb.m_171324_("rLgFT1");
    private final ModelPart rLgFP1 = rLgFT1.m_171324_("rLgFP1");
    private final ModelPart rLgFT2 = rLgWeb.m_171324_("rLgFT2");
    private final ModelPart rLgFP2 = rLgFT2.m_171324_("rLgFP2");
    private final ModelPart rLgFT3 = rLgWeb.m_171324_("rLgFT3");
    private final ModelPart rLgFP3 = rLgFT3.m_171324_("rLgFP3");

    private final ModelPart lLgThigh = this.f_102814_.m_171324_("lLgThigh");
    private final ModelPart lLgCalf = lLgThigh.m_171324_("lLgCalf");
    private final ModelPart lLgFoot = lLgCalf.m_171324_("lLgFoot");
    private final ModelPart lLgWeb = lLgFoot.m_171324_("lLgWeb");
    private final ModelPart lLgFT0 = lLgWeb.m_171324_("lLgFT0");
    private final ModelPart lLgFP0 = lLgFT0.m_171324_("lLgFP0");
    private final ModelPart lLgFT1 = lLgWeb.m_171324_("lLgFT1");
    private final ModelPart lLgFP1 = lLgFT1.m_171324_("lLgFP1");
    private final ModelPart lLgFT2 = lLgWeb.m_171324_("lLgFT2");
    private final ModelPart lLgFP2 = lLgFT2.m_171324_("lLgFP2");
    private final ModelPart lLgFT3 = lLgWeb.m_171324_("lLgFT3");
    private final ModelPart lLgFP3 = lLgFT3.m_171324_("lLgFP3");

    /**
     * Each call builds a fresh mesh. Root parts hold only pivots or simple cubes, and every face
     * feature, finger and toe is a child, so rotating a parent carries everything under it.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh, then adds root parts under the names "head",
        // "right_arm", "left_arm", "right_leg" and "left_leg".
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head holds the main cube (10 wide, 4.4 tall, 8.6 deep) plus a thinner slab 1.4 deep
        // at the front; all mouth and eye parts below are its children and follow its rotation.
        PartDefinition head = partdefinition.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-5.0F, -5.4F, -4.2F, 10.0F, 4.4F, 8.6F, new CubeDeformation(0.0F))
                        .m_171514_(44, 22)
                        .m_171488_(-4.2F, -4.8F, -5.4F, 8.4F, 3.6F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The mouth parts (hJaw, hThroat, hCav, hTng, hTngC) are stacked near y -1.0 and toward
        // negative z at the head's front; hJaw is the widest, at 9.6 by 9.2 under the main cube.
        head.m_171599_("hJaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 0)
                        .m_171488_(-4.8F, 0.0F, -5.2F, 9.6F, 1.2F, 9.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.0F, 0.0F));

        head.m_171599_("hThroat",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 28)
                        .m_171488_(-3.4F, 0.0F, -1.4F, 6.8F, 0.9F, 2.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.2F, -3.8F));

        // hCav is the part whose f_233553_ and f_233555_ m_6973_ overwrites each frame with a
        // pulsing factor, so any static value set for those fields would not survive.
        head.m_171599_("hCav",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 28)
                        .m_171488_(-4.4F, -0.4F, -1.5F, 8.8F, 0.8F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.0F, -4.05F));

        head.m_171599_("hTng",
                CubeListBuilder.m_171558_()
                        .m_171514_(43, 28)
                        .m_171488_(-2.024F, -0.7F, -1.02F, 4.048F, 1.4F, 2.04F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.824F, -3.69F));

        // hTngC is the only mouth part posed with six values; it is tilted by -0.4189 about x,
        // while the other mouth parts use plain three-value poses.
        head.m_171599_("hTngC",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 28)
                        .m_171488_(-1.32F, -1.2F, -0.7F, 2.64F, 2.4F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.08F, -4.65F, -0.4189F, 0.0F, 0.0F));

        // Eyes sit at x -3.2 and +3.2. Each iris is posed 0.3 lower than its bump (-7.3 against
        // -7.6) at the same z of -4.6, and its cube runs from z -0.2 to 0.2, so it straddles the
        // bump cube's face at z 0.
        head.m_171599_("hrEBump",
                CubeListBuilder.m_171558_()
                        .m_171514_(91, 13)
                        .m_171488_(-1.7F, 0.0F, 0.0F, 3.4F, 3.0F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.2F, -7.6F, -4.6F));

        head.m_171599_("hrEIris",
                CubeListBuilder.m_171558_()
                        .m_171514_(99, 28)
                        .m_171488_(-1.36F, 0.0F, -0.2F, 2.72F, 1.86F, 0.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.2F, -7.3F, -4.6F));

        // Left-side parts wrap each cube in m_171480_() and m_171555_(false) while the right-side
        // ones do not; this pairing recurs for every left cube below.
        head.m_171599_("hlEBump",
                CubeListBuilder.m_171558_()
                        .m_171514_(105, 13)
                        .m_171480_()
                        .m_171488_(-1.7F, 0.0F, 0.0F, 3.4F, 3.0F, 3.2F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(3.2F, -7.6F, -4.6F));

        head.m_171599_("hlEIris",
                CubeListBuilder.m_171558_()
                        .m_171514_(106, 28)
                        .m_171480_()
                        .m_171488_(-1.36F, 0.0F, -0.2F, 2.72F, 1.86F, 0.4F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(3.2F, -7.3F, -4.6F));

        // Arm parts get empty cube lists and only a pivot (x -5.0 or +5.0, y 2.0); all visible
        // geometry hangs on the hand child, so the inherited arm rotation moves the hand and
        // fingers with it.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // The hand cube spans x -3.4 to 1.4, centred on -1.0, and y 7.6 to 10.5; the fingers start
        // at y 10.3, 0.2 inside the bottom face, so no gap shows between hand and finger.
        PartDefinition rightHand = rightArm.m_171599_("rightHand",
                CubeListBuilder.m_171558_()
                        .m_171514_(19, 13)
                        .m_171488_(-3.4F, 7.6F, -2.4F, 4.8F, 2.9F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Finger x positions -2.6, -1.5333, -0.4667 and 0.6 step by about 1.0667 and sit symmetric
        // around the hand centre -1.0. The outer pair are shorter (2.72 against 3.3547), and the
        // inner pair are moved 0.4 toward negative z. z rotations fan from +0.1745 through +0.0582
        // and -0.0582 to -0.1745, and every finger shares the -0.1396 x tilt.
        PartDefinition rHdF0 = rightHand.m_171599_("rHdF0",
                CubeListBuilder.m_171558_()
                        .m_171514_(83, 28)
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 2.72F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.6F, 10.3F, 0.0F, -0.1396F, 0.0F, 0.1745F));

        // The tip's pose y of 2.72 repeats its finger's length value, and the longer fingers' tips
        // use 3.3547, so each tip sits at the far end of its finger and turns with it.
        rHdF0.m_171599_("rHdF0P",
                CubeListBuilder.m_171558_()
                        .m_171514_(113, 28)
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.72F, 0.0F));

        PartDefinition rHdF1 = rightHand.m_171599_("rHdF1",
                CubeListBuilder.m_171558_()
                        .m_171514_(100, 22)
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 3.3547F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.5333F, 10.3F, -0.4F, -0.1396F, 0.0F, 0.0582F));

        rHdF1.m_171599_("rHdF1P",
                CubeListBuilder.m_171558_()
                        .m_171514_(119, 28)
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 3.3547F, 0.0F));

        PartDefinition rHdF2 = rightHand.m_171599_("rHdF2",
                CubeListBuilder.m_171558_()
                        .m_171514_(104, 22)
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 3.3547F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.4667F, 10.3F, -0.4F, -0.1396F, 0.0F, -0.0582F));

        rHdF2.m_171599_("rHdF2P",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 32)
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 3.3547F, 0.0F));

        PartDefinition rHdF3 = rightHand.m_171599_("rHdF3",
                CubeListBuilder.m_171558_()
                        .m_171514_(87, 28)
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 2.72F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.6F, 10.3F, 0.0F, -0.1396F, 0.0F, -0.1745F));

        rHdF3.m_171599_("rHdF3P",
                CubeListBuilder.m_171558_()
                        .m_171514_(6, 32)
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.72F, 0.0F));

        PartDefinition leftArm = partdefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // This cube spans x -1.4 to 3.4, centred on +1.0, and the fingers below sit at -0.6,
        // 0.4667, 1.5333 and 2.6. Index 0 here is the finger nearest the body, while on the right
        // hand index 0 (x -2.6 under a pivot at -5.0) is the one farthest from it. Both hands keep
        // the same rotation signs in order of increasing x.
        PartDefinition leftHand = leftArm.m_171599_("leftHand",
                CubeListBuilder.m_171558_()
                        .m_171514_(39, 13)
                        .m_171480_()
                        .m_171488_(-1.4F, 7.6F, -2.4F, 4.8F, 2.9F, 4.8F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lHdF0 = leftHand.m_171599_("lHdF0",
                CubeListBuilder.m_171558_()
                        .m_171514_(91, 28)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 2.72F, 0.9F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(-0.6F, 10.3F, 0.0F, -0.1396F, 0.0F, 0.1745F));

        lHdF0.m_171599_("lHdF0P",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 2.72F, 0.0F));

        PartDefinition lHdF1 = leftHand.m_171599_("lHdF1",
                CubeListBuilder.m_171558_()
                        .m_171514_(108, 22)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 3.3547F, 0.9F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.4667F, 10.3F, -0.4F, -0.1396F, 0.0F, 0.0582F));

        lHdF1.m_171599_("lHdF1P",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 3.3547F, 0.0F));

        PartDefinition lHdF2 = leftHand.m_171599_("lHdF2",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 22)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 3.3547F, 0.9F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(1.5333F, 10.3F, -0.4F, -0.1396F, 0.0F, -0.0582F));

        lHdF2.m_171599_("lHdF2P",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 3.3547F, 0.0F));

        PartDefinition lHdF3 = leftHand.m_171599_("lHdF3",
                CubeListBuilder.m_171558_()
                        .m_171514_(95, 28)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 2.72F, 0.9F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(2.6F, 10.3F, 0.0F, -0.1396F, 0.0F, -0.1745F));

        lHdF3.m_171599_("lHdF3P",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.3F, -0.65F, 1.3F, 1.1F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 2.72F, 0.0F));

        // Like the arms, the leg parts are bare pivots (x -1.9 or +1.9, y 12.0); the thigh child
        // carries the geometry, so the swing that m_6973_ sets on the leg part drives the whole
        // chain.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // The thigh stacks a larger upper cube and a narrower lower cube, is shifted 0.45 outward
        // from the leg pivot and rests tilted by -0.2881 about x.
        PartDefinition rLgThigh = rightLeg.m_171599_("rLgThigh",
                CubeListBuilder.m_171558_()
                        .m_171514_(102, 0)
                        .m_171488_(-2.2F, -0.6F, -2.5F, 4.4F, 3.9792F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(59, 13)
                        .m_171488_(-1.9F, 3.0976F, -2.1F, 3.8F, 2.9344F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.45F, 0.0F, 0.0F, -0.2881F, 0.0F, 0.0F));

        // Rest x rotations down the chain are thigh -0.2881, calf 0.8467, foot -1.6657 and web
        // 1.1071, which sum to exactly 0.0; at rest the web therefore has no net x rotation
        // relative to the leg part, which the swing compensation in m_6973_ depends on.
        PartDefinition rLgCalf = rLgThigh.m_171599_("rLgCalf",
                CubeListBuilder.m_171558_()
                        .m_171514_(76, 0)
                        .m_171488_(-1.5F, -0.4F, -1.6F, 3.0F, 6.0604F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.6321F, 0.0F, 0.8467F, 0.0F, 0.0F));

        // The foot's pose y of 5.6604 equals the calf cube's start -0.4 plus its length 6.0604, so
        // the ankle pivot sits exactly at the calf's lower end.
        PartDefinition rLgFoot = rLgCalf.m_171599_("rLgFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(65, 28)
                        .m_171488_(-1.3F, -0.2F, -0.8F, 2.6F, 2.2361F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.6604F, 0.0F, -1.6657F, 0.0F, 0.0F));

        // The web has no cubes; its only job is to carry the toes and hold the rotation that
        // m_6973_ reduces by the leg swing.
        PartDefinition rLgWeb = rLgFoot.m_171599_("rLgWeb",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 2.2361F, 0.0F, 1.1071F, 0.0F, 0.0F));

        // Toes sit at x -2.016, -0.672, 0.672 and 2.016, and the outer pair are shorter (3.404
        // against 4.324). y rotations of ±0.3142 and ±0.1047 splay them outward. Index 0 is at
        // -2.016 here and at +2.016 on the left leg, both on the outer side, so toe indices mirror
        // even though finger indices do not.
        PartDefinition rLgFT0 = rLgWeb.m_171599_("rLgFT0",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 22)
                        .m_171488_(-0.45F, 0.0F, -3.404F, 0.9F, 0.8F, 3.404F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.016F, 0.0F, 0.0F, 0.0F, 0.3142F, 0.0F));

        // The tip's pose z of -3.404 repeats its toe's length with the sign of the toe's extent,
        // so the tip sits at the toe's front end; the longer toes' tips use -4.324.
        rLgFT0.m_171599_("rLgFP0",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 32)
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.15F, -3.404F));

        PartDefinition rLgFT1 = rLgWeb.m_171599_("rLgFT1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 22)
                        .m_171488_(-0.45F, 0.0F, -4.324F, 0.9F, 0.8F, 4.324F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.672F, 0.0F, 0.0F, 0.0F, 0.1047F, 0.0F));

        rLgFT1.m_171599_("rLgFP1",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 32)
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.15F, -4.324F));

        PartDefinition rLgFT2 = rLgWeb.m_171599_("rLgFT2",
                CubeListBuilder.m_171558_()
                        .m_171514_(11, 22)
                        .m_171488_(-0.45F, 0.0F, -4.324F, 0.9F, 0.8F, 4.324F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.672F, 0.0F, 0.0F, 0.0F, -0.1047F, 0.0F));

        rLgFT2.m_171599_("rLgFP2",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 32)
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.15F, -4.324F));

        PartDefinition rLgFT3 = rLgWeb.m_171599_("rLgFT3",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 22)
                        .m_171488_(-0.45F, 0.0F, -3.404F, 0.9F, 0.8F, 3.404F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.016F, 0.0F, 0.0F, 0.0F, -0.3142F, 0.0F));

        rLgFT3.m_171599_("rLgFP3",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 32)
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.15F, -3.404F));

        PartDefinition leftLeg = partdefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        PartDefinition lLgThigh = leftLeg.m_171599_("lLgThigh",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 13)
                        .m_171480_()
                        .m_171488_(-2.2F, -0.6F, -2.5F, 4.4F, 3.9792F, 5.0F, new CubeDeformation(0.0F))
                        .m_171555_(false)
                        .m_171514_(75, 13)
                        .m_171480_()
                        .m_171488_(-1.9F, 3.0976F, -2.1F, 3.8F, 2.9344F, 4.2F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.45F, 0.0F, 0.0F, -0.2881F, 0.0F, 0.0F));

        PartDefinition lLgCalf = lLgThigh.m_171599_("lLgCalf",
                CubeListBuilder.m_171558_()
                        .m_171514_(89, 0)
                        .m_171480_()
                        .m_171488_(-1.5F, -0.4F, -1.6F, 3.0F, 6.0604F, 3.2F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 5.6321F, 0.0F, 0.8467F, 0.0F, 0.0F));

        PartDefinition lLgFoot = lLgCalf.m_171599_("lLgFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(74, 28)
                        .m_171480_()
                        .m_171488_(-1.3F, -0.2F, -0.8F, 2.6F, 2.2361F, 1.6F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 5.6604F, 0.0F, -1.6657F, 0.0F, 0.0F));

        PartDefinition lLgWeb = lLgFoot.m_171599_("lLgWeb",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 2.2361F, 0.0F, 1.1071F, 0.0F, 0.0F));

        PartDefinition lLgFT0 = lLgWeb.m_171599_("lLgFT0",
                CubeListBuilder.m_171558_()
                        .m_171514_(82, 22)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -3.404F, 0.9F, 0.8F, 3.404F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(2.016F, 0.0F, 0.0F, 0.0F, -0.3142F, 0.0F));

        lLgFT0.m_171599_("lLgFP0",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.15F, -3.404F));

        PartDefinition lLgFT1 = lLgWeb.m_171599_("lLgFT1",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 22)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -4.324F, 0.9F, 0.8F, 4.324F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.672F, 0.0F, 0.0F, 0.0F, -0.1047F, 0.0F));

        lLgFT1.m_171599_("lLgFP1",
                CubeListBuilder.m_171558_()
                        .m_171514_(66, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.15F, -4.324F));

        PartDefinition lLgFT2 = lLgWeb.m_171599_("lLgFT2",
                CubeListBuilder.m_171558_()
                        .m_171514_(33, 22)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -4.324F, 0.9F, 0.8F, 4.324F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(-0.672F, 0.0F, 0.0F, 0.0F, 0.1047F, 0.0F));

        lLgFT2.m_171599_("lLgFP2",
                CubeListBuilder.m_171558_()
                        .m_171514_(72, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.15F, -4.324F));

        PartDefinition lLgFT3 = lLgWeb.m_171599_("lLgFT3",
                CubeListBuilder.m_171558_()
                        .m_171514_(91, 22)
                        .m_171480_()
                        .m_171488_(-0.45F, 0.0F, -3.404F, 0.9F, 0.8F, 3.404F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(-2.016F, 0.0F, 0.0F, 0.0F, 0.3142F, 0.0F));

        lLgFT3.m_171599_("lLgFP3",
                CubeListBuilder.m_171558_()
                        .m_171514_(78, 32)
                        .m_171480_()
                        .m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.15F, -3.404F));

        // Every texture offset used above, the largest being (119, 28), lies within this 128 by
        // 128 size.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The root has to contain every child name the fields look up, with the same nesting, which a
     * root baked from createBodyLayer does.
     */
    public KeroKeroHeavyModel(ModelPart root) {
        super(root);
    }

    /**
     * The adjustments below use *=, -= and += on values already in the parts, so the result
     * depends on the two calls at the top running first and on the steps keeping their order.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both calls come before any relative change, so the scaling and offsets below build on
        // this frame's inherited pose rather than on the last frame's adjusted values.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The factor swings around 1.0 by at most 0.035 times whatever Mth.m_14089_ returns, and
        // its argument advances 0.14 per tick of ageInTicks; the same value goes into both hCav
        // fields.
        float throatPulse = 1.0F + Mth.m_14089_(ageInTicks * 0.14F) * 0.035F;
        this.hCav.f_233553_ = throatPulse;
        this.hCav.f_233555_ = throatPulse;

        // Scales the inherited leg rotations to 60 percent, so the stubby legs swing less than the
        // stock values.
        this.f_102813_.f_104203_ *= LEG_SWING;
        this.f_102814_.f_104203_ *= LEG_SWING;
        // Subtracting the scaled leg rotation from the web cancels it at the toes: with a scaled
        // leg value of 0.3, the web goes from 1.1071 to 0.8071, and the chain sum at the web stays
        // 0.0. This must run after the scaling and before the fold, or the fold would be cancelled
        // as well.
        this.rLgWeb.f_104203_ -= this.f_102813_.f_104203_;
        this.lLgWeb.f_104203_ -= this.f_102814_.f_104203_;

        // While entity.m_20096_() is false, the legs fold. The web is not corrected for the fold,
        // so the toes end up tilted by the constants' net sum of 0.04.
        if (!entity.m_20096_()) {
            this.f_102813_.f_104203_ += FOLD_THIGH;
            this.f_102814_.f_104203_ += FOLD_THIGH;
            this.rLgCalf.f_104203_ += FOLD_CALF;
            this.lLgCalf.f_104203_ += FOLD_CALF;
            this.rLgFoot.f_104203_ += FOLD_FOOT;
            this.lLgFoot.f_104203_ += FOLD_FOOT;
        }

        // Runs last, so whatever it sets on these parts overrides the swing, the compensation and
        // the fold above.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Only these five inherited parts are drawn, each with all of its children, so any other root
     * part the base mesh carries stays invisible.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Only the onLeft case draws anything: it passes the part that getLeg returns for the given
     * arm to FirstPersonLimbs.leg and returns that call's result.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean onLeft) {
        if (onLeft) {
            return FirstPersonLimbs.leg(getLeg(arm), false, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        // When onLeft is false, nothing is drawn here and the method returns false.
        return false;
    }
}
