/*
 * Defines the model and animation for a long-eared, whiskered quadruped morph. createBodyLayer
 * builds a 128x128 textured mesh: a head carrying a muzzle with four whisker plates and two ears,
 * a body carrying a short tail piece, three-segment hind legs and three-segment front legs. The
 * constructor receives the baked root, and the field initializers fetch the nested parts by the
 * names used in that mesh. Each frame, m_6973_ resets the pose, turns the head, drives a gait in
 * which both hind legs swing together with the front pair phase-shifted, and bobs the body and
 * head. It then moves the ears and whiskers, applies crouch offsets, and runs the attack animation
 * last; m_6002_ anchors a held item to the head.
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

/**
 * The inherited part fields are identified here by the named children they own: f_103492_ holds
 * the muzzle and ears (the "head" part), f_103493_ holds the scut ("body"), f_170852_ and
 * f_170853_ hold the right and left hind shanks, and f_170854_ and f_170855_ hold the right and
 * left front lower legs.
 */
public class UsaUsaWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * Identifies this mesh's layer as "main" under the inofruits namespace and the usa_usa_walk
     * path.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "usa_usa_walk"), "main");

    /**
     * These equal the x rotations given to the hind legs and hind feet in createBodyLayer, so the
     * animation swings around the layer's rest pose; change them together with those PartPose
     * values.
     */
    private static final float HIND_REST = -0.6832F;
    private static final float FOOT_REST = -2.3775F;

    /**
     * Field initializers run after super(part) returns, so the inherited part fields are already
     * set when these lookups happen. Each string must match a child name in createBodyLayer, and
     * each child is looked up on the parent it was added to there.
     */
    private final ModelPart muzzle = f_103492_.m_171324_("muzzle");
    private final ModelPart rightWhiskersWA = muzzle.m_171324_("rightWhiskersWA");
    private final ModelPart rightWhiskersWB = muzzle.m_171324_("rightWhiskersWB");
    private final ModelPart leftWhiskersWA = muzzle.m_171324_("leftWhiskersWA");
    private final ModelPart leftWhiskersWB = muzzle.m_171324_("leftWhiskersWB");
    private final ModelPart rightEar = f_103492_.m_171324_("rightEar");
    private final ModelPart leftEar = f_103492_.m_171324_("leftEar");
    private final ModelPart scut = f_103493_.m_171324_("scut");
    private final ModelPart rightHindShank = f_170852_.m_171324_("rightHindShank");
    private final ModelPart rightHindFoot = rightHindShank.m_171324_("rightHindFoot");
    private final ModelPart leftHindShank = f_170853_.m_171324_("leftHindShank");
    private final ModelPart leftHindFoot = leftHindShank.m_171324_("leftHindFoot");
    private final ModelPart rightFrontLow = f_170854_.m_171324_("rightFrontLow");
    private final ModelPart rightFrontPaw = rightFrontLow.m_171324_("rightFrontPaw");
    private final ModelPart leftFrontLow = f_170855_.m_171324_("leftFrontLow");
    private final ModelPart leftFrontPaw = leftFrontLow.m_171324_("leftFrontPaw");

    /**
     * part is the root baked from createBodyLayer's layer; the superclass takes its top-level
     * parts and the fields above take the nested ones.
     */
    public UsaUsaWalkModel(ModelPart part) {
        super(part);
    }

    /**
     * Starts from the base quadruped mesh and adds parts under the names it uses ("head", "body",
     * "right_hind_leg" and so on), so the superclass still finds its parts. The parts built with
     * m_171480_ mirror their right-side counterparts, with their own texture offsets.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(18, 28).m_171488_(-3.0F, -3.3F, -7.0F, 6.0F, 3.4F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 15).m_171488_(-2.0F, -4.3F, -7.0F, 4.0F, 5.4F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(97, 28).m_171488_(-2.6F, -1.7F, -1.5F, 5.2F, 4.2F, 3.4F, new CubeDeformation(0.0F))
                .m_171514_(43, 28).m_171488_(-1.8F, -2.5F, -1.5F, 3.6F, 5.8F, 3.4F, new CubeDeformation(0.0F))
                .m_171514_(25, 47).m_171488_(-3.25F, -3.1F, -5.5F, 0.4F, 1.5F, 1.6F, new CubeDeformation(0.0F))
                .m_171514_(29, 47).m_171480_().m_171488_(2.85F, -3.1F, -5.5F, 0.4F, 1.5F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 10.5F, -9.5F));

        PartDefinition muzzle = head.m_171599_("muzzle", CubeListBuilder.m_171558_().m_171514_(88, 39).m_171488_(-2.1F, -1.5F, -9.5F, 4.2F, 2.0F, 2.7F, new CubeDeformation(0.0F))
                .m_171514_(54, 39).m_171488_(-1.5F, -2.1F, -9.5F, 3.0F, 3.2F, 2.7F, new CubeDeformation(0.0F))
                .m_171514_(111, 47).m_171488_(-0.8F, -2.2F, -9.85F, 1.6F, 1.0F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(116, 47).m_171488_(-0.9F, 0.9F, -9.3F, 1.8F, 1.2F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        muzzle.m_171599_("rightWhiskersWA", CubeListBuilder.m_171558_().m_171514_(33, 47).m_171488_(-5.0F, 0.0F, -1.5F, 5.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -0.6F, -8.3F, 0.0F, 0.2094F, -0.2094F));
        muzzle.m_171599_("rightWhiskersWB", CubeListBuilder.m_171558_().m_171514_(65, 47).m_171488_(-4.2F, 0.0F, -1.5F, 4.2F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -0.1F, -8.3F, 0.0F, 0.3491F, -0.5934F));
        muzzle.m_171599_("leftWhiskersWA", CubeListBuilder.m_171558_().m_171514_(49, 47).m_171488_(0.0F, 0.0F, -1.5F, 5.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -0.6F, -8.3F, 0.0F, -0.2094F, 0.2094F));
        muzzle.m_171599_("leftWhiskersWB", CubeListBuilder.m_171558_().m_171514_(80, 47).m_171488_(0.0F, 0.0F, -1.5F, 4.2F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -0.1F, -8.3F, 0.0F, -0.3491F, 0.5934F));

        head.m_171599_("rightEar", CubeListBuilder.m_171558_().m_171514_(102, 39).m_171488_(-1.3F, -3.2F, -0.45F, 2.6F, 3.4F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(79, 28).m_171488_(-1.7F, -10.2F, -0.45F, 3.4F, 7.2F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(11, 47).m_171488_(-1.3F, -12.4F, -0.4F, 2.6F, 2.4F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.5F, -3.9F, -1.9F, -0.3142F, 0.1745F, -0.2094F));
        head.m_171599_("leftEar", CubeListBuilder.m_171558_().m_171514_(109, 39).m_171480_().m_171488_(-1.3F, -3.2F, -0.45F, 2.6F, 3.4F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 28).m_171480_().m_171488_(-1.7F, -10.2F, -0.45F, 3.4F, 7.2F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(18, 47).m_171480_().m_171488_(-1.3F, -12.4F, -0.4F, 2.6F, 2.4F, 0.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.5F, -3.9F, -1.9F, -0.3142F, -0.1745F, 0.2094F));

        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(101, 15).m_171488_(-3.6F, -3.6F, -9.2F, 7.2F, 5.0F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(-2.3F, -4.9F, -9.2F, 4.6F, 7.6F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(51, 15).m_171488_(-4.0F, -4.2F, -4.2F, 8.0F, 5.4F, 6.4F, new CubeDeformation(0.0F))
                .m_171514_(26, 0).m_171488_(-2.7F, -5.5F, -4.2F, 5.4F, 8.0F, 6.4F, new CubeDeformation(0.0F))
                .m_171514_(20, 15).m_171488_(-4.4F, -4.8F, 2.0F, 8.8F, 5.2F, 6.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-3.1F, -6.1F, 2.0F, 6.2F, 7.8F, 6.6F, new CubeDeformation(0.0F))
                .m_171514_(36, 39).m_171488_(-3.4F, -4.2F, 8.4F, 6.8F, 3.8F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(115, 28).m_171488_(-2.3F, -5.3F, 8.4F, 4.6F, 6.0F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 14.5F, 0.0F));

        body.m_171599_("scut", CubeListBuilder.m_171558_().m_171514_(66, 39).m_171488_(-1.6F, -1.5F, 0.0F, 3.2F, 3.0F, 2.8F, new CubeDeformation(0.0F))
                .m_171514_(78, 39).m_171488_(-1.2F, -1.9F, 0.3F, 2.4F, 3.8F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -3.9F, 9.8F, 0.4189F, 0.0F, 0.0F));

        // Each hind leg chains thigh, shank and foot, with pivots 5.5444 and 6.6483 down each
        // previous segment. The three x rotations sum to -0.6832 + 1.4899 - 2.3775 = -1.5708, a
        // quarter turn.
        partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(50, 0).m_171488_(-1.8F, -2.4F, -2.6F, 3.6F, 8.5444F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(86, 0).m_171488_(-1.4F, -2.9F, -2.0F, 2.8F, 9.3444F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.2F, 13.5F, 4.5F, -0.6832F, 0.0F, 0.0F))
                .m_171599_("rightHindShank", CubeListBuilder.m_171558_().m_171514_(57, 28).m_171488_(-1.3F, -0.6F, -1.3F, 2.6F, 7.2483F, 2.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 5.5444F, 0.0F, 1.4899F, 0.0F, 0.0F))
                .m_171599_("rightHindFoot", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-1.3F, -1.2F, 0.0F, 2.6F, 8.8F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(95, 47).m_171488_(-1.3F, 7.6F, 0.1F, 2.6F, 1.0F, 1.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 6.6483F, 0.0F, -2.3775F, 0.0F, 0.0F));

        partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(68, 0).m_171480_().m_171488_(-1.8F, -2.4F, -2.6F, 3.6F, 8.5444F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(100, 0).m_171480_().m_171488_(-1.4F, -2.9F, -2.0F, 2.8F, 9.3444F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(3.2F, 13.5F, 4.5F, -0.6832F, 0.0F, 0.0F))
                .m_171599_("leftHindShank", CubeListBuilder.m_171558_().m_171514_(68, 28).m_171480_().m_171488_(-1.3F, -0.6F, -1.3F, 2.6F, 7.2483F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171423_(0.0F, 5.5444F, 0.0F, 1.4899F, 0.0F, 0.0F))
                .m_171599_("leftHindFoot", CubeListBuilder.m_171558_().m_171514_(9, 28).m_171480_().m_171488_(-1.3F, -1.2F, 0.0F, 2.6F, 8.8F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(103, 47).m_171480_().m_171488_(-1.3F, 7.6F, 0.1F, 2.6F, 1.0F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171423_(0.0F, 6.6483F, 0.0F, -2.3775F, 0.0F, 0.0F));

        // The front legs carry no rotation in their poses; the lower leg hangs 4.0 below the upper
        // leg, and the paw hangs 4.4 below the lower leg.
        partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(0, 39).m_171488_(-1.2F, -1.2F, -1.3F, 2.4F, 5.2F, 2.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.2F, 15.2F, -6.8F))
                .m_171599_("rightFrontLow", CubeListBuilder.m_171558_().m_171514_(20, 39).m_171488_(-0.9F, 0.0F, -0.9F, 1.8F, 4.6F, 1.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 4.0F, 0.0F))
                .m_171599_("rightFrontPaw", CubeListBuilder.m_171558_().m_171514_(116, 39).m_171488_(-1.0F, -0.4F, -2.3F, 2.0F, 0.8F, 3.1F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 4.4F, 0.0F));

        partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(10, 39).m_171480_().m_171488_(-1.2F, -1.2F, -1.3F, 2.4F, 5.2F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(2.2F, 15.2F, -6.8F))
                .m_171599_("leftFrontLow", CubeListBuilder.m_171558_().m_171514_(28, 39).m_171480_().m_171488_(-0.9F, 0.0F, -0.9F, 1.8F, 4.6F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 4.0F, 0.0F))
                .m_171599_("leftFrontPaw", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171480_().m_171488_(-1.0F, -0.4F, -2.3F, 2.0F, 0.8F, 3.1F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 4.4F, 0.0F));

        // The texture is 128 by 128, which must cover every offset above; for example, the box at
        // (116, 47) needs room to its right and below it.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        // Later steps add to or subtract from the current y pivots and rotations instead of
        // setting them, so this runs first to give each frame a fixed starting pose.
        RendererHelper.resetModelToDefaultPivots(this);
        this.setupHeadRotation(entity, headPitch, headYaw);

        // Scales the phase of every gait wave: at limbSwing 10, walking gives phase 7 and m_20142_
        // gives phase 10, so the same movement cycles faster.
        float animSpeed = 0.7F;
        if (entity.m_20142_()) {
            animSpeed = 1.0F;
        }

        // Every leg drive is scaled by limbSwingAmount, so a standing entity (amount 0) keeps its
        // rest legs. The front wave runs 2.1 radians ahead of the hind wave.
        float swing = Mth.m_14089_(limbSwing * animSpeed) * limbSwingAmount;
        float frontSwing = Mth.m_14089_(limbSwing * animSpeed + 2.1F) * limbSwingAmount;

        // The hind stroke is lopsided: forward values count at 0.55 and backward values at 0.06.
        // For swing 0.8, hindAngle is 0.44; for swing -0.8, it is -0.048.
        float hindForward = Math.max(swing, 0.0F);
        float hindBack = Math.min(swing, 0.0F);
        float hindAngle = hindForward * 0.55F + hindBack * 0.06F;

        // Both hind legs get the same angle, so they push off together rather than alternating.
        // With swing 0.8, each thigh goes to -0.6832 + 0.44 = -0.2432.
        this.f_170852_.f_104203_ = HIND_REST + hindAngle;
        this.f_170853_.f_104203_ = HIND_REST + hindAngle;
        // The feet take the opposite offset. As long as the shank keeps its layer rotation, thigh,
        // shank and foot still sum to -1.5708, so the foot's angle to the body stays fixed while
        // the thigh swings.
        this.rightHindFoot.f_104203_ = FOOT_REST - hindAngle;
        this.leftHindFoot.f_104203_ = FOOT_REST - hindAngle;
        // Both front legs share one angle, up to 0.7 radians at full swing amount.
        this.f_170854_.f_104203_ = frontSwing * 0.7F;
        this.f_170855_.f_104203_ = frontSwing * 0.7F;

        // The lower front legs are not rotated here, so negating the leg's angle keeps each paw at
        // its rest angle relative to the body.
        this.rightFrontPaw.f_104203_ = -this.f_170854_.f_104203_;
        this.leftFrontPaw.f_104203_ = -this.f_170855_.f_104203_;

        // Only the forward half of the hind wave raises the body and head. With swing 0.8, the
        // body's y pivot drops by 0.96 and the head's by 0.8. The body's x rotation is set, not
        // added, so it replaces whatever pose the body held.
        float sprintJump = Math.max(0.0F, swing);
        this.f_103493_.f_104201_ -= sprintJump * 1.2F;
        this.f_103493_.f_104203_ = swing * 0.1F;

        this.f_103492_.f_104201_ -= sprintJump * 1.0F;

        // The gait flick runs 0.7 radians ahead of the hind wave and pushes the two ears in
        // opposite directions. Both ears also tip by 0.45 times limbSwingAmount, so they lean
        // further the faster the entity moves.
        float earFlick = Mth.m_14089_(limbSwing * animSpeed + 0.7F) * limbSwingAmount * 0.22F;
        // The idle twitch depends only on ageInTicks, so it keeps running when the entity stands
        // still. It is applied to z rotation with opposite signs, matching the mirrored z angles
        // (-0.2094 and 0.2094) the ears have in the layer.
        float earTwitch = Mth.m_14089_(ageInTicks * 0.07F) * 0.07F;
        this.rightEar.f_104203_ += -limbSwingAmount * 0.45F + earFlick;
        this.leftEar.f_104203_ += -limbSwingAmount * 0.45F - earFlick;
        this.rightEar.f_104205_ -= earTwitch;
        this.leftEar.f_104205_ += earTwitch;

        // The whiskers flutter faster than the ear twitch (0.36 against 0.07 per tick) with
        // amplitude 0.1. The sides get opposite signs, mirroring their layer z angles.
        float whiskerFlutter = Mth.m_14089_(ageInTicks * 0.36F) * 0.1F;
        this.rightWhiskersWA.f_104205_ += whiskerFlutter;
        this.rightWhiskersWB.f_104205_ += whiskerFlutter;
        this.leftWhiskersWA.f_104205_ -= whiskerFlutter;
        this.leftWhiskersWB.f_104205_ -= whiskerFlutter;

        // While m_6047_ holds, the body's y pivot goes up by 1.0 and the head's by 1.4, and both
        // ears tip by 0.9 radians. This stacks on top of the gait offsets above.
        if (entity.m_6047_()) {
            this.f_103493_.f_104201_ += 1.0F;
            this.f_103492_.f_104201_ += 1.4F;
            this.rightEar.f_104203_ -= 0.9F;
            this.leftEar.f_104203_ -= 0.9F;
        }

        // Runs last, so any pose it sets overrides the gait, ear and crouch values above.
        this.setupAttackAnimation(entity, ageInTicks);
    }

    /**
     * Applies the head part's transform to poseStack, then offsets by 0.05 and -0.55 and turns 90
     * degrees about one axis and 260 about another. A held item therefore follows the head, with
     * its placement given in the head's local space.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.f_103492_.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.05, -0.55);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns the same part that m_6002_ uses as the held item's anchor.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }

    public ModelPart getBody() {
        return this.f_103493_;
    }

    public ModelPart getRightHindLeg() {
        return this.f_170852_;
    }

    public ModelPart getLeftHindLeg() {
        return this.f_170853_;
    }

    /**
     * The shank and foot are the nested fields fetched by name above; together with the thigh
     * getters they let callers read or pose each hind segment separately.
     */
    public ModelPart getRightHindShank() {
        return this.rightHindShank;
    }

    public ModelPart getLeftHindShank() {
        return this.leftHindShank;
    }

    public ModelPart getRightHindFoot() {
        return this.rightHindFoot;
    }

    public ModelPart getLeftHindFoot() {
        return this.leftHindFoot;
    }
}
