/*
 * Builds and animates a four-legged morph model with hooves, a mane, a spiral horn and a
 * three-part tail. createBodyLayer lays out the part tree under string names, and the constructor
 * looks each part up again by the same strings, so a rename must be made in both places. Each
 * frame m_6973_ resets the poses, lets the parent quadruped pose its parts, then adds neck, skull,
 * leg, tail and attack rotations on top. m_7695_ draws the posed parts twice, the second time
 * through MorphGlow with a glow texture at full brightness, and m_6002_ walks the body, neck and
 * skull transforms to place held items at the mouth.
 */
package com.garrezo.inofruits.models.morphs;

import com.garrezo.inofruits.renderers.morphs.MorphGlow;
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
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Walking uma-uma morph: a quadruped with a neck/skull head chain carrying the
 * mane, ears, eyes, beard and a spiral horn, a three-segment tail and jointed legs.
 */
public class UmaUmaWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
    /**
     * Key for this model's layer; the part tree baked from it must contain every name the
     * constructor asks for.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "uma_uma_walk"), "main");

    // leg swing amplitude (radians) while walking
    private static final float WALK_AMP = 0.55F;
    // leg swing amplitude (radians) while sprinting
    private static final float GALLOP_AMP = 0.85F;
    // cannon fold amount
    private static final float FOLD = 0.9F;
    // body rock amount while sprinting
    private static final float ROCK = 0.04F;

    // head chain: mane and skull hang off the neck, face details off the skull
    private final ModelPart neck;
    /**
     * Every part here sits under the neck, directly or through the skull, so any neck rotation
     * carries all of them. horn1 to horn4 each nest under the one before, so their twists add up
     * along the horn.
     */
    private final ModelPart maneCrest0, maneCrest1, maneCrest2, maneCrest3,
            maneSide0, maneSide1, maneSide2, maneSide3,
            skull, sMouth, sEarR, sEarL, sEyeR, sEyeL, sForelock, sBeard,
            horn, horn1, horn2, horn3, horn4;

    // tail chain
    private final ModelPart tail, tail2, tail3;

    /**
     * The visible front legs hang off the body part rather than the root, so the sprint body rock
     * also swings them. In each chain only the upper leg and cannon get rotated in m_6973_; the
     * fetlock and hoof just follow their parents.
     */
    private final ModelPart rFront, rFCan, rFFet, rFHoof;
    private final ModelPart lFront, lFCan, lFFet, lFHoof;
    /**
     * Hind chains start at the cannon because the upper hind leg is the inherited part the cannon
     * is looked up from; fetlock and hoof are never rotated directly.
     */
    private final ModelPart rHCan, rHFet, rHHoof;
    private final ModelPart lHCan, lHFet, lHHoof;

    public UmaUmaWalkModel(ModelPart root)
    {
        // The inherited parts are filled by this call, and the lookups below read them, so it has
        // to come first.
        super(root);
        // The neck is found under f_103493_, which createBodyLayer fills as "body"; every string
        // below must match a name given there.
        this.neck = f_103493_.m_171324_("neck");
        this.maneCrest0 = neck.m_171324_("maneCrest0");
        this.maneCrest1 = neck.m_171324_("maneCrest1");
        this.maneCrest2 = neck.m_171324_("maneCrest2");
        this.maneCrest3 = neck.m_171324_("maneCrest3");
        this.maneSide0 = neck.m_171324_("maneSide0");
        this.maneSide1 = neck.m_171324_("maneSide1");
        this.maneSide2 = neck.m_171324_("maneSide2");
        this.maneSide3 = neck.m_171324_("maneSide3");
        this.skull = neck.m_171324_("skull");
        this.sMouth = skull.m_171324_("sMouth");
        this.sEarR = skull.m_171324_("sEarR");
        this.sEarL = skull.m_171324_("sEarL");
        this.sEyeR = skull.m_171324_("sEyeR");
        this.sEyeL = skull.m_171324_("sEyeL");
        this.sForelock = skull.m_171324_("sForelock");
        this.sBeard = skull.m_171324_("sBeard");
        this.horn = skull.m_171324_("horn");
        // The horn segments are found through their parents, one level deeper each time, because
        // each is added as a child of the one before.
        this.horn1 = horn.m_171324_("horn1");
        this.horn2 = horn1.m_171324_("horn2");
        this.horn3 = horn2.m_171324_("horn3");
        this.horn4 = horn3.m_171324_("horn4");
        this.tail = f_103493_.m_171324_("tail");
        this.tail2 = tail.m_171324_("tail2");
        this.tail3 = tail2.m_171324_("tail3");
        this.rFront = f_103493_.m_171324_("rFront");
        this.rFCan = rFront.m_171324_("rFCan");
        this.rFFet = rFCan.m_171324_("rFFet");
        this.rFHoof = rFFet.m_171324_("rFHoof");
        this.lFront = f_103493_.m_171324_("lFront");
        this.lFCan = lFront.m_171324_("lFCan");
        this.lFFet = lFCan.m_171324_("lFFet");
        this.lFHoof = lFFet.m_171324_("lFHoof");
        // f_170852_ and f_170853_ hold the "right_hind_leg" and "left_hind_leg" parts, since their
        // cannons are defined as children of those names.
        this.rHCan = f_170852_.m_171324_("rHCan");   // right hind
        this.rHFet = rHCan.m_171324_("rHFet");
        this.rHHoof = rHFet.m_171324_("rHHoof");
        this.lHCan = f_170853_.m_171324_("lHCan");   // left hind
        this.lHFet = lHCan.m_171324_("lHFet");
        this.lHHoof = lHFet.m_171324_("lHHoof");
    }

    public static LayerDefinition createBodyLayer()
    {
        // Starts from the parent's quadruped mesh with 0 as the first argument and no cube
        // inflation; the head, body and leg entries added below under the same names take the
        // place of the mesh's defaults.
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        // the head part stays empty; the visible head lives under the neck
        root.m_171599_("head",  CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.812F, -14.201F));

        // The body box runs from z -20 to z 2 around a pivot at (0, 12, 8), so its front face is
        // at z -20 in body space, where the neck and front legs attach.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-5.0F, -9.0F, -20.0F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), // body
                PartPose.m_171419_(0.0F, 12.0F, 8.0F));

        // The neck pivots at the top front edge of the body and starts tilted 0.5236 rad (30
        // degrees) about X; the whole head chain inherits this tilt and m_6973_ adds to it.
        PartDefinition neck = body.m_171599_("neck",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 0).m_171488_(-2.0F, -6.0F, -2.0F, 4.0F, 12.0F, 7.0F, new CubeDeformation(0.0F)), // neck
                PartPose.m_171423_(0.0F, -8.0F, -20.0F, 0.5236F, 0.0F, 0.0F));

        // mane crest (top ridge) — children of the neck
        neck.m_171599_("maneCrest0",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 43).m_171488_(-1.0F, -11.0F, 5.010000F, 2.0F, 4.300000F, 2.6F, new CubeDeformation(0.0F)), // maneCrest0
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The four crest boxes start at y -11, -7, -3 and 1, four apart, with heights of 4.3 so
        // neighbours overlap by 0.3; the last is 4.0 high and ends at y 5. They sit at z 5.01,
        // just behind the neck's back face at z 5, so the faces do not coincide.
        neck.m_171599_("maneCrest1",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 43).m_171488_(-1.0F, -7.0F, 5.010000F, 2.0F, 4.300000F, 2.6F, new CubeDeformation(0.0F)), // maneCrest1
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        neck.m_171599_("maneCrest2",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 43).m_171488_(-1.0F, -3.0F, 5.010000F, 2.0F, 4.300000F, 2.6F, new CubeDeformation(0.0F)), // maneCrest2
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        neck.m_171599_("maneCrest3",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 43).m_171488_(-1.0F, 1.0F, 5.010000F, 2.0F, 4.000000F, 2.6F, new CubeDeformation(0.0F)), // maneCrest3
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // mane sides — children of the neck
        neck.m_171599_("maneSide0",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 32).m_171488_(-2.9F, -7.0F, 1.6F, 1.0F, 3.3F, 5.8F, new CubeDeformation(0.0F)), // maneSide0
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // All four side pieces span x -2.9 to -1.9, on the negative-x side only, reaching 0.1 into
        // the neck whose face is at x -2; they start at y -7, -4, -1 and 2, three apart.
        neck.m_171599_("maneSide1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 43).m_171488_(-2.9F, -4.0F, 2.4F, 1.0F, 3.3F, 5.0F, new CubeDeformation(0.0F)), // maneSide1
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        neck.m_171599_("maneSide2",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 32).m_171488_(-2.9F, -1.0F, 1.6F, 1.0F, 3.3F, 5.8F, new CubeDeformation(0.0F)), // maneSide2
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        neck.m_171599_("maneSide3",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 43).m_171488_(-2.9F, 2.0F, 2.4F, 1.0F, 3.3F, 5.0F, new CubeDeformation(0.0F)), // maneSide3
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // skull — carries the mouth, ears, eyes, forelock, beard and horn
        PartDefinition skullPart = neck.m_171599_("skull",
                CubeListBuilder.m_171558_()
                        .m_171514_(86, 0).m_171488_(-3.0F, -4.0F, -3.5F, 6.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)), // skull
                PartPose.m_171419_(0.0F, -7.0F, 1.5F));
        // The mouth box runs from z -8.5 to -3.5, so it starts exactly at the skull's front face
        // at z -3.5. Every face detail has a zero pose, so it follows the skull exactly.
        skullPart.m_171599_("sMouth",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 32).m_171488_(-2.0F, -4.0F, -8.5F, 4.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), // mouth
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // ears
        skullPart.m_171599_("sEarR",
                CubeListBuilder.m_171558_()
                        .m_171514_(31, 57).m_171488_(-2.55F, -6.0F, 2.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), // earR
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The left ear uses mirrored texturing and mirrors the right ear's x range of -2.55 to
        // -0.55 across zero; the mirror flag is switched off again after the cube.
        skullPart.m_171599_("sEarL",
                CubeListBuilder.m_171558_().m_171480_()
                        .m_171514_(37, 57).m_171488_(0.55F, -6.0F, 2.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), // earL
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // eyes
        skullPart.m_171599_("sEyeR",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 57).m_171488_(-3.4F, -2.6F, -2.9F, 0.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)), // eyeR
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The eyes are 0.4 thick, at x -3.4 to -3.0 and 3.0 to 3.4, just outside the skull's side
        // faces at x -3 and 3.
        skullPart.m_171599_("sEyeL",
                CubeListBuilder.m_171558_().m_171480_()
                        .m_171514_(58, 57).m_171488_(3.0F, -2.6F, -2.9F, 0.4F, 1.0F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false), // eyeL
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // forelock
        skullPart.m_171599_("sForelock",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 52).m_171488_(-1.5F, -4.8F, -2.1F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), // forelock
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The beard hangs from y 0.8 to 3.6 at z -6.9 to -5.7, reaching below the mouth, whose
        // bottom is at y 1.
        skullPart.m_171599_("sBeard", // beard
                CubeListBuilder.m_171558_()
                        .m_171514_(43, 57).m_171488_(-0.6F, 0.8F, -6.9F, 1.2F, 2.8F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // horn — base tilted forward, each following segment twisted a little further
        skullPart.m_171599_("horn",
                        CubeListBuilder.m_171558_()
                                .m_171514_(0, 57).m_171488_(-0.9F, -0.9F, -2.4F, 1.8F, 1.8F, 2.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, -3.6F, -2.6F, -1.2217F, -0.0F, 0.0F))

                .m_171599_("horn1",
                        CubeListBuilder.m_171558_()
                                .m_171514_(9, 57).m_171488_(-0.75F, -0.75F, -2.3F, 1.5F, 1.5F, 2.3F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 0.0F, -2.4F, 0.0F, 0.0F, 0.3927F))

                .m_171599_("horn2",
                        CubeListBuilder.m_171558_()
                                .m_171514_(17, 57).m_171488_(-0.6F, -0.6F, -2.2F, 1.2F, 1.2F, 2.2F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 0.0F, -2.3F, 0.0F, 0.0F, 0.3927F))

                .m_171599_("horn3",
                        CubeListBuilder.m_171558_()
                                .m_171514_(24, 57).m_171488_(-0.5F, -0.5F, -2.1F, 1.0F, 1.0F, 2.1F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 0.0F, -2.2F, 0.0F, 0.0F, 0.3927F))

                .m_171599_("horn4",
                        CubeListBuilder.m_171558_()
                                .m_171514_(48, 57).m_171488_(-0.3F, -0.3F, -2.0F, 0.6F, 0.6F, 2.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 0.0F, -2.1F, 0.0F, 0.0F, 0.3927F));

        // tail chain — children of the body
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(82, 32).m_171488_(-1.5F, 0.0F, 0.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), // tail1
                PartPose.m_171423_(0.0F, -6.0F, -1.0F, 0.5236F, 0.0F, 0.0F));

        // tail2 pivots 4.7 down the first segment, whose box is 5 long, so they overlap by 0.3,
        // and it bends a further 0.1745 rad (10 degrees). tail3 then bends back by 0.2094 rad (12
        // degrees). Only the first segment is animated; the others ride along.
        PartDefinition tail2 = tail.m_171599_("tail2",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 32).m_171488_(-1.5F, 0.0F, 0.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), // tail2
                PartPose.m_171423_(0.0F, 4.7F, 0.0F, 0.1745F, 0.0F, 0.0F));

        // The last segment is shorter, at 4.6, than the 5 of the two before it.
        tail2.m_171599_("tail3",
                CubeListBuilder.m_171558_()
                        .m_171514_(110, 32).m_171488_(-1.5F, 0.0F, 0.0F, 3.0F, 4.6F, 4.0F, new CubeDeformation(0.0F)), // tail3
                PartPose.m_171423_(0.0F, 4.7F, 0.0F, -0.2094F, 0.0F, 0.0F));

        // front legs — children of the body: upper leg, cannon, fetlock, hoof

        body.m_171599_("rFront", // right front leg
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 32).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.0F, 1.0F, -18.0F))
                        .m_171599_("rFCan",
                        CubeListBuilder.m_171558_()
                                .m_171514_(64, 43).m_171488_(-1.4F, -0.4F, -1.4F, 2.8F, 2.6F, 2.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 6.0F, 0.0F))
                        .m_171599_("rFFet",
                        CubeListBuilder.m_171558_()
                                .m_171514_(88, 43).m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 1.4F, 3.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 2.2F, 0.0F))
                        .m_171599_("rFHoof",
                        CubeListBuilder.m_171558_()
                                .m_171514_(44, 52).m_171488_(-1.6F, 0.0F, -1.8F, 3.2F, 1.6F, 3.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 1.2F, 0.0F));

        // The left front chain copies the right one at x +3 with mirrored texturing. Both reach y
        // 24: body pivot 12, plus leg offset 1, cannon 6, fetlock 2.2, hoof 1.2, plus the hoof
        // height 1.6.
        body.m_171599_("lFront", // left front leg
                CubeListBuilder.m_171558_().m_171480_()
                        .m_171514_(70, 32).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(3.0F, 1.0F, -18.0F))
                        .m_171599_("lFCan",
                        CubeListBuilder.m_171558_().m_171480_()
                                .m_171514_(76, 43).m_171488_(-1.4F, -0.4F, -1.4F, 2.8F, 2.6F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 6.0F, 0.0F))
                        .m_171599_("lFFet",
                        CubeListBuilder.m_171558_().m_171480_()
                                .m_171514_(103, 43).m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 1.4F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 2.2F, 0.0F))
                        .m_171599_("lFHoof",
                        CubeListBuilder.m_171558_().m_171480_()
                                .m_171514_(58, 52).m_171488_(-1.6F, 0.0F, -1.8F, 3.2F, 1.6F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 1.2F, 0.0F));

        // hind legs — the native hind leg parts with cannon, fetlock and hoof below
        root.m_171599_("right_hind_leg", // right hind leg
                        CubeListBuilder.m_171558_()
                                        .m_171514_(112, 0).m_171488_(-1.5F, -2.0F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)),
                                PartPose.m_171419_(-3.0F, 14.0F, 8.0F))
                        .m_171599_("rHCan",
                                CubeListBuilder.m_171558_()
                                        .m_171514_(100, 52).m_171488_(-1.4F, -0.4F, -1.4F, 2.8F, 2.1F, 2.8F, new CubeDeformation(0.0F)),
                                PartPose.m_171419_(0.0F, 5.5F, 0.0F))
                        .m_171599_("rHFet",
                                CubeListBuilder.m_171558_()
                                        .m_171514_(0, 52).m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 1.4F, 3.6F, new CubeDeformation(0.0F)),
                                PartPose.m_171419_(0.0F, 1.7F, 0.0F))
                        .m_171599_("rHHoof",
                                CubeListBuilder.m_171558_()
                                        .m_171514_(72, 52).m_171488_(-1.6F, 0.0F, -1.8F, 3.2F, 1.6F, 3.4F, new CubeDeformation(0.0F)),
                                PartPose.m_171419_(0.0F, 1.2F, 0.0F));

        // The hind chains also end at y 24: 14 + 5.5 + 1.7 + 1.2 + 1.6. This matches the front
        // legs, so all four hooves sit on one line.
        root.m_171599_("left_hind_leg", // left hind leg
                        CubeListBuilder.m_171558_().m_171480_()
                                        .m_171514_(0, 32).m_171488_(-1.5F, -2.0F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                                PartPose.m_171419_(3.0F, 14.0F, 8.0F))
                .m_171599_("lHCan",
                        CubeListBuilder.m_171558_().m_171480_()
                                .m_171514_(112, 52).m_171488_(-1.4F, -0.4F, -1.4F, 2.8F, 2.1F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 5.5F, 0.0F))
                        .m_171599_("lHFet",
                        CubeListBuilder.m_171558_().m_171480_()
                                .m_171514_(15, 52).m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 1.4F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 1.7F, 0.0F))
                        .m_171599_("lHHoof",
                        CubeListBuilder.m_171558_().m_171480_()
                                .m_171514_(86, 52).m_171488_(-1.6F, 0.0F, -1.8F, 3.2F, 1.6F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(0.0F, 1.2F, 0.0F));

        // the native front legs stay empty; the visible front legs hang off the body
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 13.0F, -10.0F));
        // These entries have no cubes, so they still get drawn but add nothing visible.
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 13.0F, -10.0F));

        // The texture is 128 by 128; every texture offset above falls inside that size.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // This runs before anything else because the neck, skull and tail pitches below use +=,
        // building on whatever this reset and the parent call leave.
        RendererHelper.resetModelToDefaultPivots(this);
        // The parent's pose of the empty head part is read below as the look direction. The parent
        // may also set the hind leg pitches, which the = assignments below then overwrite.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The neck takes the head yaw up to a limit; the skull turns by half of the rest.
        float toHead = Mth.m_14036_(this.f_103492_.f_104204_, -0.35F, 0.35F);
        // Example: a head yaw of 0.9 gives the neck 0.35 and the skull (0.9 - 0.35) * 0.5 = 0.275,
        // so the face turns 0.625 in all, since the skull inherits the neck. A yaw of -0.2 stays
        // within the limit, so the skull adds 0.
        this.neck.f_104204_ = toHead;
        this.skull.f_104204_ = (this.f_103492_.f_104204_ - toHead) * 0.5F;

        // Head pitch is shared between neck and skull.
        this.neck.f_104203_ += this.f_103492_.f_104203_ * 0.5F;
        // The skull is a child of the neck, so the two halves add back up to the full head pitch
        // on top of the neck's built-in tilt.
        this.skull.f_104203_ += this.f_103492_.f_104203_ * 0.5F;

        // Leg swing: each leg has its own phase offset; cannons fold on half of the cycle.
        float w = limbSwing * 0.6662F;
        float amp = limbSwingAmount;
        // Walking phases: left hind 0, left front pi/2, right hind pi, right front 3*pi/2. Each
        // leg trails the one before by a quarter cycle.
        float amt = WALK_AMP, backOff = (float) Math.PI, crankBack = 0, frontTri = 3.0F * (float) Math.PI / 2.0F, frontTriFront = (float) Math.PI / 2.0F;
        // Sprinting moves the phases to right hind 0, left hind 0.8, right front 2.4 and left
        // front 3.2. This pairs the hind legs and pairs the front legs close together.
        if(entity.m_20142_())
        {
            // gallop: stronger swing, shifted leg phases and a slight body rock
            amt = GALLOP_AMP;
            backOff = 0.0F;
            crankBack = 0.80F;
            frontTri = 2.4F;
            frontTriFront = 3.2F;
            // The body rocks by at most 0.04 * amp rad. The front legs hang from the body, so they
            // rock with it; this line is the only one here that sets the body pitch.
            this.f_103493_.f_104203_ = Mth.m_14031_(w) * 0.04F * amp;
        }

        // Leg pitch is cos(w + phase) * amt * amp. Walking at amp 1 with w = 0, the right hind
        // gets cos(pi) * 0.55 = -0.55, the left hind 0.55, and both front legs about 0.
        this.f_170852_.f_104203_ = Mth.m_14089_(w + backOff) * amt * amp; // right hind
        this.f_170853_.f_104203_ = Mth.m_14089_(w + crankBack) * amt * amp; // left hind
        this.rFront.f_104203_ = Mth.m_14089_(w + frontTri) * amt * amp;
        this.lFront.f_104203_ = Mth.m_14089_(w + frontTriFront) * amt * amp;
        // Each cannon uses the sine of its leg's phase clamped at 0, so it folds only on half of
        // the cycle, peaking at 0.9 * amp as its leg swings through vertical. Walking at amp 1
        // with w = 0, only the left front cannon bends, by the full 0.9.
        this.lHCan.f_104203_ = Math.max(0.0F, Mth.m_14031_(w + crankBack)) * FOLD * amp;
        this.rHCan.f_104203_ = Math.max(0.0F, Mth.m_14031_(w + backOff)) * FOLD * amp;
        this.rFCan.f_104203_ = Math.max(0.0F, Mth.m_14031_(w + frontTri)) * FOLD * amp;
        this.lFCan.f_104203_ = Math.max(0.0F, Mth.m_14031_(w + frontTriFront)) * FOLD * amp;

        // neck bob while moving; the tail lifts with speed and sways
        if (amp > 0.2F){
            this.neck.f_104203_ += Mth.m_14089_(limbSwing * 0.8F) * 0.15F * amp;
        }
        // At amp 1 the tail lifts by 0.75 rad over its starting tilt of 0.5236 rad.
        this.tail.f_104203_ += amp * 0.75F;
        // The yaw is replaced, not added to: an idle sway of up to 0.08 rad with a period of about
        // 78.5 ticks, plus a stride-locked sway of up to 0.15 * amp.
        this.tail.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F) * 0.08F + Mth.m_14089_(w) * 0.15F * amp;

        // Attack dive — snap the neck head-down then back through the swing.
        if (this.f_102608_ > 0.0F){
            // For f_102608_ from 0 to 1, the added pitch rises to 0.4 at 0.5 and falls back to 0
            // at 1.
            this.neck.f_104203_ += Mth.m_14031_(this.f_102608_ * (float) Math.PI) * 0.4F;
        }
    }

    /**
     * Texture for the glow pass only.
     */
    private static final ResourceLocation GLOW = new ResourceLocation("inofruits", "textures/models/morphs/uma_uma_walk_glow.png");

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a)
    {
        // The first pass uses the caller's light, overlay and colour. The glow pass reuses the
        // poses already set on the parts, so both passes line up.
        this.renderParts(ps, vc, light, overlay, r, g, b, a);
        // glow pass: same parts, same pose, full brightness with the glow texture
        MorphGlow.render(GLOW, eyes -> this.renderParts(ps, eyes, 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f));
    }

    /**
     * Only top-level parts are drawn here; the neck, tail and leg chains are drawn through their
     * parents. The head part has no cubes, so its call draws nothing visible.
     */
    private void renderParts(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a)
    {
        this.f_103492_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_103493_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_170852_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_170853_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_170854_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_170855_.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }

    /**
     * arm is not read, so both arms resolve to the same spot at the mouth.
     */
    public void m_6002_(HumanoidArm arm, PoseStack ps)
    {
        // Move through body, neck and skull, then offset and turn so held items sit at the mouth.
        this.f_103493_.m_104299_(ps);
        // The transforms are applied outermost first, body then neck then skull, matching the
        // render tree, so the item follows the head's current pose.
        this.neck.m_104299_(ps);
        this.skull.m_104299_(ps);

        // A translate of 0.44 in model units is 7.04 pixels toward negative z. That lands inside
        // the mouth box, which spans z -3.5 to -8.5 from the skull.
        ps.m_85837_(0.0D, 0.0D, -0.44);
        // Both rotations turn the item to lie across the mouth; rotations do not commute, so
        // swapping these two lines changes the result.
        ps.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        ps.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * These return the model's own part objects, so changes made through them show in the next
     * render until m_6973_ poses the parts again.
     */
    public ModelPart getBody()                    {    return this.f_103493_;         }
    public ModelPart getNeck()                    {    return this.neck;              }
    public ModelPart getRightFront()              {    return this.rFront;            }
    public ModelPart getLeftFront()               {    return this.lFront;            }
    public ModelPart getRightFrontCannon()        {    return this.rFCan;             }
    public ModelPart getLeftFrontCannon()         {    return this.lFCan;             }
    public ModelPart getTail()                    {    return this.tail;              }
    /**
     * Returns the empty head part, whose rotations set the look direction in m_6973_, not the
     * visible skull.
     */
    public ModelPart m_5585_()                    {  return this.f_103492_;           }
}
