/*
 * Builds and animates a four-legged model with a long jointed muzzle, a ridged body, a
 * four-segment crested tail and three-part legs. createBodyLayer declares the part tree by name,
 * and the field initializers below look up parts by those same names, so a renamed part must
 * change in both places. m_6973_ poses the legs, body and tail from walk inputs, lets a crouch
 * override the body and head heights, and then runs the attack and bite steps. setupBiteAnimation
 * reads f_102608_ to open the jaw, and m_6002_ and m_5585_ both work from f_103492_.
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

public class WaniWaniWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inofruits", "wani_wani_walk"),
            "main");

    /**
     * Field initializers run after super(root) returns, so f_103492_ and the other inherited parts
     * read here hold whatever the superclass constructor set. Each string must match a child name
     * given in createBodyLayer under the matching parent; snout, jaw and the brows are children of
     * head there.
     */
    private final ModelPart snout = f_103492_.m_171324_("snout");
    private final ModelPart snoutTip = snout.m_171324_("snoutTip");
    private final ModelPart nostril = snoutTip.m_171324_("nostril");
    /**
     * The jaw and fangs hang from the same parent as the snout, not from the snout itself, so
     * setupBiteAnimation can open the jaw while the snout turns separately.
     */
    private final ModelPart jaw = f_103492_.m_171324_("jaw");
    private final ModelPart jawTip = jaw.m_171324_("jawTip");
    private final ModelPart rightFang = jaw.m_171324_("rightFang");
    private final ModelPart leftFang = jaw.m_171324_("leftFang");
    private final ModelPart rightBrow = f_103492_.m_171324_("rightBrow");
    private final ModelPart leftBrow = f_103492_.m_171324_("leftBrow");

    /**
     * The ridges and tail1 are children of body in createBodyLayer. tail2 to tail4 nest one inside
     * the next, and each crest hangs from the segment it rides on.
     */
    private final ModelPart rightRidge = f_103493_.m_171324_("rightRidge");
    private final ModelPart leftRidge = f_103493_.m_171324_("leftRidge");
    private final ModelPart tail1 = f_103493_.m_171324_("tail1");
    private final ModelPart tail2 = tail1.m_171324_("tail2");
    private final ModelPart tail3 = tail2.m_171324_("tail3");
    private final ModelPart tail4 = tail3.m_171324_("tail4");
    private final ModelPart crest4 = tail4.m_171324_("crest4");
    private final ModelPart crest3 = tail3.m_171324_("crest3");
    private final ModelPart crest2R = tail2.m_171324_("crest2R");
    private final ModelPart crest2L = tail2.m_171324_("crest2L");
    private final ModelPart crest1R = tail1.m_171324_("crest1R");
    private final ModelPart crest1L = tail1.m_171324_("crest1L");

    /**
     * Under each inherited leg is a three-deep chain: lower part, then foot, then claws. m_6973_
     * writes none of these directly.
     */
    private final ModelPart rightFrontLower = f_170854_.m_171324_("rightFrontLower");
    private final ModelPart rightFrontFoot = rightFrontLower.m_171324_("rightFrontFoot");
    private final ModelPart rightFrontClaws = rightFrontFoot.m_171324_("rightFrontClaws");
    private final ModelPart leftFrontLower = f_170855_.m_171324_("leftFrontLower");
    private final ModelPart leftFrontFoot = leftFrontLower.m_171324_("leftFrontFoot");
    private final ModelPart leftFrontClaws = leftFrontFoot.m_171324_("leftFrontClaws");

    private final ModelPart rightHindLower = f_170852_.m_171324_("rightHindLower");
    private final ModelPart rightHindFoot = rightHindLower.m_171324_("rightHindFoot");
    private final ModelPart rightHindClaws = rightHindFoot.m_171324_("rightHindClaws");
    private final ModelPart leftHindLower = f_170853_.m_171324_("leftHindLower");
    private final ModelPart leftHindFoot = leftHindLower.m_171324_("leftHindFoot");
    private final ModelPart leftHindClaws = leftHindFoot.m_171324_("leftHindClaws");

    /**
     * Passes root straight to the superclass; all part lookups happen in the field initializers,
     * which run after this call.
     */
    public WaniWaniWalkModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // head (pivot y 15.8, z -8) and body (pivot y 16.8) are added under the root of this base
        // mesh. The body cube spans z -8 to 8, so the head pivots on its front face and tail1, at
        // z 8, on its rear face.
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        // Child poses are relative to the parent pivot, so the muzzle chains face to face. The
        // head cube ends at z -6.5, where snout pivots; snout is 7 deep and snoutTip sits at -7;
        // snoutTip is 4 deep and nostril sits at -4. The fangs sit at x ±3.1, just outside the
        // jaw's 2.7 half-width.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // === HEAD ===
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(50, 24).m_171488_(-4.2F, -3.0F, -6.5F, 8.4F, 5.4F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.8F, -8.0F));

        // Snout (elongated muzzle)
        PartDefinition snout = head.m_171599_("snout", CubeListBuilder.m_171558_()
                .m_171514_(0, 37).m_171488_(-3.0F, -1.7F, -7.0F, 6.0F, 3.4F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.3F, -6.5F));

        // Snout tip
        PartDefinition snoutTip = snout.m_171599_("snoutTip", CubeListBuilder.m_171558_()
                .m_171514_(55, 56).m_171488_(-2.0F, -1.5F, -4.0F, 4.0F, 2.8F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.2F, -7.0F));

        // Nostril
        PartDefinition nostril = snoutTip.m_171599_("nostril", CubeListBuilder.m_171558_()
                .m_171514_(14, 71).m_171488_(-1.2F, -0.9F, 0.2F, 2.4F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.5F, -4.0F));

        // Jaw (lower jaw)
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(60, 37).m_171488_(-2.7F, 0.0F, -6.6F, 5.4F, 2.2F, 6.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.6F, -6.2F));

        // Jaw tip
        PartDefinition jawTip = jaw.m_171599_("jawTip", CubeListBuilder.m_171558_()
                .m_171514_(71, 56).m_171488_(-1.8F, 0.0F, -4.2F, 3.6F, 1.9F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -6.6F));

        // Right fang
        PartDefinition rightFang = jaw.m_171599_("rightFang", CubeListBuilder.m_171558_()
                .m_171514_(23, 71).m_171488_(-0.5F, -1.8F, -0.5F, 1.0F, 1.9F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.1F, 0.0F, -5.6F, 0.0F, 0.0F, -0.1047F));

        // Left fang (mirror)
        PartDefinition leftFang = jaw.m_171599_("leftFang", CubeListBuilder.m_171558_()
                .m_171514_(27, 71).m_171480_().m_171488_(-0.5F, -1.8F, -0.5F, 1.0F, 1.9F, 1.0F, new CubeDeformation(0.0F))
                .m_171555_(false),
                PartPose.m_171423_(3.1F, 0.0F, -5.6F, 0.0F, 0.0F, 0.1047F));

        // Right brow
        PartDefinition rightBrow = head.m_171599_("rightBrow", CubeListBuilder.m_171558_()
                .m_171514_(26, 64).m_171488_(-3.6F, -4.4F, -5.6F, 2.6F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left brow (mirror)
        PartDefinition leftBrow = head.m_171599_("leftBrow", CubeListBuilder.m_171558_()
                .m_171514_(40, 64).m_171480_().m_171488_(1.0F, -4.4F, -5.6F, 2.6F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // === BODY ===
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.0F, -3.6F, -8.0F, 10.0F, 7.2F, 16.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 16.8F, 0.0F));

        // Right ridge (spine ridge plate)
        PartDefinition rightRidge = body.m_171599_("rightRidge", CubeListBuilder.m_171558_()
                .m_171514_(52, 0).m_171488_(-1.3F, -1.2F, -7.2F, 2.6F, 1.4F, 14.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.8F, -3.6F, 0.0F));

        // Left ridge (mirror)
        PartDefinition leftRidge = body.m_171599_("leftRidge", CubeListBuilder.m_171558_()
                .m_171514_(86, 0).m_171480_().m_171488_(-1.3F, -1.2F, -7.2F, 2.6F, 1.4F, 14.4F, new CubeDeformation(0.0F))
                .m_171555_(false),
                PartPose.m_171419_(1.8F, -3.6F, 0.0F));

        // === TAIL (4 segments) ===
        PartDefinition tail1 = body.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(0, 24).m_171488_(-3.5F, -3.4F, 0.0F, 7.0F, 6.8F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -0.4F, 8.0F, -0.0698F, 0.0F, 0.0F));

        // Each segment pivots 5.8 along its parent's 6.0-deep cube, overlapping it by 0.2, so no
        // gap opens when the segments turn. The first angles on the tail poses add down the chain:
        // -0.0698, -0.0524, -0.0524 and -0.0349 sum to -0.2095 rad at tail4.
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(26, 24).m_171488_(-2.8F, -3.2F, 0.0F, 5.6F, 6.4F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.8F, -0.0524F, 0.0F, 0.0F));

        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(80, 24).m_171488_(-2.0F, -3.0F, 0.0F, 4.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.8F, -0.0524F, 0.0F, 0.0F));

        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_()
                .m_171514_(100, 24).m_171488_(-1.2F, -2.6F, 0.0F, 2.4F, 5.2F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.8F, -0.0349F, 0.0F, 0.0F));

        // Crests along the tail segments
        PartDefinition crest4 = tail4.m_171599_("crest4", CubeListBuilder.m_171558_()
                .m_171514_(42, 48).m_171488_(-0.8F, -1.5F, 0.2F, 1.6F, 1.7F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.6F, 0.0F));

        // Each crest pivot sits at its segment's top face, so the crest cube starts on the
        // surface: tail4 -2.6, tail3 -3.0, tail2 -3.2, tail1 -3.4.
        PartDefinition crest3 = tail3.m_171599_("crest3", CubeListBuilder.m_171558_()
                .m_171514_(58, 48).m_171488_(-1.0F, -1.8F, 0.2F, 2.0F, 2.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F));

        // tail2 and tail1 each carry a pair of crests instead of one, offset ±1.2 and ±1.6 in x.
        // The left crest uses the same cube as the right.
        PartDefinition crest2R = tail2.m_171599_("crest2R", CubeListBuilder.m_171558_()
                .m_171514_(73, 48).m_171488_(-0.9F, -1.7F, 0.2F, 1.8F, 1.9F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.2F, -3.2F, 0.0F));

        PartDefinition crest2L = tail2.m_171599_("crest2L", CubeListBuilder.m_171558_()
                .m_171514_(88, 48).m_171480_().m_171488_(-0.9F, -1.7F, 0.2F, 1.8F, 1.9F, 5.5F, new CubeDeformation(0.0F))
                .m_171555_(false),
                PartPose.m_171419_(1.2F, -3.2F, 0.0F));

        PartDefinition crest1R = tail1.m_171599_("crest1R", CubeListBuilder.m_171558_()
                .m_171514_(103, 48).m_171488_(-1.0F, -1.8F, 0.2F, 2.0F, 2.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.6F, -3.4F, 0.0F));

        PartDefinition crest1L = tail1.m_171599_("crest1L", CubeListBuilder.m_171558_()
                .m_171514_(0, 56).m_171480_().m_171488_(-1.0F, -1.8F, 0.2F, 2.0F, 2.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171555_(false),
                PartPose.m_171419_(1.6F, -3.4F, 0.0F));

        // === FRONT LEGS ===
        PartDefinition rightFrontLeg = partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(84, 37).m_171488_(-1.9F, -1.4F, -1.9F, 3.8F, 4.6F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, 17.5F, -5.5F, 0.0F, 0.0F, 0.6981F));

        // The upper leg is angled 0.6981 rad and this lower part -0.6981 rad about the same axis,
        // so the two cancel and the lower part hangs at the mesh's unrotated angle. It pivots 3.0
        // down, just above the upper cube's bottom at 3.2.
        PartDefinition rightFrontLower = rightFrontLeg.m_171599_("rightFrontLower",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 64).m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.0F, 0.0F, -0.6981F));

        // The foot pivots 2.5 down, 0.5 above the lower cube's bottom at 3.0, and 0.4 forward. Its
        // cube reaches 3.6 forward, which is where the claws pivot.
        PartDefinition rightFrontFoot = rightFrontLower.m_171599_("rightFrontFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(15, 56).m_171488_(-2.2F, 0.0F, -3.6F, 4.4F, 1.7F, 5.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.5F, -0.4F));

        // Three claw cubes sit side by side at x -2.0, -0.6 and 0.8. The middle one is 2.2 deep
        // against 1.9 for the outer pair, so it reaches furthest forward.
        PartDefinition rightFrontClaws = rightFrontFoot.m_171599_("rightFrontClaws",
                CubeListBuilder.m_171558_()
                        .m_171514_(70, 64).m_171488_(-2.0F, 0.0F, -1.9F, 1.2F, 1.4F, 1.9F, new CubeDeformation(0.0F))
                        .m_171514_(77, 64).m_171488_(-0.6F, 0.0F, -2.2F, 1.2F, 1.4F, 2.2F, new CubeDeformation(0.0F))
                        .m_171514_(84, 64).m_171488_(0.8F, 0.0F, -1.9F, 1.2F, 1.4F, 1.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.2F, -3.6F));

        // The left leg repeats the right with x at 4.0 instead of -4.0 and each angle's sign
        // flipped: -0.6981 here and 0.6981 on its lower part.
        PartDefinition leftFrontLeg = partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(100, 37).m_171480_().m_171488_(-1.9F, -1.4F, -1.9F, 3.8F, 4.6F, 3.8F, new CubeDeformation(0.0F))
                .m_171555_(false),
                PartPose.m_171423_(4.0F, 17.5F, -5.5F, 0.0F, 0.0F, -0.6981F));

        PartDefinition leftFrontLower = leftFrontLeg.m_171599_("leftFrontLower",
                CubeListBuilder.m_171558_()
                        .m_171514_(13, 64).m_171480_().m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0.6981F));

        PartDefinition leftFrontFoot = leftFrontLower.m_171599_("leftFrontFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(35, 56).m_171480_().m_171488_(-2.2F, 0.0F, -3.6F, 4.4F, 1.7F, 5.2F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 2.5F, -0.4F));

        // The same claw cubes are listed in reverse x order (0.8, -0.6, -2.0), with their own
        // texture offsets, so the mirrored set lines up with the right foot's.
        PartDefinition leftFrontClaws = leftFrontFoot.m_171599_("leftFrontClaws",
                CubeListBuilder.m_171558_()
                        .m_171514_(91, 64).m_171480_().m_171488_(0.8F, 0.0F, -1.9F, 1.2F, 1.4F, 1.9F, new CubeDeformation(0.0F))
                        .m_171555_(false)
                        .m_171514_(98, 64).m_171480_().m_171488_(-0.6F, 0.0F, -2.2F, 1.2F, 1.4F, 2.2F, new CubeDeformation(0.0F))
                        .m_171555_(false)
                        .m_171514_(105, 64).m_171480_().m_171488_(-2.0F, 0.0F, -1.9F, 1.2F, 1.4F, 1.9F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.2F, -3.6F));

        // === HIND LEGS ===
        PartDefinition rightHindLeg = partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(26, 37).m_171488_(-2.1F, -1.5F, -2.1F, 4.2F, 5.0F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.2F, 17.3F, 5.5F, 0.0F, 0.0F, 0.7679F));

        // The hind legs repeat the front-leg build with larger cubes and a 0.7679 rad angle, which
        // -0.7679 on the lower part cancels. The lower part pivots 3.2 down, 0.3 above the upper
        // cube's bottom at 3.5.
        PartDefinition rightHindLower = rightHindLeg.m_171599_("rightHindLower",
                CubeListBuilder.m_171558_()
                        .m_171514_(87, 56).m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 3.2F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.2F, 0.0F, 0.0F, 0.0F, -0.7679F));

        // The foot pivots 2.7 down, 0.5 above the lower cube's 3.2 bottom. Its front face at 3.8
        // is where the claws pivot.
        PartDefinition rightHindFoot = rightHindLower.m_171599_("rightHindFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 48).m_171488_(-2.4F, 0.0F, -3.8F, 4.8F, 1.8F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.7F, -0.4F));

        PartDefinition rightHindClaws = rightHindFoot.m_171599_("rightHindClaws",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 64).m_171488_(-2.2F, 0.0F, -1.9F, 1.3F, 1.5F, 1.9F, new CubeDeformation(0.0F))
                        .m_171514_(54, 64).m_171488_(-0.65F, 0.0F, -2.3F, 1.3F, 1.5F, 2.3F, new CubeDeformation(0.0F))
                        .m_171514_(119, 64).m_171488_(0.9F, 0.0F, -1.9F, 1.3F, 1.5F, 1.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.2F, -3.8F));

        PartDefinition leftHindLeg = partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(43, 37).m_171480_().m_171488_(-2.1F, -1.5F, -2.1F, 4.2F, 5.0F, 4.2F, new CubeDeformation(0.0F))
                .m_171555_(false),
                PartPose.m_171423_(4.2F, 17.3F, 5.5F, 0.0F, 0.0F, -0.7679F));

        PartDefinition leftHindLower = leftHindLeg.m_171599_("leftHindLower",
                CubeListBuilder.m_171558_()
                        .m_171514_(102, 56).m_171480_().m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 3.2F, 3.6F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 3.2F, 0.0F, 0.0F, 0.0F, 0.7679F));

        PartDefinition leftHindFoot = leftHindLower.m_171599_("leftHindFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(21, 48).m_171480_().m_171488_(-2.4F, 0.0F, -3.8F, 4.8F, 1.8F, 5.6F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 2.7F, -0.4F));

        PartDefinition leftHindClaws = leftHindFoot.m_171599_("leftHindClaws",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 71).m_171480_().m_171488_(0.9F, 0.0F, -1.9F, 1.3F, 1.5F, 1.9F, new CubeDeformation(0.0F))
                        .m_171555_(false)
                        .m_171514_(62, 64).m_171480_().m_171488_(-0.65F, 0.0F, -2.3F, 1.3F, 1.5F, 2.3F, new CubeDeformation(0.0F))
                        .m_171555_(false)
                        .m_171514_(7, 71).m_171480_().m_171488_(-2.2F, 0.0F, -1.9F, 1.3F, 1.5F, 1.9F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.2F, -3.8F));

        // The offsets passed to m_171514_ above reach 119 on the first axis and 71 on the second,
        // inside the 128 by 128 given here.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Runs before any write below. When setupBiteAnimation returns early it leaves jaw and
        // snout untouched, so on those calls they keep whatever this step leaves.
        RendererHelper.resetModelToDefaultPivots(this);
        this.setupHeadRotation(entity, headPitch, netHeadYaw);

        // When m_20142_ is true the rate rises from 0.7 to 1.1, so each unit of limbSwing moves
        // the gait phase about 1.57 times as far. Every leg, bounce and tail term below uses this
        // same rate.
        float legSpeed = 0.7F;
        if (entity.m_20142_())
            legSpeed = 1.1F;

        // Diagonal pairs share a phase: right front with left hind, and left front with right
        // hind, each pair offset by π from the other. Swing size scales with limbSwingAmount (0.8
        // for the front legs, 0.9 for the hind), so at an amount of 0 every leg term is zero.
        f_170854_.f_104203_ = Mth.m_14089_(limbSwing * legSpeed) * 0.8F * limbSwingAmount;
        f_170855_.f_104203_ = Mth.m_14089_(limbSwing * legSpeed + (float) Math.PI) * 0.8F * limbSwingAmount;

        f_170852_.f_104203_ = Mth.m_14089_(limbSwing * legSpeed + (float) Math.PI) * 0.9F * limbSwingAmount;
        f_170853_.f_104203_ = Mth.m_14089_(limbSwing * legSpeed) * 0.9F * limbSwingAmount;

        // Body sway and bounce while walking
        f_103493_.f_104205_ = Mth.m_14089_(limbSwing * legSpeed) * 0.07F * limbSwingAmount;
        // 16.8 is the body pivot height from createBodyLayer. The bounce argument is twice the leg
        // argument, and the offset is scaled by 0.4 and limbSwingAmount, so the body rests at its
        // layer height when the amount is 0.
        f_103493_.f_104201_ = 16.8F - Mth.m_14089_(limbSwing * legSpeed * 2.0F) * 0.4F * limbSwingAmount;

        // tailWag follows the gait with a 0.6 phase lag and fades to zero at an amount of 0.
        // tailIdle depends only on ageInTicks at a slow 0.06 rate, so the tail still moves at
        // rest.
        float tailWag = Mth.m_14089_(limbSwing * legSpeed + 0.6F) * limbSwingAmount * 0.3F;
        float tailIdle = Mth.m_14089_(ageInTicks * 0.06F) * 0.1F;

        // Weights fall from 1.0 to 0.7 for idle and from 1.0 to 0.55 for wag down the chain.
        // Because each segment is nested in the one before, the angles add: tail4 ends up turned
        // by 3.4 times tailIdle (1.0+0.9+0.8+0.7) plus 3.1 times tailWag (1.0+0.85+0.7+0.55).
        tail1.f_104204_ = tailIdle + tailWag;
        tail2.f_104204_ = tailIdle * 0.9F + tailWag * 0.85F;
        tail3.f_104204_ = tailIdle * 0.8F + tailWag * 0.7F;
        tail4.f_104204_ = tailIdle * 0.7F + tailWag * 0.55F;

        // Comes after the bounce so it replaces it. When m_6047_ is true, body and head get fixed
        // heights 1.8 above their layer values (16.8 to 18.6, 15.8 to 17.6) with no bounce.
        if (entity.m_6047_()) {
            f_103493_.f_104201_ = 18.6F;
            f_103492_.f_104201_ = 17.6F;
        }

        // Attack runs before bite, so the jaw and snout angles from setupBiteAnimation are the
        // last ones set in this call.
        this.setupAttackAnimation(entity, ageInTicks);
        this.setupBiteAnimation(entity);
    }

    /**
     * biteProgress climbs linearly to 1 at swing 0.4, then eases back on a quadratic. Swing 0.2
     * gives 0.5, 0.4 gives 1.0, 0.7 gives recover 0.5 and progress 0.75, and 1.0 gives 0. Both
     * pieces meet at 1.0 at swing 0.4, so the jaw never jumps.
     */
    private void setupBiteAnimation(T entity) {
        if (this.f_102608_ <= 0.0F)
            return;
        if (!entity.m_21205_().m_41619_())
            return; // Only bite when the main hand is empty

        float swing = this.f_102608_;
        float biteProgress = swing / 0.4F;
        if (swing >= 0.4F) {
            float recover = (swing - 0.4F) / 0.6F;
            biteProgress = 1.0F - recover * recover;
        }

        // Jaw opens on the X axis while the snout tilts back
        this.jaw.f_104203_ = biteProgress * 0.85F;
        // At full progress the jaw turns 0.85 rad and the snout -0.25 rad the other way; at swing
        // 0.2 that is 0.425 and -0.125.
        this.snout.f_104203_ = -biteProgress * 0.25F;
    }

    /**
     * Applies f_103492_'s transform to matrix, then two fixed rotations and a small offset. Each
     * step works in the frame the previous one left, so reordering them moves the result. arm is
     * never read, so both sides get the same pose.
     */
    public void m_6002_(HumanoidArm arm, PoseStack matrix) {
        this.f_103492_.m_104299_(matrix);
        matrix.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        matrix.m_252781_(Axis.f_252529_.m_252977_(260.0F));
        matrix.m_85837_(0.1D, -0.25D, -0.2D);
    }

    /**
     * Returns the same part that m_6002_ starts its transform from, so the two stay in step.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
