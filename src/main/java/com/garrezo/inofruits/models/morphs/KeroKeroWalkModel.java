/*
 * Defines a four-legged morph model with eye bumps, a mouth and multi-toed feet. createBodyLayer
 * builds the part tree and its UV layout on a 128 by 128 texture, and the constructor pulls the
 * named children of that tree into fields. Each frame, m_6973_ poses the parts and m_7695_ draws
 * the six root parts, whose children follow along. Posing starts from the superclass walk, then
 * shrinks its head and leg-root rotations, adds a shin counter-swing and a body bob, and stretches
 * the limbs while the entity is off the ground. m_6002_ places held items relative to the head
 * part, which m_5585_ also returns.
 */
package com.garrezo.inofruits.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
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
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

public class KeroKeroWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    /**
     * Key for this model's layer; the tree it is meant to resolve to is the one createBodyLayer
     * builds.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inofruits", "kero_kero_walk"), "main");

    /**
     * Factors applied in m_6973_ to the f_104203_ rotation the superclass writes on the leg roots.
     * A 0.5 radian hind swing becomes 0.03, and a front swing of the same size becomes 0.07.
     */
    private static final float HIND_DAMP = 0.06f;
    private static final float FRONT_DAMP = 0.14f;
    /**
     * Radian offsets added only while airborne, on top of each joint's layer pose. The femur goes
     * from -1.8225 to 1.0472, the tibia from 2.9822 to 0.2618, the foot from -2.6548 to 0.1745,
     * and the upper arm from -0.19 to -1.14.
     */
    private static final float EXTEND_FEMUR = 2.8697f;
    private static final float EXTEND_TIBIA = -2.7204f;
    private static final float EXTEND_FOOT = 2.8293f;
    private static final float REACH_ARM = -0.95f;

    /**
     * Children of the skull part; only the skull itself is referenced directly by the shown code.
     */
    private final ModelPart skull;
    private final ModelPart jaw;
    private final ModelPart throat;
    private final ModelPart mCav;
    private final ModelPart mTng;
    private final ModelPart mTngC;
    private final ModelPart rEBump;
    private final ModelPart rEIris;
    private final ModelPart lEBump;
    private final ModelPart lEIris;
    private final ModelPart belly;
    /**
     * Right front limb chain, nested in this order: upper arm, fore, hand, web, then four toe bars
     * (T) each carrying a tip (P). The left front fields below mirror it.
     */
    private final ModelPart rFUp;
    private final ModelPart rFFore;
    private final ModelPart rFHand;
    private final ModelPart rFWeb;
    private final ModelPart rFHT0;
    private final ModelPart rFHP0;
    private final ModelPart rFHT1;
    private final ModelPart rFHP1;
    private final ModelPart rFHT2;
    private final ModelPart rFHP2;
    private final ModelPart rFHT3;
    private final ModelPart rFHP3;
    private final ModelPart lFUp;
    private final ModelPart lFFore;
    private final ModelPart lFHand;
    private final ModelPart lFWeb;
    private final ModelPart lFHT0;
    private final ModelPart lFHP0;
    private final ModelPart lFHT1;
    private final ModelPart lFHP1;
    private final ModelPart lFHT2;
    private final ModelPart lFHP2;
    private final ModelPart lFHT3;
    private final ModelPart lFHP3;
    /**
     * Right hind limb chain: femur, tibia, foot, web, then five toe bars with tips. The left hind
     * fields below mirror it.
     */
    private final ModelPart rHFem;
    private final ModelPart rHTib;
    private final ModelPart rHFoo;
    private final ModelPart rHWeb;
    private final ModelPart rHFT0;
    private final ModelPart rHFP0;
    private final ModelPart rHFT1;
    private final ModelPart rHFP1;
    private final ModelPart rHFT2;
    private final ModelPart rHFP2;
    private final ModelPart rHFT3;
    private final ModelPart rHFP3;
    private final ModelPart rHFT4;
    private final ModelPart rHFP4;
    private final ModelPart lHFem;
    private final ModelPart lHTib;
    private final ModelPart lHFoo;
    private final ModelPart lHWeb;
    private final ModelPart lHFT0;
    private final ModelPart lHFP0;
    private final ModelPart lHFT1;
    private final ModelPart lHFP1;
    private final ModelPart lHFT2;
    private final ModelPart lHFP2;
    private final ModelPart lHFT3;
    private final ModelPart lHFP3;
    private final ModelPart lHFT4;
    private final ModelPart lHFP4;

    /**
     * Each lookup walks one level of the tree built in createBodyLayer, so every string must match
     * a name given there under the same parent. A part renamed or re-parented there needs the
     * matching change here.
     */
    public KeroKeroWalkModel(ModelPart root) { super(root);
        this.skull = f_103492_.m_171324_("skull");
        this.jaw = skull.m_171324_("jaw");
        this.throat = skull.m_171324_("throat");
        this.mCav = skull.m_171324_("mCav");
        this.mTng = skull.m_171324_("mTng");
        this.mTngC = skull.m_171324_("mTngC");
        this.rEBump = skull.m_171324_("rEBump");
        this.rEIris = skull.m_171324_("rEIris");
        this.lEBump = skull.m_171324_("lEBump");
        this.lEIris = skull.m_171324_("lEIris");
        // The belly is looked up under f_103493_, the same root part that m_6973_ bobs and m_7695_
        // renders second.
        this.belly = f_103493_.m_171324_("belly");
        this.rFUp = f_170854_.m_171324_("rFUp");
        this.rFFore = rFUp.m_171324_("rFFore");
        this.rFHand = rFFore.m_171324_("rFHand");
        this.rFWeb = rFHand.m_171324_("rFWeb");
        this.rFHT0 = rFWeb.m_171324_("rFHT0");
        this.rFHP0 = rFHT0.m_171324_("rFHP0");
        this.rFHT1 = rFWeb.m_171324_("rFHT1");
        this.rFHP1 = rFHT1.m_171324_("rFHP1");
        this.rFHT2 = rFWeb.m_171324_("rFHT2");
        this.rFHP2 = rFHT2.m_171324_("rFHP2");
        this.rFHT3 = rFWeb.m_171324_("rFHT3");
        this.rFHP3 = rFHT3.m_171324_("rFHP3");
        this.lFUp = f_170855_.m_171324_("lFUp");
        this.lFFore = lFUp.m_171324_("lFFore");
        this.lFHand = lFFore.m_171324_("lFHand");
        this.lFWeb = lFHand.m_171324_("lFWeb");
        this.lFHT0 = lFWeb.m_171324_("lFHT0");
        this.lFHP0 = lFHT0.m_171324_("lFHP0");
        this.lFHT1 = lFWeb.m_171324_("lFHT1");
        this.lFHP1 = lFHT1.m_171324_("lFHP1");
        this.lFHT2 = lFWeb.m_171324_("lFHT2");
        this.lFHP2 = lFHT2.m_171324_("lFHP2");
        this.lFHT3 = lFWeb.m_171324_("lFHT3");
        this.lFHP3 = lFHT3.m_171324_("lFHP3");
        this.rHFem = f_170852_.m_171324_("rHFem");
        this.rHTib = rHFem.m_171324_("rHTib");
        this.rHFoo = rHTib.m_171324_("rHFoo");
        this.rHWeb = rHFoo.m_171324_("rHWeb");
        this.rHFT0 = rHWeb.m_171324_("rHFT0");
        this.rHFP0 = rHFT0.m_171324_("rHFP0");
        this.rHFT1 = rHWeb.m_171324_("rHFT1");
        this.rHFP1 = rHFT1.m_171324_("rHFP1");
        this.rHFT2 = rHWeb.m_171324_("rHFT2");
        this.rHFP2 = rHFT2.m_171324_("rHFP2");
        this.rHFT3 = rHWeb.m_171324_("rHFT3");
        this.rHFP3 = rHFT3.m_171324_("rHFP3");
        this.rHFT4 = rHWeb.m_171324_("rHFT4");
        this.rHFP4 = rHFT4.m_171324_("rHFP4");
        this.lHFem = f_170853_.m_171324_("lHFem");
        this.lHTib = lHFem.m_171324_("lHTib");
        this.lHFoo = lHTib.m_171324_("lHFoo");
        this.lHWeb = lHFoo.m_171324_("lHWeb");
        this.lHFT0 = lHWeb.m_171324_("lHFT0");
        this.lHFP0 = lHFT0.m_171324_("lHFP0");
        this.lHFT1 = lHWeb.m_171324_("lHFT1");
        this.lHFP1 = lHFT1.m_171324_("lHFP1");
        this.lHFT2 = lHWeb.m_171324_("lHFT2");
        this.lHFP2 = lHFT2.m_171324_("lHFP2");
        this.lHFT3 = lHWeb.m_171324_("lHFT3");
        this.lHFP3 = lHFT3.m_171324_("lHFP3");
        this.lHFT4 = lHWeb.m_171324_("lHFT4");
        this.lHFP4 = lHFT4.m_171324_("lHFP4");
    }

    /**
     * The mesh starts from the quadruped base mesh, then re-adds head, body and the four leg names
     * at the root with this model's pivots. The head and leg roots carry no cubes and act only as
     * joints; visible cubes hang from their named children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = meshdefinition.m_171576_();
        // The head is an empty pivot, so the superclass head rotation acts on the skull and
        // everything attached to it.
        var head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 15.2F, -4.6F));
        PartDefinition skull = head.m_171599_("skull", CubeListBuilder.m_171558_()
         .m_171514_(0, 13).m_171488_(-5.2F, -2.4F, -6.0F, 10.4F, 3.4F, 6.6F, new CubeDeformation(0.0F))
         .m_171514_(105, 32).m_171488_(-4.2F, -2.0F, -7.4F, 8.4F, 2.6F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1047F, 0.0F, 0.0F));
        PartDefinition jaw = skull.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(78, 13).m_171488_(-5.0F, 0.0F, -7.2F, 10.0F, 1.4F, 7.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 0.0F));
        PartDefinition throat = skull.m_171599_("throat", CubeListBuilder.m_171558_().m_171514_(13, 32).m_171488_(-3.6F, 0.0F, -2.6F, 7.2F, 1.2F, 4.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.2F, -3.0F));
        PartDefinition mCav = skull.m_171599_("mCav", CubeListBuilder.m_171558_().m_171514_(56, 39).m_171488_(-4.6F, -0.45F, -1.5F, 9.2F, 0.9F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.95F, -6.05F));
        PartDefinition mTng = skull.m_171599_("mTng", CubeListBuilder.m_171558_().m_171514_(81, 39).m_171488_(-2.116F, -0.7F, -1.02F, 4.232F, 1.4F, 2.04F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.148F, -5.69F));
        PartDefinition mTngC = skull.m_171599_("mTngC", CubeListBuilder.m_171558_().m_171514_(94, 39).m_171488_(-1.38F, -1.2F, -0.7F, 2.76F, 2.4F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.86F, -6.65F, -0.4189F, 0.0F, 0.0F));
        // Eye bumps and irises sit at x ±3.2 above the skull's top face. Each iris is 0.3 lower
        // than its bump, so it shows in front of the bump's lower part.
        PartDefinition rEBump = skull.m_171599_("rEBump", CubeListBuilder.m_171558_().m_171514_(75, 23).m_171488_(-1.7F, 0.0F, 0.0F, 3.4F, 3.0F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.2F, -4.6F, -6.5F));
        PartDefinition rEIris = skull.m_171599_("rEIris", CubeListBuilder.m_171558_().m_171514_(7, 44).m_171488_(-1.36F, 0.0F, -0.2F, 2.72F, 1.86F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.2F, -4.3F, -6.5F));
        // Left-side parts wrap their cubes in m_171480_ and m_171555_(false), with the same sizes
        // as the right twin. Each left part also negates the right twin's X pivot and its Y and Z
        // rotations, for example lEBump at 3.2 against rEBump at -3.2.
        PartDefinition lEBump = skull.m_171599_("lEBump", CubeListBuilder.m_171558_().m_171514_(89, 23).m_171480_().m_171488_(-1.7F, 0.0F, 0.0F, 3.4F, 3.0F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(3.2F, -4.6F, -6.5F));
        PartDefinition lEIris = skull.m_171599_("lEIris", CubeListBuilder.m_171558_().m_171514_(14, 44).m_171480_().m_171488_(-1.36F, 0.0F, -0.2F, 2.72F, 1.86F, 0.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(3.2F, -4.3F, -6.5F));
        // Three stacked cubes step back along -Z and narrow, from 10.0 to 9.2 to 7.6 wide. The
        // whole body is then tilted by -0.4538 radians about the pose's first rotation axis.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(-5.0F, -3.4F, -1.2F, 10.0F, 5.2F, 5.6F, new CubeDeformation(0.0F))
         .m_171514_(26, 0).m_171488_(-4.6F, -3.6F, -6.8F, 9.2F, 5.4F, 5.8F, new CubeDeformation(0.0F))
         .m_171514_(0, 23).m_171488_(-3.8F, -3.2F, -10.2F, 7.6F, 4.8F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 20.2F, 3.2F, -0.4538F, 0.0F, 0.0F));
        PartDefinition belly = body.m_171599_("belly", CubeListBuilder.m_171558_().m_171514_(88, 0).m_171488_(-4.0F, 0.0F, -5.8F, 8.0F, 0.6F, 9.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.9F, -4.0F));
        // The front leg roots splay outward by ±0.2094 radians on Z. Their child chains keep the
        // joint math local.
        PartDefinition right_front_leg = root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.2F, 18.4F, -5.4F, 0.0F, 0.0F, 0.2094F));
        PartDefinition rFUp = right_front_leg.m_171599_("rFUp", CubeListBuilder.m_171558_().m_171514_(85, 32).m_171488_(-1.2F, -0.6F, -1.2F, 2.4F, 3.2476F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.19F, 0.0F, 0.0F));
        // Each joint pivot sits at the far end of its parent's cube. The fore's y 2.6476 equals
        // -0.6 + 3.2476 from the upper arm, and the hand's 2.2361 equals -0.3 + 2.5361.
        PartDefinition rFFore = rFUp.m_171599_("rFFore", CubeListBuilder.m_171558_().m_171514_(40, 39).m_171488_(-1.0F, -0.3F, -1.0F, 2.0F, 2.5361F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.6476F, 0.0F, 0.0101F, 0.0F, 0.0F));
        PartDefinition rFHand = rFFore.m_171599_("rFHand", CubeListBuilder.m_171558_().m_171514_(21, 44).m_171488_(-1.1F, -0.2F, -0.6F, 2.2F, 1.932F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.2361F, 0.0F, -1.5731F, 0.0F, 0.0F));
        // The web cancels most of the hand's -1.5731 tilt with +1.753, leaving 0.1799, so the toes
        // lie nearly flat.
        PartDefinition rFWeb = rFHand.m_171599_("rFWeb", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.932F, 0.0F, 1.753F, 0.0F, 0.0F));
        // Front toes fan out at yaws of ±0.4538 for the outer pair and ±0.1513 for the inner pair.
        // The inner bars are longer, 2.444 against 1.924, and each tip is placed at z equal to
        // minus its bar's length, at the toe's end.
        PartDefinition rFHT0 = rFWeb.m_171599_("rFHT0", CubeListBuilder.m_171558_().m_171514_(35, 44).m_171488_(-0.45F, 0.0F, -1.924F, 0.9F, 0.6F, 1.924F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.26F, 0.0F, 0.0F, 0.0F, 0.4538F, 0.0F));
        PartDefinition rFHP0 = rFHT0.m_171599_("rFHP0", CubeListBuilder.m_171558_().m_171514_(41, 44).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.05F, -1.924F));
        PartDefinition rFHT1 = rFWeb.m_171599_("rFHT1", CubeListBuilder.m_171558_().m_171514_(103, 39).m_171488_(-0.45F, 0.0F, -2.444F, 0.9F, 0.6F, 2.444F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.42F, 0.0F, 0.0F, 0.0F, 0.1513F, 0.0F));
        PartDefinition rFHP1 = rFHT1.m_171599_("rFHP1", CubeListBuilder.m_171558_().m_171514_(47, 44).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.05F, -2.444F));
        PartDefinition rFHT2 = rFWeb.m_171599_("rFHT2", CubeListBuilder.m_171558_().m_171514_(110, 39).m_171488_(-0.45F, 0.0F, -2.444F, 0.9F, 0.6F, 2.444F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.42F, 0.0F, 0.0F, 0.0F, -0.1513F, 0.0F));
        PartDefinition rFHP2 = rFHT2.m_171599_("rFHP2", CubeListBuilder.m_171558_().m_171514_(53, 44).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.05F, -2.444F));
        PartDefinition rFHT3 = rFWeb.m_171599_("rFHT3", CubeListBuilder.m_171558_().m_171514_(59, 44).m_171488_(-0.45F, 0.0F, -1.924F, 0.9F, 0.6F, 1.924F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.26F, 0.0F, 0.0F, 0.0F, -0.4538F, 0.0F));
        PartDefinition rFHP3 = rFHT3.m_171599_("rFHP3", CubeListBuilder.m_171558_().m_171514_(65, 44).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.05F, -1.924F));
        PartDefinition left_front_leg = root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.2F, 18.4F, -5.4F, 0.0F, 0.0F, -0.2094F));
        PartDefinition lFUp = left_front_leg.m_171599_("lFUp", CubeListBuilder.m_171558_().m_171514_(95, 32).m_171480_().m_171488_(-1.2F, -0.6F, -1.2F, 2.4F, 3.2476F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.19F, 0.0F, 0.0F));
        PartDefinition lFFore = lFUp.m_171599_("lFFore", CubeListBuilder.m_171558_().m_171514_(48, 39).m_171480_().m_171488_(-1.0F, -0.3F, -1.0F, 2.0F, 2.5361F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 2.6476F, 0.0F, 0.0101F, 0.0F, 0.0F));
        PartDefinition lFHand = lFFore.m_171599_("lFHand", CubeListBuilder.m_171558_().m_171514_(28, 44).m_171480_().m_171488_(-1.1F, -0.2F, -0.6F, 2.2F, 1.932F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 2.2361F, 0.0F, -1.5731F, 0.0F, 0.0F));
        PartDefinition lFWeb = lFHand.m_171599_("lFWeb", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.932F, 0.0F, 1.753F, 0.0F, 0.0F));
        PartDefinition lFHT0 = lFWeb.m_171599_("lFHT0", CubeListBuilder.m_171558_().m_171514_(71, 44).m_171480_().m_171488_(-0.45F, 0.0F, -1.924F, 0.9F, 0.6F, 1.924F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.26F, 0.0F, 0.0F, 0.0F, -0.4538F, 0.0F));
        PartDefinition lFHP0 = lFHT0.m_171599_("lFHP0", CubeListBuilder.m_171558_().m_171514_(77, 44).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -0.05F, -1.924F));
        PartDefinition lFHT1 = lFWeb.m_171599_("lFHT1", CubeListBuilder.m_171558_().m_171514_(117, 39).m_171480_().m_171488_(-0.45F, 0.0F, -2.444F, 0.9F, 0.6F, 2.444F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.42F, 0.0F, 0.0F, 0.0F, -0.1513F, 0.0F));
        PartDefinition lFHP1 = lFHT1.m_171599_("lFHP1", CubeListBuilder.m_171558_().m_171514_(83, 44).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -0.05F, -2.444F));
        PartDefinition lFHT2 = lFWeb.m_171599_("lFHT2", CubeListBuilder.m_171558_().m_171514_(0, 44).m_171480_().m_171488_(-0.45F, 0.0F, -2.444F, 0.9F, 0.6F, 2.444F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.42F, 0.0F, 0.0F, 0.0F, 0.1513F, 0.0F));
        PartDefinition lFHP2 = lFHT2.m_171599_("lFHP2", CubeListBuilder.m_171558_().m_171514_(89, 44).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -0.05F, -2.444F));
        PartDefinition lFHT3 = lFWeb.m_171599_("lFHT3", CubeListBuilder.m_171558_().m_171514_(95, 44).m_171480_().m_171488_(-0.45F, 0.0F, -1.924F, 0.9F, 0.6F, 1.924F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.26F, 0.0F, 0.0F, 0.0F, 0.4538F, 0.0F));
        PartDefinition lFHP3 = lFHT3.m_171599_("lFHP3", CubeListBuilder.m_171558_().m_171514_(101, 44).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -0.05F, -1.924F));
        // The hind roots sit wider and further back than the front ones, at x ±5.4 and z 3.6, and
        // splay ±0.2443 on Z.
        PartDefinition right_hind_leg = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5.4F, 20.4F, 3.6F, 0.0F, 0.0F, 0.2443F));
        PartDefinition rHFem = right_hind_leg.m_171599_("rHFem", CubeListBuilder.m_171558_().m_171514_(34, 13).m_171488_(-2.6F, -0.6F, -2.6F, 5.2F, 4.4812F, 5.4F, new CubeDeformation(0.0F))
         .m_171514_(23, 23).m_171488_(-2.1F, 3.9752F, -2.2F, 4.2F, 3.8525F, 4.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.8225F, 0.0F, 0.0F));
        // The tibia starts at y 7.2277 on the femur, and the foot starts at 8.5088, which is -0.4
        // + 8.9088, the tibia cube's far end. The large alternating rotations of -1.8225, +2.9822
        // and -2.6548 fold the leg into a crouch.
        PartDefinition rHTib = rHFem.m_171599_("rHTib", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.4F, -1.6F, 3.0F, 8.9088F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 7.2277F, 0.0F, 2.9822F, 0.0F, 0.0F));
        PartDefinition rHFoo = rHTib.m_171599_("rHFoo", CubeListBuilder.m_171558_().m_171514_(59, 23).m_171488_(-1.2F, -0.2F, -0.7F, 2.4F, 5.8167F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 8.5088F, 0.0F, -2.6548F, 0.0F, 0.0F));
        PartDefinition rHWeb = rHFoo.m_171599_("rHWeb", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 5.8167F, 0.0F, 1.4951F, 0.0F, 0.0F));
        // Five hind toes fan at yaws of ±0.2793, ±0.1396 and 0. Their lengths step by 0.78 toward
        // the center, 3.848, 4.628 and 5.408, and each tip sits at the end of its bar.
        PartDefinition rHFT0 = rHWeb.m_171599_("rHFT0", CubeListBuilder.m_171558_().m_171514_(0, 39).m_171488_(-0.45F, 0.0F, -3.848F, 0.9F, 0.7F, 3.848F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.932F, 0.0F, 0.0F, 0.0F, 0.2793F, 0.0F));
        PartDefinition rHFP0 = rHFT0.m_171599_("rHFP0", CubeListBuilder.m_171558_().m_171514_(107, 44).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.05F, -3.848F));
        PartDefinition rHFT1 = rHWeb.m_171599_("rHFT1", CubeListBuilder.m_171558_().m_171514_(37, 32).m_171488_(-0.45F, 0.0F, -4.628F, 0.9F, 0.7F, 4.628F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.966F, 0.0F, 0.0F, 0.0F, 0.1396F, 0.0F));
        PartDefinition rHFP1 = rHFT1.m_171599_("rHFP1", CubeListBuilder.m_171558_().m_171514_(113, 44).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.05F, -4.628F));
        PartDefinition rHFT2 = rHWeb.m_171599_("rHFT2", CubeListBuilder.m_171558_().m_171514_(103, 23).m_171488_(-0.45F, 0.0F, -5.408F, 0.9F, 0.7F, 5.408F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition rHFP2 = rHFT2.m_171599_("rHFP2", CubeListBuilder.m_171558_().m_171514_(119, 44).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.05F, -5.408F));
        PartDefinition rHFT3 = rHWeb.m_171599_("rHFT3", CubeListBuilder.m_171558_().m_171514_(49, 32).m_171488_(-0.45F, 0.0F, -4.628F, 0.9F, 0.7F, 4.628F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.966F, 0.0F, 0.0F, 0.0F, -0.1396F, 0.0F));
        PartDefinition rHFP3 = rHFT3.m_171599_("rHFP3", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.05F, -4.628F));
        PartDefinition rHFT4 = rHWeb.m_171599_("rHFT4", CubeListBuilder.m_171558_().m_171514_(10, 39).m_171488_(-0.45F, 0.0F, -3.848F, 0.9F, 0.7F, 3.848F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.932F, 0.0F, 0.0F, 0.0F, -0.2793F, 0.0F));
        PartDefinition rHFP4 = rHFT4.m_171599_("rHFP4", CubeListBuilder.m_171558_().m_171514_(6, 48).m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.05F, -3.848F));
        PartDefinition left_hind_leg = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(5.4F, 20.4F, 3.6F, 0.0F, 0.0F, -0.2443F));
        PartDefinition lHFem = left_hind_leg.m_171599_("lHFem", CubeListBuilder.m_171558_().m_171514_(56, 13).m_171480_().m_171488_(-2.6F, -0.6F, -2.6F, 5.2F, 4.4812F, 5.4F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(41, 23).m_171480_().m_171488_(-2.1F, 3.9752F, -2.2F, 4.2F, 3.8525F, 4.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.8225F, 0.0F, 0.0F));
        PartDefinition lHTib = lHFem.m_171599_("lHTib", CubeListBuilder.m_171558_().m_171514_(13, 0).m_171480_().m_171488_(-1.5F, -0.4F, -1.6F, 3.0F, 8.9088F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 7.2277F, 0.0F, 2.9822F, 0.0F, 0.0F));
        PartDefinition lHFoo = lHTib.m_171599_("lHFoo", CubeListBuilder.m_171558_().m_171514_(67, 23).m_171480_().m_171488_(-1.2F, -0.2F, -0.7F, 2.4F, 5.8167F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 8.5088F, 0.0F, -2.6548F, 0.0F, 0.0F));
        PartDefinition lHWeb = lHFoo.m_171599_("lHWeb", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 5.8167F, 0.0F, 1.4951F, 0.0F, 0.0F));
        PartDefinition lHFT0 = lHWeb.m_171599_("lHFT0", CubeListBuilder.m_171558_().m_171514_(20, 39).m_171480_().m_171488_(-0.45F, 0.0F, -3.848F, 0.9F, 0.7F, 3.848F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.932F, 0.0F, 0.0F, 0.0F, -0.2793F, 0.0F));
        PartDefinition lHFP0 = lHFT0.m_171599_("lHFP0", CubeListBuilder.m_171558_().m_171514_(12, 48).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.05F, -3.848F));
        PartDefinition lHFT1 = lHWeb.m_171599_("lHFT1", CubeListBuilder.m_171558_().m_171514_(61, 32).m_171480_().m_171488_(-0.45F, 0.0F, -4.628F, 0.9F, 0.7F, 4.628F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.966F, 0.0F, 0.0F, 0.0F, -0.1396F, 0.0F));
        PartDefinition lHFP1 = lHFT1.m_171599_("lHFP1", CubeListBuilder.m_171558_().m_171514_(18, 48).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.05F, -4.628F));
        PartDefinition lHFT2 = lHWeb.m_171599_("lHFT2", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171480_().m_171488_(-0.45F, 0.0F, -5.408F, 0.9F, 0.7F, 5.408F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
        PartDefinition lHFP2 = lHFT2.m_171599_("lHFP2", CubeListBuilder.m_171558_().m_171514_(24, 48).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.05F, -5.408F));
        PartDefinition lHFT3 = lHWeb.m_171599_("lHFT3", CubeListBuilder.m_171558_().m_171514_(73, 32).m_171480_().m_171488_(-0.45F, 0.0F, -4.628F, 0.9F, 0.7F, 4.628F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.966F, 0.0F, 0.0F, 0.0F, 0.1396F, 0.0F));
        PartDefinition lHFP3 = lHFT3.m_171599_("lHFP3", CubeListBuilder.m_171558_().m_171514_(30, 48).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.05F, -4.628F));
        PartDefinition lHFT4 = lHWeb.m_171599_("lHFT4", CubeListBuilder.m_171558_().m_171514_(30, 39).m_171480_().m_171488_(-0.45F, 0.0F, -3.848F, 0.9F, 0.7F, 3.848F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.932F, 0.0F, 0.0F, 0.0F, 0.2793F, 0.0F));
        PartDefinition lHFP4 = lHFT4.m_171599_("lHFP4", CubeListBuilder.m_171558_().m_171514_(36, 48).m_171480_().m_171488_(-0.65F, -0.65F, -0.9F, 1.3F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.05F, -3.848F));

        // Every texture offset above, up to u 119 and v 48, must leave its cube's UV box inside
        // this 128 by 128 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The += steps below add to whatever values the parts already hold, so they need a
        // starting pose that carries none of the previous call's additions.
        RendererHelper.resetModelToDefaultPivots(this);
        // The superclass writes the base walk and head-look rotations; the scaling lines after
        // this act on its output, so they must come after it.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs before the damping lines, so any rotation it leaves on the head or leg roots is
        // scaled along with the walk swing.
        this.setupAttackAnimation(entity, ageInTicks);
        // Keeps only a quarter of the head's f_104203_ rotation, so 0.4 becomes 0.1.
        f_103492_.f_104203_ *= 0.25f;
        f_170852_.f_104203_ *= HIND_DAMP; f_170853_.f_104203_ *= HIND_DAMP;
        f_170854_.f_104203_ *= FRONT_DAMP;     f_170855_.f_104203_ *= FRONT_DAMP;
        // The frequency 0.3331 is half of the body bob's 0.6662, so the body bobs twice per shin
        // cycle. With limbSwingAmount 1 and the m_14089_ term at 1, legSwing is 0.08; with
        // limbSwingAmount 0, both terms are 0 and the pose stays still.
        float legSwing = Mth.m_14089_(limbSwing * 0.3331f) * 0.08f * limbSwingAmount;
        // Opposite signs make the two shins swing out of phase, one forward while the other goes
        // back.
        rHTib.f_104203_ += legSwing;
        lHTib.f_104203_ -= legSwing;
        // Under the same inputs, bodyBob is 0.35 and the head's share is 0.28. Both are added to
        // f_104201_, so the head moves slightly less than the body.
        float bodyBob = Mth.m_14089_(limbSwing * 0.6662f) * 0.35f * limbSwingAmount;
        f_103493_.f_104201_ += bodyBob;
        f_103492_.f_104201_ += bodyBob * 0.8f;
        // In the air: stretch the hind legs out and reach forward with the arms
        if (!entity.m_20096_()) {
            // These offsets assume each joint starts at its createBodyLayer pose, which makes the
            // sums match the targets noted on the constants. The tibia still carries this frame's
            // legSwing on top.
            rHFem.f_104203_ += EXTEND_FEMUR; lHFem.f_104203_ += EXTEND_FEMUR;
            rHTib.f_104203_ += EXTEND_TIBIA; lHTib.f_104203_ += EXTEND_TIBIA;
            rHFoo.f_104203_ += EXTEND_FOOT;  lHFoo.f_104203_ += EXTEND_FOOT;
            rFUp.f_104203_ += REACH_ARM;     lFUp.f_104203_ += REACH_ARM;
        }
    }

    @Override
    public void m_7695_(PoseStack ms, VertexConsumer buf, int light, int overlay, float r, float g, float b, float a) {
        // Only the six root parts are drawn here. Every other part is reached through its parent
        // chain, so a new part must be attached under one of these roots to appear.
        f_103492_.m_104306_(ms, buf, light, overlay, r, g, b, a);
        f_103493_.m_104306_(ms, buf, light, overlay, r, g, b, a);
        f_170854_.m_104306_(ms, buf, light, overlay, r, g, b, a);
        f_170855_.m_104306_(ms, buf, light, overlay, r, g, b, a);
        f_170852_.m_104306_(ms, buf, light, overlay, r, g, b, a);
        f_170853_.m_104306_(ms, buf, light, overlay, r, g, b, a);
    }

    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // Applies the head part's current transform first, so the item follows the head's turn and
        // bob.
        this.f_103492_.m_104299_(poseStack);
        // Two rotations of 90 and 260 degrees about two Axis constants follow, and then the
        // offset. Since the translation comes last, its (0.12, -0.18, -0.06) is measured in the
        // rotated frame, and changing the order moves the item.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0f));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0f));
        poseStack.m_85837_(0.12, -0.18, -0.06);
    }

    /**
     * Returns the same part that m_6002_ uses as its anchor and that m_6973_ damps and bobs.
     */
    public ModelPart m_5585_() {
        return f_103492_;
    }
}
