/*
 * Builds and animates a whale-shaped model for a humanoid morph. createBodyLayer defines the part
 * tree on a 128 by 128 texture. It reuses the root names head, body, right_arm and left_arm and
 * hangs the jaws, tail chain and flipper pieces beneath them. The constructor then looks up those
 * nested parts by the same names, so the two must stay in step. On each call, m_6973_ resets the
 * pose, applies the parent's animation, damps the head pitch, drives the tail, then calls
 * setupLungeAnimation. m_7695_ draws the four root parts that hold geometry.
 */
package com.garrezo.inofruits.models.morphs.partials;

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
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Heavy Kujira Kujira morph model: a whale-like head with blowholes, an upper
 * jaw with rostrum and a lower jaw, a body with keel, throat, belly, hump and
 * dorsal fin, a three-segment tail ending in flukes, and flipper arms with
 * forearms and blades. The legs have no geometry.
 *
 * <p>The tail sweeps in a travelling wave driven by movement and age, and an
 * empty-handed attack swing opens the jaws and raises the head.
 */
public class KujiraKujiraHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    /**
     * Layer key built from the inofruits namespace, the kujira_kujira_heavy path and the main
     * layer name; it is public and static so the layer can be named without an instance.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("inofruits", "kujira_kujira_heavy"), "main");

    // ---- Head parts: neck, blowholes, upper jaw with rostrum, and lower jaw ----
    private final ModelPart neck;
    /**
     * Blowhole parts, placed at x -1.4 and x 1.4 in createBodyLayer; nothing animates them, so
     * they move only with the head.
     */
    private final ModelPart blowL;
    private final ModelPart blowR;
    /**
     * Upper jaw pivot; setupLungeAnimation tilts it upward while the lower jaw tilts down, and
     * rostrumTip with its knobs are nested under it so they follow.
     */
    private final ModelPart upperJaw;
    private final ModelPart rostrumTip;
    private final ModelPart knobT1;
    private final ModelPart knobT2;
    private final ModelPart knobR1;
    private final ModelPart knobR2;
    private final ModelPart knobR3;
    /**
     * Lower jaw, hinged at the front of the head; during a lunge its pitch takes the opposite sign
     * to upperJaw so the mouth opens.
     */
    private final ModelPart jaw;
    private final ModelPart jawTip;
    private final ModelPart knobJ1;
    private final ModelPart knobJ2;

    // ---- Body parts: keel, throat, belly, hump with dorsal fin, and tail ----
    private final ModelPart keel;
    private final ModelPart throat;
    private final ModelPart belly;
    private final ModelPart hump;
    private final ModelPart dorsal;
    private final ModelPart dorsalTip;
    /**
     * First of three chained tail segments; each later segment and the flukes are children of the
     * one before, so rotations written in m_6973_ add up down the chain.
     */
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    /**
     * End of the tail chain; the wave gives the flukes pitch only, no yaw.
     */
    private final ModelPart flukes;
    private final ModelPart flukeNotch;
    private final ModelPart flukeTipR;
    private final ModelPart flukeTipL;

    // ---- Right arm parts ----
    private final ModelPart knobS1;
    /**
     * Nested under the right arm at y 5.0, so it moves with the arm; neither it nor the blade gets
     * animation of its own.
     */
    private final ModelPart rightForearm;
    private final ModelPart rightBlade;
    private final ModelPart knobB1;

    // ---- Left arm parts ----
    private final ModelPart knobS1L;
    private final ModelPart leftForearm;
    private final ModelPart leftBlade;
    private final ModelPart knobB1L;

    /**
     * Fetches every nested part from its direct parent by the name it was given in
     * createBodyLayer, so a renamed or re-parented part must be changed in both places.
     */
    public KujiraKujiraHeavyModel(ModelPart root)
    {
        // Java requires this call first; the lookups below start from the inherited f_102808_,
        // f_102810_, f_102811_ and f_102812_ fields, whose children match the head, body,
        // right_arm and left_arm parts of createBodyLayer.
        super(root);

        // Head.
        this.neck = f_102808_.m_171324_("neck");
        this.blowL = f_102808_.m_171324_("blowL");
        this.blowR = f_102808_.m_171324_("blowR");
        this.upperJaw = f_102808_.m_171324_("upperJaw");
        // rostrumTip is nested in upperJaw, and knobT1 and knobT2 one level deeper, matching the
        // nesting in createBodyLayer.
        this.rostrumTip = this.upperJaw.m_171324_("rostrumTip");
        this.knobT1 = this.rostrumTip.m_171324_("knobT1");
        this.knobT2 = this.rostrumTip.m_171324_("knobT2");
        this.knobR1 = this.upperJaw.m_171324_("knobR1");
        this.knobR2 = this.upperJaw.m_171324_("knobR2");
        this.knobR3 = this.upperJaw.m_171324_("knobR3");
        this.jaw = f_102808_.m_171324_("jaw");
        this.jawTip = this.jaw.m_171324_("jawTip");
        this.knobJ1 = this.jawTip.m_171324_("knobJ1");
        this.knobJ2 = this.jawTip.m_171324_("knobJ2");

        // Body.
        this.keel = f_102810_.m_171324_("keel");
        this.throat = f_102810_.m_171324_("throat");
        this.belly = f_102810_.m_171324_("belly");
        this.hump = f_102810_.m_171324_("hump");
        this.dorsal = this.hump.m_171324_("dorsal");
        this.dorsalTip = this.dorsal.m_171324_("dorsalTip");
        this.tail1 = f_102810_.m_171324_("tail1");
        // tail2, tail3 and flukes each come from the previous segment, the same chain
        // createBodyLayer builds.
        this.tail2 = this.tail1.m_171324_("tail2");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.flukes = this.tail3.m_171324_("flukes");
        this.flukeNotch = this.flukes.m_171324_("flukeNotch");
        this.flukeTipR = this.flukes.m_171324_("flukeTipR");
        this.flukeTipL = this.flukes.m_171324_("flukeTipL");

        // Right arm.
        this.knobS1 = f_102811_.m_171324_("knobS1");
        this.rightForearm = f_102811_.m_171324_("rightForearm");
        this.rightBlade = this.rightForearm.m_171324_("rightBlade");
        this.knobB1 = this.rightBlade.m_171324_("knobB1");

        // Left arm.
        this.knobS1L = f_102812_.m_171324_("knobS1L");
        this.leftForearm = f_102812_.m_171324_("leftForearm");
        this.leftBlade = this.leftForearm.m_171324_("leftBlade");
        this.knobB1L = this.leftBlade.m_171324_("knobB1L");
    }

    /**
     * Each part gets a texture offset, a box and a pose relative to its parent; child poses are
     * chosen to land on the faces of their parents' boxes so pieces join without gaps.
     */
    public static LayerDefinition createBodyLayer()
    {
        // Start from the humanoid layout, then replace the head, body, arms and legs
        // with the whale parts.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // The root parts added below reuse the names head, body, right_arm, left_arm, right_leg
        // and left_leg, taking the place of the humanoid defaults.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-4.1F, -8.4F, -3.0F, 8.2F, 5.2F, 6.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("neck", CubeListBuilder.m_171558_()
                .m_171514_(27, 28).m_171488_(-2.9F, -3.2F, -2.2F, 5.8F, 3.2F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Blowholes sit at y -8.4, the top of the head box, which starts at -8.4 and is 5.2 tall;
        // x of 1.4 either side of centre places one on each side.
        head.m_171599_("blowL", CubeListBuilder.m_171558_()
                .m_171514_(0, 43).m_171488_(-1.1F, -1.1F, -1.4F, 2.2F, 1.2F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.4F, -8.4F, 0.9F));
        head.m_171599_("blowR", CubeListBuilder.m_171558_()
                .m_171514_(10, 43).m_171488_(-1.1F, -1.1F, -1.4F, 2.2F, 1.2F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.4F, -8.4F, 0.9F));
        // upperJaw pivots at z -3.0, the front face of the head box, so jaw rotations hinge at the
        // face rather than the head centre; jaw below uses the same z at y -4.1, just under it.
        PartDefinition upperJaw = head.m_171599_("upperJaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 37).m_171488_(-3.1F, -1.4F, -3.2F, 6.2F, 2.8F, 3.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -5.2F, -3.0F));
        // Offset z -3.2 equals the upperJaw box depth, so rostrumTip continues the snout from its
        // front; jawTip does the same with the jaw's 3.6 depth.
        PartDefinition rostrumTip = upperJaw.m_171599_("rostrumTip", CubeListBuilder.m_171558_()
                .m_171514_(107, 37).m_171488_(-2.4F, -1.2F, -1.6F, 4.8F, 2.4F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -3.2F));
        // The knob boxes are 1.1 or 0.9 on each side and sit on the outer faces of their parents;
        // none of them is animated.
        rostrumTip.m_171599_("knobT1", CubeListBuilder.m_171558_()
                .m_171514_(62, 43).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.4F, -1.2F, -1.1F));
        rostrumTip.m_171599_("knobT2", CubeListBuilder.m_171558_()
                .m_171514_(77, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.2F, -1.2F, -0.5F));
        upperJaw.m_171599_("knobR1", CubeListBuilder.m_171558_()
                .m_171514_(67, 43).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.1F, -1.4F, -2.3F));
        upperJaw.m_171599_("knobR2", CubeListBuilder.m_171558_()
                .m_171514_(81, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.8F, -1.4F, -1.5F));
        upperJaw.m_171599_("knobR3", CubeListBuilder.m_171558_()
                .m_171514_(85, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.5F, -1.4F, -0.6F));
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(80, 28).m_171488_(-3.4F, 0.0F, -3.6F, 6.8F, 2.6F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.1F, -3.0F));
        PartDefinition jawTip = jaw.m_171599_("jawTip", CubeListBuilder.m_171558_()
                .m_171514_(93, 37).m_171488_(-2.6F, 0.0F, -1.6F, 5.2F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -3.6F));
        jawTip.m_171599_("knobJ1", CubeListBuilder.m_171558_()
                .m_171514_(89, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.3F, 2.0F, -0.9F));
        jawTip.m_171599_("knobJ2", CubeListBuilder.m_171558_()
                .m_171514_(72, 43).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 2.0F, -0.5F));

        // Body and its keel, throat, belly and hump all pivot at the body origin without rotation,
        // so their placement lives in the box coordinates alone.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.4F, -0.6F, -3.0F, 8.8F, 9.2F, 6.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("keel", CubeListBuilder.m_171558_()
                .m_171514_(30, 16).m_171488_(-4.0F, 0.6F, -6.6F, 8.0F, 8.0F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("throat", CubeListBuilder.m_171558_()
                .m_171514_(101, 28).m_171488_(-3.4F, -1.4F, -6.6F, 6.8F, 2.0F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("belly", CubeListBuilder.m_171558_()
                .m_171514_(0, 28).m_171488_(-4.0F, 8.6F, -2.6F, 8.0F, 3.4F, 5.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hump = body.m_171599_("hump", CubeListBuilder.m_171558_()
                .m_171514_(75, 0).m_171488_(-3.6F, -2.8F, 3.6F, 7.2F, 8.0F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition dorsal = hump.m_171599_("dorsal", CubeListBuilder.m_171558_()
                .m_171514_(19, 37).m_171488_(-1.3F, -5.4F, 6.0F, 2.6F, 2.8F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        dorsal.m_171599_("dorsalTip", CubeListBuilder.m_171558_()
                .m_171514_(84, 37).m_171488_(-1.1F, -4.6F, 7.8F, 2.2F, 2.2F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // tail1 hangs behind the body at z 6.6 with a rest pitch of -0.1745; m_6973_ reuses that
        // number as the base of its wave, so a change here needs the same change there, and
        // likewise -0.1396 and -0.0873 for tail2 and tail3.
        PartDefinition tail1 = body.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(96, 16).m_171488_(-2.5F, -2.2F, 0.0F, 5.0F, 4.4F, 4.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.6F, 6.6F, -0.1745F, 0.0F, 0.0F));
        // tail2 pivots at z 4.8, which equals tail1's depth, so it hinges at tail1's far end;
        // tail3 at 4.4 and flukes at 3.8 follow the same rule.
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(49, 28).m_171488_(-2.0F, -1.9F, 0.0F, 4.0F, 3.8F, 4.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.8F, -0.1396F, 0.0F, 0.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(66, 28).m_171488_(-1.4F, -1.7F, 0.0F, 2.8F, 3.4F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.4F, -0.0873F, 0.0F, 0.0F));
        PartDefinition flukes = tail3.m_171599_("flukes", CubeListBuilder.m_171558_()
                .m_171514_(51, 37).m_171488_(-6.2F, -0.6F, -1.0F, 12.4F, 1.2F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.8F));
        // The fluke box starts at z -1.0 and is 3.8 deep, so a pivot at 2.8 places the notch at
        // its rear edge.
        flukes.m_171599_("flukeNotch", CubeListBuilder.m_171558_()
                .m_171514_(54, 43).m_171488_(-1.3F, -0.6F, -1.0F, 2.6F, 1.2F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 2.8F));
        // Fluke tips sit at x -6.2 and 6.2, the ends of the 12.4-wide fluke box; the left one is
        // mirrored and built from x 0 outward so the pair is symmetric.
        flukes.m_171599_("flukeTipR", CubeListBuilder.m_171558_()
                .m_171514_(20, 43).m_171488_(-2.0F, -0.5F, -0.4F, 2.0F, 1.0F, 2.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-6.2F, 0.0F, 0.0F));
        flukes.m_171599_("flukeTipL", CubeListBuilder.m_171558_().m_171514_(30, 43).m_171480_()
                .m_171488_(0.0F, -0.5F, -0.4F, 2.0F, 1.0F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(6.2F, 0.0F, 0.0F));

        // Right arm flipper with forearm and blade.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(31, 0).m_171488_(-4.6F, -2.6F, -2.9F, 5.2F, 7.6F, 5.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        rightArm.m_171599_("knobS1", CubeListBuilder.m_171558_()
                .m_171514_(93, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.6F, -2.6F, 0.2F));
        // Forearm pivots at y 5.0, where the upper arm box starting at -2.6 and 7.6 tall ends, so
        // the two form one continuous flipper.
        PartDefinition rightForearm = rightArm.m_171599_("rightForearm", CubeListBuilder.m_171558_()
                .m_171514_(54, 16).m_171488_(-4.3F, 0.0F, -2.6F, 4.9F, 5.4F, 5.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.0F, 0.0F));
        // One builder holds two blade boxes; the second sits further out at x -8.2, past the
        // first, which ends at -4.2.
        PartDefinition rightBlade = rightForearm.m_171599_("rightBlade", CubeListBuilder.m_171558_()
                .m_171514_(31, 37).m_171488_(-6.8F, 0.4F, -1.1F, 2.6F, 3.4F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(40, 43).m_171488_(-8.2F, 1.2F, -0.9F, 1.4F, 2.2F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightBlade.m_171599_("knobB1", CubeListBuilder.m_171558_()
                .m_171514_(97, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.6F, 0.4F, -1.1F));

        // Left arm flipper, mirrored from the right one.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171480_().m_171488_(-0.6F, -2.6F, -2.9F, 5.2F, 7.6F, 5.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        leftArm.m_171599_("knobS1L", CubeListBuilder.m_171558_()
                .m_171514_(101, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.6F, -2.6F, 0.2F));
        // Left pieces mirror the right across x = 0: the right forearm box spans -4.3 to 0.6 and
        // the left -0.6 to 4.3; the blades pair -6.8 to -4.2 with 4.2 to 6.8, and knob offsets
        // flip sign the same way.
        PartDefinition leftForearm = leftArm.m_171599_("leftForearm", CubeListBuilder.m_171558_()
                .m_171514_(75, 16).m_171480_().m_171488_(-0.6F, 0.0F, -2.6F, 4.9F, 5.4F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 5.0F, 0.0F));
        PartDefinition leftBlade = leftForearm.m_171599_("leftBlade", CubeListBuilder.m_171558_()
                .m_171514_(41, 37).m_171480_().m_171488_(4.2F, 0.4F, -1.1F, 2.6F, 3.4F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(47, 43).m_171480_().m_171488_(6.8F, 1.2F, -0.9F, 1.4F, 2.2F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftBlade.m_171599_("knobB1L", CubeListBuilder.m_171558_()
                .m_171514_(105, 43).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.6F, 0.4F, -1.1F));

        // Legs stay as named parts at their humanoid positions but with empty cube lists, and
        // m_7695_ does not draw them.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The texture offsets above reach u 107 and v 43, within the 128 by 128 size given here.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Order matters: the reset comes first, then the parent's pose, then head damping, tail wave
     * and lunge, each later step scaling or overwriting what came before.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Reset every part to its default pose before applying this frame's animation.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Dampen the head pitch so the heavy head follows the look direction only partly.
        f_102808_.f_104203_ *= 0.55F;

        // Tail travelling-wave sweep; stronger while moving.
        float phase = limbSwing * 0.42F + ageInTicks * 0.055F;
        // phase advances with both walk distance and age, so the tail moves even while limbSwing
        // stays fixed; mix runs from 0.45 at limbSwingAmount 0 to 1.0 at limbSwingAmount 1, so the
        // tail still sways at rest.
        float mix = 0.45F + limbSwingAmount * 0.55F;

        // Each segment takes its createBodyLayer rest pitch plus a wave term; lags of 0.7, 1.4 and
        // 2.1 make each part trail the one before, and amplitudes grow from 0.11 to 0.16 toward
        // the tip. At rest, tail1's amplitude is 0.11 × 0.45 = 0.0495.
        this.tail1.f_104203_ = -0.1745F + Mth.m_14089_(phase) * 0.11F * mix;
        this.tail2.f_104203_ = -0.1396F + Mth.m_14089_(phase - 0.7F) * 0.14F * mix;
        this.tail3.f_104203_ = -0.0873F + Mth.m_14089_(phase - 1.4F) * 0.16F * mix;
        // Flukes have no rest tilt in createBodyLayer, so their pitch is the wave term alone.
        this.flukes.f_104203_ = Mth.m_14089_(phase - 2.1F) * 0.1F * mix;
        // Only the first two segments get yaw, with smaller amplitudes of 0.05 and 0.06 and the
        // same lags as their pitch terms.
        this.tail1.f_104204_ = Mth.m_14031_(phase) * 0.05F * mix;
        this.tail2.f_104204_ = Mth.m_14031_(phase - 0.7F) * 0.06F * mix;

        // Open the jaws during an attack swing.
        setupLungeAnimation(entity);
    }

    /** Opens the jaws and raises the head during an empty-handed attack swing. */
    private void setupLungeAnimation(T entity)
    {
        // Returning here leaves the head and jaws as the earlier steps set them, since this method
        // alone writes the jaw pitches.
        if (this.f_102608_ <= 0.0F) return;                          // no swing -> pure idle
        if (!entity.m_21205_().m_41619_()) return;                    // bare-handed bites only

        // punch climbs over the first 62 percent of the swing and falls back over the rest.
        float swing = this.f_102608_;                                 // 0 -> 1 over the swing
        // The second branch is 1 at swing 0.62 and 0 at swing 1.0 along a quadratic; at 0.81 the
        // ratio is 0.5, so punch = 1 − 0.25 = 0.75. The first branch reaches m_14116_(1) at 0.62,
        // where the two branches meet.
        float punch = swing < 0.62F ? Mth.m_14116_(swing / 0.62F) : (1.0F - ((swing - 0.62F) / 0.38F) * ((swing - 0.62F) / 0.38F));

        // Assigns rather than scales, so during a swing this replaces the damped look pitch; at
        // punch 0.75 the head pitch is -0.18.
        f_102808_.f_104203_ = -0.24F * punch;                        // raise the head on the strike

        // Hard snap.
        this.upperJaw.f_104203_ = -0.34F * punch;
        // Opposite signs open the mouth from both sides; at punch 0.75 upperJaw is -0.255 and jaw
        // 0.30.
        this.jaw.f_104203_ = 0.40F * punch;
    }

    /**
     * Draws the four root parts with the given light, overlay and colour; nested parts such as the
     * tail chain, jaws and blades hang under these roots and have no calls of their own.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Only the head, body and arms are rendered; the legs have no geometry.
        f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
