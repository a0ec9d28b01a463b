/*
 * Builds and animates a small quadruped morph model with whiskers, ears, a jaw and a five-segment
 * tail. createBodyLayer defines the part tree and its texture layout. The constructor then looks
 * up the extra parts by the string names that tree gives them. Each frame, m_6973_ first resets
 * every part to its default pose and then layers head tracking, a diagonal leg gait, a body bob,
 * tail, whisker and ear motion, a crouch offset and a bite. m_6002_ and m_5585_ both work from the
 * head part, f_103492_.
 */
package com.garrezo.inofruits.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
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

public class NezuNezuWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "nezu_nezu_walk"), "main");

    /**
     * Head children that m_6973_ moves every frame. The constructor fetches each one by the same
     * string name that createBodyLayer gives it.
     */
    private final ModelPart jaw;
    private final ModelPart rightEar;
    private final ModelPart leftEar;
    private final ModelPart rightWhiskersWA;
    private final ModelPart rightWhiskersWB;
    private final ModelPart leftWhiskersWA;
    private final ModelPart leftWhiskersWB;

    /**
     * Chained tail segments, each a child of the one before it. Yaw set on one segment also
     * carries every segment after it, so the sway adds up toward the tip.
     */
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;
    private final ModelPart tail5;

    /**
     * Lower leg and paw parts. m_6973_ pitches each foot or paw against its upper leg's swing.
     */
    private final ModelPart rightHindShank;
    private final ModelPart rightHindFoot;
    private final ModelPart leftHindShank;
    private final ModelPart leftHindFoot;
    private final ModelPart rightFrontLow;
    private final ModelPart rightFrontPaw;
    private final ModelPart leftFrontLow;
    private final ModelPart leftFrontPaw;

    /**
     * Each lookup has to go through the parent that createBodyLayer attaches the part to, with the
     * exact same name. f_103492_ is the part holding "jaw", so it is the head. f_103493_ holds
     * "tail1", so it is the body.
     */
    public NezuNezuWalkModel(ModelPart root) {
        super(root);
        this.jaw = this.f_103492_.m_171324_("jaw");
        this.rightEar = this.f_103492_.m_171324_("rightEar");
        this.leftEar = this.f_103492_.m_171324_("leftEar");
        this.rightWhiskersWA = this.f_103492_.m_171324_("rightWhiskersWA");
        this.rightWhiskersWB = this.f_103492_.m_171324_("rightWhiskersWB");
        this.leftWhiskersWA = this.f_103492_.m_171324_("leftWhiskersWA");
        this.leftWhiskersWB = this.f_103492_.m_171324_("leftWhiskersWB");

        // The order matters here: each tail segment can only be reached from the segment looked up
        // just before it.
        this.tail1 = this.f_103493_.m_171324_("tail1");
        this.tail2 = this.tail1.m_171324_("tail2");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.tail4 = this.tail3.m_171324_("tail4");
        this.tail5 = this.tail4.m_171324_("tail5");

        // f_170852_ to f_170855_ are the right hind, left hind, right front and left front legs,
        // as their children show.
        this.rightHindShank = this.f_170852_.m_171324_("rightHindShank");
        this.rightHindFoot = this.rightHindShank.m_171324_("rightHindFoot");
        this.leftHindShank = this.f_170853_.m_171324_("leftHindShank");
        this.leftHindFoot = this.leftHindShank.m_171324_("leftHindFoot");
        this.rightFrontLow = this.f_170854_.m_171324_("rightFrontLow");
        this.rightFrontPaw = this.rightFrontLow.m_171324_("rightFrontPaw");
        this.leftFrontLow = this.f_170855_.m_171324_("leftFrontLow");
        this.leftFrontPaw = this.leftFrontLow.m_171324_("leftFrontPaw");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the base quadruped mesh with no deformation. The parts added below under the
        // same names replace its head, body and legs, so the inherited fields pick up this
        // geometry.
        MeshDefinition meshDefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = meshDefinition.m_171576_();

        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 14).m_171488_(-2.9F, -1.8F, -5.2F, 5.8F, 3.2F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(21, 0).m_171488_(-1.9F, -2.8F, -5.2F, 3.8F, 5.2F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 24).m_171488_(-2.0F, -1.0F, -8.6F, 4.0F, 2.4F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(99, 14).m_171488_(-1.4F, -1.6F, -8.6F, 2.8F, 3.6F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(45, 30).m_171488_(-1.3F, -0.6F, -9.8F, 2.6F, 1.6F, 1.4F, new CubeDeformation(0.0F))
                .m_171514_(61, 30).m_171488_(-0.9F, -1.0F, -9.8F, 1.8F, 2.4F, 1.4F, new CubeDeformation(0.0F))
                .m_171514_(75, 35).m_171488_(-0.7F, -1.1F, -10.15F, 1.4F, 1.0F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(55, 35).m_171488_(-3.1F, -1.3F, -5.5F, 0.25F, 1.1F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(58, 35).m_171480_().m_171488_(2.85F, -1.3F, -5.5F, 0.25F, 1.1F, 1.1F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 16.2F, -6.0F));

        // The jaw pivots 2 units below and 5 units in front of the head pivot, under the snout.
        // Pitching it in m_6973_ opens the mouth.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(84, 24).m_171488_(-1.6F, 0.0F, -3.4F, 3.2F, 1.0F, 3.4F, new CubeDeformation(0.0F))
                .m_171514_(50, 35).m_171488_(-0.8F, -0.8F, -4.3F, 1.6F, 1.6F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.0F, -5.0F));

        // Ears are tilted about 10° back, 20° in yaw and 25° in roll. The left ear uses a mirrored
        // texture with yaw and roll negated, so the two sides match.
        head.m_171599_("rightEar", CubeListBuilder.m_171558_()
                .m_171514_(98, 24).m_171488_(-1.9F, -3.8F, -0.4F, 3.8F, 3.9F, 0.8F, new CubeDeformation(0.0F))
                .m_171514_(61, 35).m_171488_(-1.4F, -4.4F, -0.35F, 2.8F, 0.7F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, -2.4F, -1.8F, -0.1745F, 0.3491F, -0.4363F));
        head.m_171599_("leftEar", CubeListBuilder.m_171558_()
                .m_171514_(108, 24).m_171480_().m_171488_(-1.9F, -3.8F, -0.4F, 3.8F, 3.9F, 0.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(68, 35).m_171480_().m_171488_(-1.4F, -4.4F, -0.35F, 2.8F, 0.7F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.2F, -2.4F, -1.8F, -0.1745F, -0.3491F, 0.4363F));

        // Whisker boxes have zero height, so each one is a flat textured plane. The A and B pairs
        // fan out at different angles, roughly 12° and 34° of roll, from near the snout tip at z
        // -7.8.
        head.m_171599_("rightWhiskersWA", CubeListBuilder.m_171558_()
                .m_171514_(96, 30).m_171488_(-5.6F, 0.0F, -1.5F, 5.6F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.9F, -0.2F, -7.8F, 0.0F, 0.2094F, -0.2094F));
        head.m_171599_("rightWhiskersWB", CubeListBuilder.m_171558_()
                .m_171514_(18, 35).m_171488_(-4.76F, 0.0F, -1.5F, 4.76F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.9F, 0.3F, -7.8F, 0.0F, 0.3491F, -0.5934F));
        head.m_171599_("leftWhiskersWA", CubeListBuilder.m_171558_()
                .m_171514_(0, 35).m_171488_(0.0F, 0.0F, -1.5F, 5.6F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.9F, -0.2F, -7.8F, 0.0F, -0.2094F, 0.2094F));
        head.m_171599_("leftWhiskersWB", CubeListBuilder.m_171558_()
                .m_171514_(34, 35).m_171488_(0.0F, 0.0F, -1.5F, 4.76F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.9F, 0.3F, -7.8F, 0.0F, -0.3491F, 0.5934F));

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(24, 14).m_171488_(-3.2F, -2.5F, -7.4F, 6.4F, 4.2F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(87, 0).m_171488_(-2.0F, -3.7F, -7.4F, 4.0F, 6.6F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(61, 0).m_171488_(-3.8F, -3.5F, -3.6F, 7.6F, 5.6F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.6F, -4.7F, -3.6F, 5.2F, 8.0F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(103, 0).m_171488_(-4.0F, -3.1F, 1.4F, 8.0F, 5.0F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(41, 0).m_171488_(-2.8F, -4.3F, 1.4F, 5.6F, 7.4F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(0, 24).m_171488_(-3.2F, -2.1F, 5.4F, 6.4F, 3.0F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(112, 14).m_171488_(-2.0F, -3.3F, 5.4F, 4.0F, 5.4F, 2.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 17.5F, 1.0F));

        // Each segment is placed at its parent's box length minus 0.1; for example, tail2 sits at
        // 2.7 while tail1 is 2.8 long. This makes the segments overlap slightly at each joint.
        // tail1 tilts up by about 18°, and each later segment curls back down by about 5° to 9°.
        PartDefinition tail1 = body.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(118, 24).m_171488_(-0.85F, -0.85F, 0.0F, 1.7F, 1.7F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -0.9F, 7.4F, -0.3142F, 0.0F, 0.0F));
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(0, 30).m_171488_(-0.725F, -0.725F, 0.0F, 1.45F, 1.45F, 2.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.7F, 0.0873F, 0.0F, 0.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(53, 30).m_171488_(-0.6F, -0.6F, 0.0F, 1.2F, 1.2F, 2.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.6F, 0.1222F, 0.0F, 0.0F));
        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_()
                .m_171514_(68, 30).m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.5F, 0.1571F, 0.0F, 0.0F));
        tail4.m_171599_("tail5", CubeListBuilder.m_171558_()
                .m_171514_(75, 30).m_171488_(-0.4F, -0.4F, 0.0F, 0.8F, 0.8F, 2.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.4F, 0.1396F, 0.0F, 0.0F));

        // The shank hangs 3.4 below the hip pivot and the foot 2.4 below the shank, so the paw's
        // rotation centre sits at the shank's lower end.
        PartDefinition rightHindLeg = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(45, 14).m_171488_(-1.6F, -1.6F, -2.4F, 3.2F, 4.6F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(75, 14).m_171488_(-1.2F, -2.2F, -1.8F, 2.4F, 5.0F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.2F, 17.6F, 4.4F));
        PartDefinition rightHindShank = rightHindLeg.m_171599_("rightHindShank", CubeListBuilder.m_171558_()
                .m_171514_(9, 30).m_171488_(-0.9F, 0.0F, -0.9F, 1.8F, 2.5F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 3.4F, 0.8F));
        rightHindShank.m_171599_("rightHindFoot", CubeListBuilder.m_171558_()
                .m_171514_(34, 24).m_171488_(-1.2F, -0.2F, -3.8F, 2.4F, 0.8F, 4.8F, new CubeDeformation(0.0F))
                .m_171514_(79, 35).m_171488_(-1.05F, 0.1F, -4.4F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(82, 35).m_171488_(-0.25F, 0.1F, -4.4F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(85, 35).m_171488_(0.55F, 0.1F, -4.4F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.4F, 0.0F));

        // Mirror of the right hind leg with x negated. The texture is mirrored and each part has
        // its own texOffs.
        PartDefinition leftHindLeg = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(60, 14).m_171480_().m_171488_(-1.6F, -1.6F, -2.4F, 3.2F, 4.6F, 4.2F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(87, 14).m_171480_().m_171488_(-1.2F, -2.2F, -1.8F, 2.4F, 5.0F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(3.2F, 17.6F, 4.4F));
        PartDefinition leftHindShank = leftHindLeg.m_171599_("leftHindShank", CubeListBuilder.m_171558_()
                .m_171514_(17, 30).m_171480_().m_171488_(-0.9F, 0.0F, -0.9F, 1.8F, 2.5F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 3.4F, 0.8F));
        leftHindShank.m_171599_("leftHindFoot", CubeListBuilder.m_171558_()
                .m_171514_(49, 24).m_171480_().m_171488_(-1.2F, -0.2F, -3.8F, 2.4F, 0.8F, 4.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 35).m_171480_().m_171488_(-1.05F, 0.1F, -4.4F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(91, 35).m_171480_().m_171488_(-0.25F, 0.1F, -4.4F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(94, 35).m_171480_().m_171488_(0.55F, 0.1F, -4.4F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 2.4F, 0.0F));

        // Front legs follow the same three-level chain as the hind legs (leg, lower part, paw),
        // only shorter.
        PartDefinition rightFrontLeg = root.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(64, 24).m_171488_(-1.1F, -1.2F, -1.2F, 2.2F, 3.6F, 2.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.6F, 19.4F, -3.8F));
        PartDefinition rightFrontLow = rightFrontLeg.m_171599_("rightFrontLow", CubeListBuilder.m_171558_()
                .m_171514_(82, 30).m_171488_(-0.8F, 0.0F, -0.8F, 1.6F, 1.9F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.4F, 0.0F));
        rightFrontLow.m_171599_("rightFrontPaw", CubeListBuilder.m_171558_()
                .m_171514_(25, 30).m_171488_(-1.1F, -0.2F, -1.9F, 2.2F, 0.6F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(97, 35).m_171488_(-0.95F, -0.1F, -2.5F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(100, 35).m_171488_(-0.25F, -0.1F, -2.5F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(103, 35).m_171488_(0.45F, -0.1F, -2.5F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        PartDefinition leftFrontLeg = root.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(74, 24).m_171480_().m_171488_(-1.1F, -1.2F, -1.2F, 2.2F, 3.6F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(2.6F, 19.4F, -3.8F));
        PartDefinition leftFrontLow = leftFrontLeg.m_171599_("leftFrontLow", CubeListBuilder.m_171558_()
                .m_171514_(89, 30).m_171480_().m_171488_(-0.8F, 0.0F, -0.8F, 1.6F, 1.9F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 2.4F, 0.0F));
        leftFrontLow.m_171599_("leftFrontPaw", CubeListBuilder.m_171558_()
                .m_171514_(35, 30).m_171480_().m_171488_(-1.1F, -0.2F, -1.9F, 2.2F, 0.6F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(106, 35).m_171480_().m_171488_(-0.95F, -0.1F, -2.5F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(109, 35).m_171480_().m_171488_(-0.25F, -0.1F, -2.5F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(112, 35).m_171480_().m_171488_(0.45F, -0.1F, -2.5F, 0.5F, 0.5F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        // Texture is 128 by 128, so every texOffs above has to fall inside that sheet.
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Several later steps use += or -= on pivots and rotations. Without this reset, those
        // offsets would pile up from one frame to the next.
        RendererHelper.resetModelToDefaultPivots(this);

        this.setupHeadRotation(entity, headPitch, netHeadYaw);
        // Head pitch is scaled by 0.6 and capped only from above. For example, 0.8 becomes 0.48
        // and is then cut to 0.3, while -0.8 becomes -0.48 and is left as is.
        this.f_103492_.f_104203_ *= 0.6F;
        if (this.f_103492_.f_104203_ > 0.3F) {
            this.f_103492_.f_104203_ = 0.3F;
        }

        // Sprinting raises the stride frequency from 1.1 to 1.6 times limbSwing. The swing
        // amplitude is not changed.
        float speedFactor = 1.1F;
        if (entity.m_20142_()) {
            speedFactor = 1.6F;
        }

        float walkPos = limbSwing * speedFactor;
        float amount = limbSwingAmount;

        // This is a diagonal gait. Right front and left hind share one phase, and the other two
        // legs run half a cycle later. Front legs swing at 0.9 times amount and hind legs at 1.0.
        this.f_170854_.f_104203_ = Mth.m_14089_(walkPos) * 0.9F * amount;
        this.f_170855_.f_104203_ = Mth.m_14089_(walkPos + (float) Math.PI) * 0.9F * amount;
        this.f_170852_.f_104203_ = Mth.m_14089_(walkPos + (float) Math.PI) * 1.0F * amount;
        this.f_170853_.f_104203_ = Mth.m_14089_(walkPos) * 1.0F * amount;

        // The shank between leg and paw is never rotated, so negating the leg's pitch gives each
        // paw a net pitch of zero. The paws stay flat while the legs swing.
        this.rightFrontPaw.f_104203_ = -this.f_170854_.f_104203_;
        this.leftFrontPaw.f_104203_ = -this.f_170855_.f_104203_;
        this.rightHindFoot.f_104203_ = -this.f_170852_.f_104203_;
        this.leftHindFoot.f_104203_ = -this.f_170853_.f_104203_;

        // This runs twice per stride and ranges from 0 to amount. At walkPos = π/2 with amount 1,
        // cos(π) = -1 gives bodyBob 1, which lifts the body by 0.8 and the head by 0.4. At walkPos
        // 0 there is no lift.
        float bodyBob = (1.0F - Mth.m_14089_(walkPos * 2.0F)) * 0.5F * amount;
        this.f_103493_.f_104201_ -= bodyBob * 0.8F;
        this.f_103492_.f_104201_ -= bodyBob * 0.4F;

        // tail sway
        float tailPhase = ageInTicks * 0.1F + walkPos * 0.5F;
        // Because the phase includes ageInTicks, the tail keeps swaying while the entity stands
        // still. The amplitude is 0.1 at rest and rises to 0.24 at amount 1.
        float tailAmplitude = 0.1F + 0.14F * amount;
        // Each segment lags the one before it by 0.6 radians of phase, and its multiplier grows by
        // 0.1, so the tip reaches at most 0.24 × 1.4 = 0.336 of its own yaw. Because the segments
        // are chained, the yaws add up into a travelling wave.
        this.tail1.f_104204_ = Mth.m_14031_(tailPhase) * tailAmplitude;
        this.tail2.f_104204_ = Mth.m_14031_(tailPhase - 0.6F) * tailAmplitude * 1.1F;
        this.tail3.f_104204_ = Mth.m_14031_(tailPhase - 1.2F) * tailAmplitude * 1.2F;
        this.tail4.f_104204_ = Mth.m_14031_(tailPhase - 1.8F) * tailAmplitude * 1.3F;
        this.tail5.f_104204_ = Mth.m_14031_(tailPhase - 2.4F) * tailAmplitude * 1.4F;

        // The two slightly different frequencies slowly drift in and out of step. The left side
        // takes the opposite sign with the A and B values swapped, so the whiskers fan around the
        // default roll that the reset restored.
        float whiskerSwayA = Mth.m_14089_(ageInTicks * 0.34F) * 0.1F;
        float whiskerSwayB = Mth.m_14089_(ageInTicks * 0.31F) * 0.1F;
        this.rightWhiskersWA.f_104205_ += whiskerSwayA;
        this.rightWhiskersWB.f_104205_ += whiskerSwayB;
        this.leftWhiskersWA.f_104205_ -= whiskerSwayB;
        this.leftWhiskersWB.f_104205_ -= whiskerSwayA;

        // Negative sine values are clamped to zero, so the ears flick outward for half of each
        // cycle, up to 0.12, and rest for the other half. The opposite signs mirror the two ears.
        float earFlap = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.09F)) * 0.12F;
        this.rightEar.f_104205_ -= earFlap;
        this.leftEar.f_104205_ += earFlap;

        // Crouching adds 0.9 to the body's y and 1.1 to the head's y. In model space +y points
        // downward, so this lowers them.
        if (entity.m_6047_()) {
            this.f_103493_.f_104201_ += 0.9F;
            this.f_103492_.f_104201_ += 1.1F;
        }

        // f_102608_ runs above zero during an attack, and sin(t·π) rises from 0 to 1 at t = 0.5
        // and back to 0. At t = 0.5 the jaw opens by 0.55, the head pitches by -0.2 and it moves
        // 1.5 toward negative z, the side where the snout is. When not attacking, the jaw keeps
        // the default pose set by the reset.
        if (this.f_102608_ > 0) {
            float sinAttack = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
            this.jaw.f_104203_ = sinAttack * 0.55F;
            this.f_103492_.f_104203_ -= sinAttack * 0.2F;
            this.f_103492_.f_104202_ -= sinAttack * 1.5F;
        }
    }

    /**
     * Moves the pose stack to the head, then applies a small offset and two rotations, so a held
     * item is drawn at the head rather than at a limb. The arm argument is not read, so both sides
     * get the same transform.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.f_103492_.m_104299_(poseStack);

        poseStack.m_85837_(0.0D, 0.12D, -0.72D);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260));
    }

    /**
     * Returns the same head part whose transform m_6002_ uses.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
