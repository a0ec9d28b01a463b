/*
 * Builds, poses and draws a partial griffon morph on top of the humanoid part tree.
 * createBodyLayer defines the geometry: it re-declares the head, body, arms and legs as carriers
 * with no cubes of their own and hangs the beak, feathers, wings, tail, claws and jointed legs
 * under them. The constructor binds one field to each added part by name, m_6973_ writes their
 * poses for each call, and m_7695_ draws the six inherited root parts. m_6973_ starts by resetting
 * every part to its default pivots, so no pose depends on an earlier call. renderFirstPersonArm
 * writes the same arm-carrier fields that m_6973_ sets.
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
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Partial griffon morph built on the humanoid skeleton: a hooked beak and nape
 * feathers on the head, a neck ruff, folded back wings with fanned tip feathers,
 * a segmented tail with a tuft, clawed fore-arms and jointed hind legs.
 *
 * <p>On the ground the wings rest with a slow breathing motion; in the air they
 * beat continuously. For players on the "slim" skin model the arm carriers are
 * shifted inward by {@link #SLIM_SHIFT} and narrowed by {@link #SLIM_SCALE}.
 */
public class GriffonAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Public so code outside this class can refer to this layer key; nothing in this class reads
     * it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "griffon_assault"), "main");

    /** Inward X shift and X scale applied to the arm carriers for slim-skin players. */
    private static final float SLIM_SHIFT = 0.5F;
    /**
     * Example: the fore-arm box is 5.2 wide, so at 0.8269 it draws about 5.2 × 0.8269 ≈ 4.30 wide,
     * and the 0.5 shift moves each carrier from ±1.0 to ±0.5.
     */
    private static final float SLIM_SCALE = 0.8269F;

    // --- In-flight wingbeat parameters ---
    /** Wingbeat phase advance per age tick. */
    private static final float FLAP_SPEED = 0.4F;
    /** Resting roll of the wing roots about which the flap oscillates. */
    private static final float FLAP_BIAS = 0.12F;
    /** Amplitude (rad) of the up/down stroke. */
    private static final float FLAP_AMP = 0.55F;
    /** Yaw sweep of the wing roots in flight. */
    private static final float SWEEP = 0.18F;
    /** Yaw splay (rad) of the five wing-tip feathers in flight, mirrored per side. */
    private static final float[] FAN = {-0.384F, -0.192F, 0.0F, 0.192F, 0.384F};

    // ----- Head -----
    private final ModelPart hBeak = f_102808_.m_171324_("hBeak");
    /**
     * Java runs field initializers in textual order, so each parent field such as hBeak must be
     * declared above the children read from it. The string keys and the nesting must match the
     * names and parents used in createBodyLayer.
     */
    private final ModelPart hBeakHook = hBeak.m_171324_("hBeakHook");
    private final ModelPart hBeakLow = hBeak.m_171324_("hBeakLow");
    private final ModelPart hNape0 = f_102808_.m_171324_("hNape0");
    private final ModelPart hNape1 = f_102808_.m_171324_("hNape1");
    private final ModelPart hNape2 = f_102808_.m_171324_("hNape2");
    private final ModelPart hNape3 = f_102808_.m_171324_("hNape3");
    private final ModelPart hNape4 = f_102808_.m_171324_("hNape4");

    // ----- Body ruff, wings and tail -----
    private final ModelPart bRuff0 = f_102810_.m_171324_("bRuff0");
    /**
     * Twelve ruff feathers, all children of the body carrier; the animation never moves them, so
     * they keep their createBodyLayer poses.
     */
    private final ModelPart bRuff1 = f_102810_.m_171324_("bRuff1");
    private final ModelPart bRuff2 = f_102810_.m_171324_("bRuff2");
    private final ModelPart bRuff3 = f_102810_.m_171324_("bRuff3");
    private final ModelPart bRuff4 = f_102810_.m_171324_("bRuff4");
    private final ModelPart bRuff5 = f_102810_.m_171324_("bRuff5");
    private final ModelPart bRuff6 = f_102810_.m_171324_("bRuff6");
    private final ModelPart bRuff7 = f_102810_.m_171324_("bRuff7");
    private final ModelPart bRuff8 = f_102810_.m_171324_("bRuff8");
    private final ModelPart bRuff9 = f_102810_.m_171324_("bRuff9");
    private final ModelPart bRuff10 = f_102810_.m_171324_("bRuff10");
    private final ModelPart bRuff11 = f_102810_.m_171324_("bRuff11");
    /**
     * Each wing is a four-deep chain (root, second segment, tip, five feathers), so a rotation set
     * on the root also carries every part below it.
     */
    private final ModelPart bWingR = f_102810_.m_171324_("bWingR");
    private final ModelPart bWingR2 = bWingR.m_171324_("bWingR2");
    private final ModelPart bWingRTip = bWingR2.m_171324_("bWingRTip");
    private final ModelPart bWingRF0 = bWingRTip.m_171324_("bWingRF0");
    private final ModelPart bWingRF1 = bWingRTip.m_171324_("bWingRF1");
    private final ModelPart bWingRF2 = bWingRTip.m_171324_("bWingRF2");
    private final ModelPart bWingRF3 = bWingRTip.m_171324_("bWingRF3");
    private final ModelPart bWingRF4 = bWingRTip.m_171324_("bWingRF4");
    private final ModelPart bWingL = f_102810_.m_171324_("bWingL");
    private final ModelPart bWingL2 = bWingL.m_171324_("bWingL2");
    private final ModelPart bWingLTip = bWingL2.m_171324_("bWingLTip");
    private final ModelPart bWingLF0 = bWingLTip.m_171324_("bWingLF0");
    private final ModelPart bWingLF1 = bWingLTip.m_171324_("bWingLF1");
    private final ModelPart bWingLF2 = bWingLTip.m_171324_("bWingLF2");
    private final ModelPart bWingLF3 = bWingLTip.m_171324_("bWingLF3");
    private final ModelPart bWingLF4 = bWingLTip.m_171324_("bWingLF4");
    /**
     * Four tail segments chained one under the next, so the yaw written to bTail also swings
     * bTail2, bTail3 and the tuft.
     */
    private final ModelPart bTail = f_102810_.m_171324_("bTail");
    private final ModelPart bTail2 = bTail.m_171324_("bTail2");
    private final ModelPart bTail3 = bTail2.m_171324_("bTail3");
    private final ModelPart bTail4 = bTail3.m_171324_("bTail4");
    private final ModelPart bTailTuft = bTail4.m_171324_("bTailTuft");
    private final ModelPart bYoke = f_102810_.m_171324_("bYoke");

    // ----- Arms / legs -----
    private final ModelPart rAFore = f_102811_.m_171324_("rAFore");
    /**
     * Each claw is a three-link chain (base, middle, point) under the fore-arm, and the thumb is a
     * two-link chain. Left fields mirror right fields one for one.
     */
    private final ModelPart rACl0 = rAFore.m_171324_("rACl0");
    private final ModelPart rACt0 = rACl0.m_171324_("rACt0");
    private final ModelPart rACp0 = rACt0.m_171324_("rACp0");
    private final ModelPart rACl1 = rAFore.m_171324_("rACl1");
    private final ModelPart rACt1 = rACl1.m_171324_("rACt1");
    private final ModelPart rACp1 = rACt1.m_171324_("rACp1");
    private final ModelPart rACl2 = rAFore.m_171324_("rACl2");
    private final ModelPart rACt2 = rACl2.m_171324_("rACt2");
    private final ModelPart rACp2 = rACt2.m_171324_("rACp2");
    private final ModelPart rATh = rAFore.m_171324_("rATh");
    private final ModelPart rAThT = rATh.m_171324_("rAThT");
    private final ModelPart lAFore = f_102812_.m_171324_("lAFore");
    private final ModelPart lACl0 = lAFore.m_171324_("lACl0");
    private final ModelPart lACt0 = lACl0.m_171324_("lACt0");
    private final ModelPart lACp0 = lACt0.m_171324_("lACp0");
    private final ModelPart lACl1 = lAFore.m_171324_("lACl1");
    private final ModelPart lACt1 = lACl1.m_171324_("lACt1");
    private final ModelPart lACp1 = lACt1.m_171324_("lACp1");
    private final ModelPart lACl2 = lAFore.m_171324_("lACl2");
    private final ModelPart lACt2 = lACl2.m_171324_("lACt2");
    private final ModelPart lACp2 = lACt2.m_171324_("lACp2");
    private final ModelPart lATh = lAFore.m_171324_("lATh");
    private final ModelPart lAThT = lATh.m_171324_("lAThT");
    /**
     * Each hind leg is a four-link chain from thigh to paw. It only follows the inherited leg
     * carrier, because m_6973_ writes no pose to these parts.
     */
    private final ModelPart rLThigh = f_102813_.m_171324_("rLThigh");
    private final ModelPart rLShank = rLThigh.m_171324_("rLShank");
    private final ModelPart rLMeta = rLShank.m_171324_("rLMeta");
    private final ModelPart rLPaw = rLMeta.m_171324_("rLPaw");
    private final ModelPart lLThigh = f_102814_.m_171324_("lLThigh");
    private final ModelPart lLShank = lLThigh.m_171324_("lLShank");
    private final ModelPart lLMeta = lLShank.m_171324_("lLMeta");
    private final ModelPart lLPaw = lLMeta.m_171324_("lLPaw");

    /**
     * Field initializers run after super(root) returns, so the inherited part fields they read
     * must already be set by then, and root must hold every part name looked up below, with the
     * same parents.
     */
    public GriffonAssaultModel(ModelPart root) {
        super(root);
    }

    /**
     * Returns the part tree and a 128 × 128 texture size for this model. Each texture offset used
     * below, up to (112, 25) and (110, 34), falls inside that size. Left-side parts reuse the
     * right side's texture offsets and mirror the cube x ranges: the wing spar spans -8.5..0 on
     * the right and 0..8.5 on the left.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // The humanoid base mesh comes first so the root already has the standard part names. Each
        // carrier added below reuses one of those names.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Re-declaring "head" with an empty cube list leaves it as a bare pivot at the origin; all
        // visible head geometry comes from the beak and nape children.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Three boxes narrow step by step toward the front (widths 4.4, 3.2, 2.4 at z from -0.85
        // to -4.9), which tapers the beak. The pivot sits 4.05 in front of the head origin.
        PartDefinition hBeak = head.m_171599_("hBeak", CubeListBuilder.m_171558_()
                .m_171514_(0, 30).m_171488_(-2.2F, -0.35F, -0.85F, 4.4F, 2.4F, 0.85F, new CubeDeformation(0.0F))
                .m_171514_(96, 19).m_171488_(-1.6F, -0.25F, -3.2F, 3.2F, 2.5F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(33, 30).m_171488_(-1.2F, -0.25F, -4.9F, 2.4F, 2.0F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.9F, -4.05F));
        // The hook hangs 3.1 down from z -4.8, just behind the front face of the narrowest beak
        // box at -4.9, so it drops from the beak tip.
        hBeak.m_171599_("hBeakHook", CubeListBuilder.m_171558_().m_171514_(98, 25).m_171488_(-0.8F, 0.0F, -1.1F, 1.6F, 3.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.15F, -4.8F));
        // The lower jaw pivots 2.1 below the beak origin, under the upper boxes, which end at
        // about y 2.15–2.25.
        hBeak.m_171599_("hBeakLow", CubeListBuilder.m_171558_().m_171514_(108, 19).m_171488_(-1.1F, 0.0F, -3.4F, 2.2F, 0.85F, 3.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.1F, -0.6F));
        // Five nape feathers sit at x -2.6, -1.3, 0, 1.3, 2.6. Their roll is mirrored (±0.1745,
        // ±0.0873, 0), and both length and pitch step toward the centre: lengths 4.2, 5.0, 5.6 and
        // pitch 0.4538, 0.384, 0.3491. This gives a symmetric fan, longest in the middle.
        head.m_171599_("hNape0", CubeListBuilder.m_171558_().m_171514_(104, 25).m_171488_(-0.65F, 0.0F, 0.0F, 1.3F, 4.2F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.6F, -7.6F, 4.55F, 0.4538F, 0.0F, 0.1745F));
        head.m_171599_("hNape1", CubeListBuilder.m_171558_().m_171514_(26, 19).m_171488_(-0.65F, 0.0F, 0.0F, 1.3F, 5.0F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3F, -7.6F, 4.55F, 0.384F, 0.0F, 0.0873F));
        head.m_171599_("hNape2", CubeListBuilder.m_171558_().m_171514_(61, 12).m_171488_(-0.65F, 0.0F, 0.0F, 1.3F, 5.6F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.6F, 4.55F, 0.3491F, 0.0F, 0.0F));
        head.m_171599_("hNape3", CubeListBuilder.m_171558_().m_171514_(30, 19).m_171488_(-0.65F, 0.0F, 0.0F, 1.3F, 5.0F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.3F, -7.6F, 4.55F, 0.384F, 0.0F, -0.0873F));
        head.m_171599_("hNape4", CubeListBuilder.m_171558_().m_171514_(108, 25).m_171488_(-0.65F, 0.0F, 0.0F, 1.3F, 4.2F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.6F, -7.6F, 4.55F, 0.4538F, 0.0F, -0.1745F));

        // "body" is re-declared as a cube-less pivot at the origin, so its drawn shape comes only
        // from the ruff, yoke, wings and tail below.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Ruff yaws rise in steps of about 0.5236 rad, from 0.2618 to 6.0214, so the twelve
        // feathers ring the top of the body once. Their positions alternate between two radii,
        // about 1.93 and 2.37, which breaks up the outline.
        body.m_171599_("bRuff0", CubeListBuilder.m_171558_().m_171514_(34, 25).m_171488_(-1.4F, 0.0F, -0.4F, 2.8F, 3.3807F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.648F, -0.255F, 1.814F, 1.2393F, 0.2618F, 0.0F));
        body.m_171599_("bRuff1", CubeListBuilder.m_171558_().m_171514_(42, 25).m_171488_(-1.4F, 0.0F, -0.35F, 2.8F, 3.8808F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.897F, -0.874F, 1.423F, 1.4779F, 0.7854F, 0.0F));
        body.m_171599_("bRuff2", CubeListBuilder.m_171558_().m_171514_(42, 30).m_171488_(-1.4F, 0.0F, -0.4F, 2.8F, 3.0271F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.691F, -0.68F, 0.541F, 1.4244F, 1.309F, 0.0F));
        body.m_171599_("bRuff3", CubeListBuilder.m_171558_().m_171514_(50, 25).m_171488_(-1.4F, 0.0F, -0.35F, 2.8F, 4.0342F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.691F, -1.03F, -0.541F, 1.484F, 1.8326F, 0.0F));
        body.m_171599_("bRuff4", CubeListBuilder.m_171558_().m_171514_(58, 25).m_171488_(-1.4F, 0.0F, -0.4F, 2.8F, 3.6464F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.897F, -0.524F, -1.423F, 1.2498F, 2.3562F, 0.0F));
        body.m_171599_("bRuff5", CubeListBuilder.m_171558_().m_171514_(10, 19).m_171488_(-1.4F, 0.0F, -0.35F, 2.8F, 4.9534F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.648F, -0.605F, -1.814F, 1.1754F, 2.8798F, 0.0F));
        body.m_171599_("bRuff6", CubeListBuilder.m_171558_().m_171514_(66, 25).m_171488_(-1.4F, 0.0F, -0.4F, 2.8F, 4.1534F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.648F, -0.255F, -1.814F, 1.0707F, 3.4034F, 0.0F));
        body.m_171599_("bRuff7", CubeListBuilder.m_171558_().m_171514_(18, 19).m_171488_(-1.4F, 0.0F, -0.35F, 2.8F, 4.4464F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.897F, -0.874F, -1.423F, 1.3545F, 3.927F, 0.0F));
        body.m_171599_("bRuff8", CubeListBuilder.m_171558_().m_171514_(74, 25).m_171488_(-1.4F, 0.0F, -0.4F, 2.8F, 3.2342F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.691F, -0.68F, -0.541F, 1.3792F, 4.4506F, 0.0F));
        body.m_171599_("bRuff9", CubeListBuilder.m_171558_().m_171514_(82, 25).m_171488_(-1.4F, 0.0F, -0.35F, 2.8F, 3.8271F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.691F, -1.03F, 0.541F, 1.5291F, 4.9742F, 0.0F));
        body.m_171599_("bRuff10", CubeListBuilder.m_171558_().m_171514_(50, 30).m_171488_(-1.4F, 0.0F, -0.4F, 2.8F, 3.0808F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.897F, -0.524F, 1.423F, 1.3732F, 5.4978F, 0.0F));
        body.m_171599_("bRuff11", CubeListBuilder.m_171558_().m_171514_(90, 25).m_171488_(-1.4F, 0.0F, -0.35F, 2.8F, 4.1807F, 0.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.648F, -0.605F, 1.814F, 1.344F, 6.0214F, 0.0F));

        // Right wing root: an 8.5-long spar plus four feather panels. The panels start every 2.125
        // along x and are 1.975 wide, which leaves 0.15 gaps. The rest pose (pitch -1.6046, yaw
        // 0.1146, roll 1.2831) is the folded pose that m_6973_ keeps on the ground and overwrites
        // in the air.
        PartDefinition bWingR = body.m_171599_("bWingR", CubeListBuilder.m_171558_()
                .m_171514_(59, 19).m_171488_(-8.5F, -0.55F, -1.0F, 8.5F, 1.1F, 3.4F, new CubeDeformation(0.0F))
                .m_171514_(112, 25).m_171488_(-2.05F, -0.45F, 1.6F, 1.975F, 0.3F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(83, 19).m_171488_(-4.175F, -0.45F, 1.6F, 1.975F, 0.3F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(11, 30).m_171488_(-6.3F, -0.45F, 1.6F, 1.975F, 0.3F, 3.4F, new CubeDeformation(0.0F))
                .m_171514_(0, 25).m_171488_(-8.425F, -0.45F, 1.6F, 1.975F, 0.3F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.6F, 3.8F, 5.6F, -1.6046F, 0.1146F, 1.2831F));
        // The second segment is attached at x -8.5, the end of the root spar. Its yaw of 2.9162 is
        // close to π (3.1416), so it doubles back along the root, which is the folded state. Its
        // panels start every 2.25 and are 2.1 wide.
        PartDefinition bWingR2 = bWingR.m_171599_("bWingR2", CubeListBuilder.m_171558_()
                .m_171514_(34, 19).m_171488_(-9.0F, -0.45F, -1.0F, 9.0F, 0.9F, 3.4F, new CubeDeformation(0.0F))
                .m_171514_(65, 12).m_171488_(-2.175F, 0.05F, 1.6F, 2.1F, 0.3F, 5.6F, new CubeDeformation(0.0F))
                .m_171514_(81, 12).m_171488_(-4.425F, 0.05F, 1.6F, 2.1F, 0.3F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 12).m_171488_(-6.675F, 0.05F, 1.6F, 2.1F, 0.3F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 12).m_171488_(-8.925F, 0.05F, 1.6F, 2.1F, 0.3F, 5.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.5F, 0.15F, 0.0F, 0.0F, 2.9162F, 0.0F));
        // The tip carrier has no cubes and sits at x -9.0, the end of the second spar. It exists
        // so that one rotation turns all five tip feathers together.
        PartDefinition bWingRTip = bWingR2.m_171599_("bWingRTip", CubeListBuilder.m_171558_(), PartPose.m_171423_(-9.0F, 0.15F, 0.0F, 0.0F, -0.0402F, 0.0F));
        // Feather z offsets run from -0.7 to 2.1 in steps of 0.7. The rest yaws of ±0.0461 and
        // ±0.023 splay them only slightly; the flight pose replaces these yaws with the FAN
        // values.
        bWingRTip.m_171599_("bWingRF0", CubeListBuilder.m_171558_().m_171514_(24, 34).m_171488_(-9.0F, -0.2F, -0.9F, 9.0F, 0.4F, 1.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.7F, 0.0F, 0.0461F, 0.0F));
        bWingRTip.m_171599_("bWingRF1", CubeListBuilder.m_171558_().m_171514_(83, 30).m_171488_(-10.0F, -0.2F, -0.9F, 10.0F, 0.4F, 1.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.023F, 0.0F));
        bWingRTip.m_171599_("bWingRF2", CubeListBuilder.m_171558_().m_171514_(58, 30).m_171488_(-10.6F, -0.2F, -0.9F, 10.6F, 0.4F, 1.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.7F));
        bWingRTip.m_171599_("bWingRF3", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171488_(-10.0F, -0.2F, -0.9F, 10.0F, 0.4F, 1.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 1.4F, 0.0F, -0.023F, 0.0F));
        bWingRTip.m_171599_("bWingRF4", CubeListBuilder.m_171558_().m_171514_(46, 34).m_171488_(-8.8F, -0.2F, -0.9F, 8.8F, 0.4F, 1.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 2.1F, 0.0F, -0.0461F, 0.0F));

        // Left wing: the same part and texture layout as the right, with the x ranges flipped and
        // yaw and roll negated (-0.1146, -1.2831). Pitch is unchanged because it is about the x
        // axis. The pivot sits at z 6.1 where the right wing uses 5.6.
        PartDefinition bWingL = body.m_171599_("bWingL", CubeListBuilder.m_171558_()
                .m_171514_(59, 19).m_171480_().m_171488_(0.0F, -0.55F, -1.0F, 8.5F, 1.1F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(112, 25).m_171480_().m_171488_(0.075F, -0.45F, 1.6F, 1.975F, 0.3F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(83, 19).m_171480_().m_171488_(2.2F, -0.45F, 1.6F, 1.975F, 0.3F, 4.2F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(11, 30).m_171480_().m_171488_(4.325F, -0.45F, 1.6F, 1.975F, 0.3F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 25).m_171480_().m_171488_(6.45F, -0.45F, 1.6F, 1.975F, 0.3F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.6F, 3.8F, 6.1F, -1.6046F, -0.1146F, -1.2831F));
        PartDefinition bWingL2 = bWingL.m_171599_("bWingL2", CubeListBuilder.m_171558_()
                .m_171514_(34, 19).m_171480_().m_171488_(0.0F, -0.45F, -1.0F, 9.0F, 0.9F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(65, 12).m_171480_().m_171488_(0.075F, 0.05F, 1.6F, 2.1F, 0.3F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(81, 12).m_171480_().m_171488_(2.325F, 0.05F, 1.6F, 2.1F, 0.3F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(18, 12).m_171480_().m_171488_(4.575F, 0.05F, 1.6F, 2.1F, 0.3F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(96, 12).m_171480_().m_171488_(6.825F, 0.05F, 1.6F, 2.1F, 0.3F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(8.5F, 0.15F, 0.0F, 0.0F, -2.9162F, 0.0F));
        PartDefinition bWingLTip = bWingL2.m_171599_("bWingLTip", CubeListBuilder.m_171558_(), PartPose.m_171423_(9.0F, 0.15F, 0.0F, 0.0F, 0.0402F, 0.0F));
        bWingLTip.m_171599_("bWingLF0", CubeListBuilder.m_171558_().m_171514_(24, 34).m_171480_().m_171488_(0.0F, -0.2F, -0.9F, 9.0F, 0.4F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, -0.7F, 0.0F, -0.0461F, 0.0F));
        bWingLTip.m_171599_("bWingLF1", CubeListBuilder.m_171558_().m_171514_(83, 30).m_171480_().m_171488_(0.0F, -0.2F, -0.9F, 10.0F, 0.4F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.023F, 0.0F));
        bWingLTip.m_171599_("bWingLF2", CubeListBuilder.m_171558_().m_171514_(58, 30).m_171480_().m_171488_(0.0F, -0.2F, -0.9F, 10.6F, 0.4F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.7F));
        bWingLTip.m_171599_("bWingLF3", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171480_().m_171488_(0.0F, -0.2F, -0.9F, 10.0F, 0.4F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 1.4F, 0.0F, 0.023F, 0.0F));
        bWingLTip.m_171599_("bWingLF4", CubeListBuilder.m_171558_().m_171514_(46, 34).m_171480_().m_171488_(0.0F, -0.2F, -0.9F, 8.8F, 0.4F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 2.1F, 0.0F, 0.0461F, 0.0F));

        // Each tail segment hangs from its parent 4.3, 4.3 and 3.8 along z, a little short of the
        // parent's 4.5, 4.5 and 4.0 length, so neighbouring boxes overlap by 0.2 and no gap opens
        // when they bend. The pitches -0.2443, -0.5236, +0.384, +0.4538 first drop the tail and
        // then curl it back up.
        PartDefinition bTail = body.m_171599_("bTail", CubeListBuilder.m_171558_().m_171514_(35, 12).m_171488_(-0.9F, -0.9F, 0.0F, 1.8F, 1.8F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.6F, 2.4F, -0.2443F, 0.0F, 0.0F));
        PartDefinition bTail2 = bTail.m_171599_("bTail2", CubeListBuilder.m_171558_().m_171514_(48, 12).m_171488_(-0.8F, -0.8F, 0.0F, 1.6F, 1.6F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.3F, -0.5236F, 0.0F, 0.0F));
        PartDefinition bTail3 = bTail2.m_171599_("bTail3", CubeListBuilder.m_171558_().m_171514_(111, 12).m_171488_(-0.75F, -0.75F, 0.0F, 1.5F, 1.5F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.3F, 0.384F, 0.0F, 0.0F));
        PartDefinition bTail4 = bTail3.m_171599_("bTail4", CubeListBuilder.m_171558_().m_171514_(24, 25).m_171488_(-0.65F, -0.65F, 0.0F, 1.3F, 1.3F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 3.8F, 0.4538F, 0.0F, 0.0F));
        // Two crossed boxes, 2.8 × 1.8 and 1.8 × 2.8, give the tuft a plus-shaped cross-section at
        // the end of bTail4.
        bTail4.m_171599_("bTailTuft", CubeListBuilder.m_171558_().m_171514_(12, 25).m_171488_(-1.4F, -0.9F, -0.5F, 2.8F, 1.8F, 3.0F, new CubeDeformation(0.0F)).m_171514_(0, 19).m_171488_(-0.9F, -1.4F, -0.5F, 1.8F, 2.8F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 3.6F));
        // The yoke's boxes end at z 5.5 (2.3 + 3.2), just in front of the wing pivots at z 5.6 and
        // 6.1, so the wing roots look attached to it.
        body.m_171599_("bYoke", CubeListBuilder.m_171558_().m_171514_(93, 0).m_171488_(-3.5F, 2.4F, 2.3F, 7.0F, 4.0F, 3.2F, new CubeDeformation(0.0F)).m_171514_(51, 0).m_171488_(-2.7F, 1.6F, 2.3F, 5.4F, 5.6F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Arm carriers keep the standard humanoid pivots (x ±5, y 2) but have no cubes, so the
        // base arm animation moves the fore-arm chains without drawing a humanoid arm.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // rAFore is offset -1.0 in x, the same value m_6973_ writes back for wide skins, so its
        // default pose and the reset pose agree.
        PartDefinition rAFore = rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.6F, 4.6F, -2.6F, 5.2F, 6.1F, 5.2F, new CubeDeformation(0.0F)).m_171514_(69, 0).m_171488_(-2.9F, 3.6F, -2.9F, 5.8F, 1.6F, 5.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // Three claws hang at y 10.6, just above the fore-arm box bottom at 10.7 (4.6 + 6.1),
        // spread at z -1.7, 0, 1.7. Each joint starts 0.2 above its parent's end (1.6 of 1.8, 1.5
        // of 1.6). The rolls -0.5934 then -0.4538 add up to about -1.05 rad of curl.
        PartDefinition rACl0 = rAFore.m_171599_("rACl0", CubeListBuilder.m_171558_().m_171514_(68, 34).m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 1.8F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.6F, -1.7F));
        PartDefinition rACt0 = rACl0.m_171599_("rACt0", CubeListBuilder.m_171558_().m_171514_(88, 34).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.6F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.0F, 0.0F, -0.5934F));
        rACt0.m_171599_("rACp0", CubeListBuilder.m_171558_().m_171514_(104, 34).m_171488_(-0.33F, 0.0F, -0.33F, 0.66F, 1.3F, 0.66F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4538F));
        PartDefinition rACl1 = rAFore.m_171599_("rACl1", CubeListBuilder.m_171558_().m_171514_(73, 34).m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 1.8F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.6F, 0.0F));
        PartDefinition rACt1 = rACl1.m_171599_("rACt1", CubeListBuilder.m_171558_().m_171514_(92, 34).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.6F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.0F, 0.0F, -0.5934F));
        rACt1.m_171599_("rACp1", CubeListBuilder.m_171558_().m_171514_(107, 34).m_171488_(-0.33F, 0.0F, -0.33F, 0.66F, 1.3F, 0.66F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4538F));
        PartDefinition rACl2 = rAFore.m_171599_("rACl2", CubeListBuilder.m_171558_().m_171514_(78, 34).m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 1.8F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.6F, 1.7F));
        PartDefinition rACt2 = rACl2.m_171599_("rACt2", CubeListBuilder.m_171558_().m_171514_(96, 34).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.6F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.0F, 0.0F, -0.5934F));
        rACt2.m_171599_("rACp2", CubeListBuilder.m_171558_().m_171514_(110, 34).m_171488_(-0.33F, 0.0F, -0.33F, 0.66F, 1.3F, 0.66F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4538F));
        // The thumb sits at x +2.0 inside a carrier that is already at -5 - 1. That puts it at
        // about x -4, on the side of the arm nearer the body midline.
        PartDefinition rATh = rAFore.m_171599_("rATh", CubeListBuilder.m_171558_().m_171514_(83, 34).m_171488_(-0.55F, 0.0F, -0.55F, 1.1F, 1.5F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 9.6F, 0.0F));
        rATh.m_171599_("rAThT", CubeListBuilder.m_171558_().m_171514_(100, 34).m_171488_(-0.42F, 0.0F, -0.42F, 0.84F, 2.0F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.4F, 0.0F, 0.0F, 0.0F, -0.733F));

        // The left side mirrors the right: the fore-arm offset is +1.0, the thumb is at -2.0, and
        // the claw rolls are positive so they curl the other way.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition lAFore = leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.6F, 4.6F, -2.6F, 5.2F, 6.1F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(69, 0).m_171480_().m_171488_(-2.9F, 3.6F, -2.9F, 5.8F, 1.6F, 5.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lACl0 = lAFore.m_171599_("lACl0", CubeListBuilder.m_171558_().m_171514_(68, 34).m_171480_().m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 1.8F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 10.6F, -1.7F));
        PartDefinition lACt0 = lACl0.m_171599_("lACt0", CubeListBuilder.m_171558_().m_171514_(88, 34).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.6F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.0F, 0.0F, 0.5934F));
        lACt0.m_171599_("lACp0", CubeListBuilder.m_171558_().m_171514_(104, 34).m_171480_().m_171488_(-0.33F, 0.0F, -0.33F, 0.66F, 1.3F, 0.66F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4538F));
        PartDefinition lACl1 = lAFore.m_171599_("lACl1", CubeListBuilder.m_171558_().m_171514_(73, 34).m_171480_().m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 1.8F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 10.6F, 0.0F));
        PartDefinition lACt1 = lACl1.m_171599_("lACt1", CubeListBuilder.m_171558_().m_171514_(92, 34).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.6F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.0F, 0.0F, 0.5934F));
        lACt1.m_171599_("lACp1", CubeListBuilder.m_171558_().m_171514_(107, 34).m_171480_().m_171488_(-0.33F, 0.0F, -0.33F, 0.66F, 1.3F, 0.66F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4538F));
        PartDefinition lACl2 = lAFore.m_171599_("lACl2", CubeListBuilder.m_171558_().m_171514_(78, 34).m_171480_().m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 1.8F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 10.6F, 1.7F));
        PartDefinition lACt2 = lACl2.m_171599_("lACt2", CubeListBuilder.m_171558_().m_171514_(96, 34).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.6F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.0F, 0.0F, 0.5934F));
        lACt2.m_171599_("lACp2", CubeListBuilder.m_171558_().m_171514_(110, 34).m_171480_().m_171488_(-0.33F, 0.0F, -0.33F, 0.66F, 1.3F, 0.66F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4538F));
        PartDefinition lATh = lAFore.m_171599_("lATh", CubeListBuilder.m_171558_().m_171514_(83, 34).m_171480_().m_171488_(-0.55F, 0.0F, -0.55F, 1.1F, 1.5F, 1.1F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-2.0F, 9.6F, 0.0F));
        lATh.m_171599_("lAThT", CubeListBuilder.m_171558_().m_171514_(100, 34).m_171480_().m_171488_(-0.42F, 0.0F, -0.42F, 0.84F, 2.0F, 0.84F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.4F, 0.0F, 0.0F, 0.0F, 0.733F));

        // Leg carriers keep the humanoid hip pivots (x ±1.9, y 12) with no cubes. The jointed
        // chains below sit on them.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // The leg chain pitches are -0.2881 (thigh), +0.9474 (shank) and -0.6593 (metatarsal).
        // They sum to 0.0, so the paw ends up level with the carrier while the joints show a
        // backward-bent hind leg.
        PartDefinition rLThigh = rightLeg.m_171599_("rLThigh", CubeListBuilder.m_171558_().m_171514_(21, 0).m_171488_(-2.0F, -0.3F, -2.3F, 3.9F, 6.5321F, 4.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2881F, 0.0F, 0.0F));
        // The shank pivots at y 5.6321, inside the thigh box (which runs from -0.3 to 6.2321), so
        // the knee joint shows no gap when bent.
        PartDefinition rLShank = rLThigh.m_171599_("rLShank", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-1.6F, -0.5F, -1.7F, 3.1F, 6.0606F, 3.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.6321F, 0.0F, 0.9474F, 0.0F, 0.0F));
        // The metatarsal joint at 5.0606 likewise sits inside the shank box, which ends at 5.5606.
        PartDefinition rLMeta = rLShank.m_171599_("rLMeta", CubeListBuilder.m_171558_().m_171514_(22, 30).m_171488_(-1.4F, -0.3F, -1.3F, 2.7F, 1.4F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0606F, 0.0F, -0.6593F, 0.0F, 0.0F));
        rLMeta.m_171599_("rLPaw", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-2.0F, 0.0F, -3.8F, 3.9F, 1.6F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 0.0F));

        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition lLThigh = leftLeg.m_171599_("lLThigh", CubeListBuilder.m_171558_().m_171514_(21, 0).m_171480_().m_171488_(-1.9F, -0.3F, -2.3F, 3.9F, 6.5321F, 4.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2881F, 0.0F, 0.0F));
        PartDefinition lLShank = lLThigh.m_171599_("lLShank", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171480_().m_171488_(-1.5F, -0.5F, -1.7F, 3.1F, 6.0606F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 5.6321F, 0.0F, 0.9474F, 0.0F, 0.0F));
        PartDefinition lLMeta = lLShank.m_171599_("lLMeta", CubeListBuilder.m_171558_().m_171514_(22, 30).m_171480_().m_171488_(-1.3F, -0.3F, -1.3F, 2.7F, 1.4F, 2.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 5.0606F, 0.0F, -0.6593F, 0.0F, 0.0F));
        lLMeta.m_171599_("lLPaw", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171480_().m_171488_(-1.9F, 0.0F, -3.8F, 3.9F, 1.6F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 1.0F, 0.0F));

        // The 128 × 128 here must match the texture sheet the offsets above were laid out on; any
        // other size shifts every UV.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The steps run in a fixed order: reset to default pivots, then the base humanoid pose, then
     * this model's poses, then followAbility. Resetting first is what lets the airborne branch
     * write wing poses without clearing them later. It also keeps bTail's "+=" pitch from adding
     * up across calls.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset every part to its default pivot and rotation so nothing set in the
        // previous frame carries over into this one.
        RendererHelper.resetModelToDefaultPivots(this);
        // The base pose is applied after the reset and before the writes below, so the writes here
        // overlay or replace it on the parts they touch.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Slim player model: pull the arms inward and narrow them so they line up
        // with the thinner skin arms.
        float armPixelShift = 0.0F;
        // Defaults are for the wide skin: no shift and unit scale. Any entity that isn't a slim
        // client player keeps them.
        float armScale = 1.0F;
        if (isSlimArms(entity)) {
            armPixelShift = SLIM_SHIFT;
            armScale = SLIM_SCALE;
        }
        // All four arm-carrier fields are written on each call, so whatever renderFirstPersonArm
        // left in them is replaced here.
        rAFore.f_104200_ = -1.0F + armPixelShift;
        lAFore.f_104200_ = 1.0F - armPixelShift;
        rAFore.f_233553_ = armScale;
        lAFore.f_233553_ = armScale;

        // Example: if the oscillator returns 1 and limbSwingAmount is 1, gait is 1, so bTail yaw
        // gets -0.25 and bTail2 yaw gets -0.15. Standing still makes limbSwingAmount 0, which
        // leaves only the idle sway.
        float gait = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;

        // Idle tail sway, with a counter-swing from the walking gait on the first segments.
        bTail.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F) * 0.12F - gait * 0.25F;
        // Each segment lags the one before by 0.8 of phase (0, -0.8, -1.6), so the sway travels
        // down the tail as a wave. bTail3 has no gait term, so walking swings only the first two
        // segments.
        bTail2.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F - 0.8F) * 0.1F - gait * 0.15F;
        bTail3.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F - 1.6F) * 0.12F;

        // Only the second wing segments change on this branch. The root, tip and feathers keep the
        // folded defaults restored by the reset at the top.
        if (entity.m_20096_()) {
            // On the ground: wings stay folded with a slow breathing motion.
            float breathe = Mth.m_14031_(ageInTicks * 0.06F) * 0.03F;
            // Opposite signs mirror the motion, so both folded segments rise and fall together
            // instead of tilting the same way.
            bWingR2.f_104205_ = breathe;
            bWingL2.f_104205_ = -breathe;
        } else {
            // In the air: continuous wingbeat with fanned tip feathers and a raised tail.
            float flap = ageInTicks * FLAP_SPEED;
            float swap = Mth.m_14089_(flap);
            // Zeroing the root pitch replaces the folded -1.6046 from createBodyLayer, so the wing
            // swings out from the back into the flap plane.
            bWingR.f_104203_ = 0.0F;
            bWingR.f_104204_ = 0.18F;
            // Example: with the oscillator at 1 the roll is 0.12 + 0.55 = 0.67; at -1 it is 0.12 -
            // 0.55 = -0.43. The stroke is therefore centred 0.12 above level. The left side
            // negates the whole value to mirror it.
            bWingR.f_104205_ = FLAP_BIAS + swap * FLAP_AMP;
            bWingL.f_104203_ = 0.0F;
            bWingL.f_104204_ = -0.18F;
            bWingL.f_104205_ = -(FLAP_BIAS + swap * FLAP_AMP);
            // The second segment follows the root 0.9 of phase later, so the outer wing trails the
            // stroke; its amplitude is 0.3.
            float sweep = Mth.m_14089_(flap - 0.9F) * 0.3F;
            // Zeroing yaw here clears the 2.9162 fold from createBodyLayer, which straightens the
            // second segment out in line with the root.
            bWingR2.f_104204_ = 0.0F;
            bWingL2.f_104204_ = 0.0F;
            bWingR2.f_104205_ = sweep;
            bWingL2.f_104205_ = -sweep;
            // Zeroing the tip yaw clears the ±0.0402 rest value, and the tip takes half the sweep,
            // so bending drops off toward the end of the wing.
            bWingRTip.f_104204_ = 0.0F;
            bWingLTip.f_104204_ = 0.0F;
            bWingRTip.f_104205_ = sweep * 0.5F;
            bWingLTip.f_104205_ = -sweep * 0.5F;
            // Right feathers take the negated FAN value so both sides splay outward the same way.
            // Example: right F0 yaw is 0.384 and left F0 yaw is -0.384. FAN[2] is 0, so the middle
            // feather points straight out.
            bWingRF0.f_104204_ = -FAN[0];
            bWingLF0.f_104204_ = FAN[0];
            bWingRF1.f_104204_ = -FAN[1];
            bWingLF1.f_104204_ = FAN[1];
            bWingRF2.f_104204_ = -FAN[2];
            bWingLF2.f_104204_ = FAN[2];
            bWingRF3.f_104204_ = -FAN[3];
            bWingLF3.f_104204_ = FAN[3];
            bWingRF4.f_104204_ = -FAN[4];
            bWingLF4.f_104204_ = FAN[4];
            // This adds to the bTail pitch left after the reset and the base pose; if nothing else
            // touched it that is -0.2443 + 0.4 ≈ 0.156, which raises the tail in flight.
            bTail.f_104203_ += 0.4F;
        }

        // Runs after every pose above, so any part it writes ends up with its value and not the
        // ones set here.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /** {@code true} when the entity is a client player on the slim ("slim") skin. */
    private static boolean isSlimArms(LivingEntity entity) {
        // Non-player entities fall through the instanceof test and get the wide-arm defaults.
        // String.equals with a null argument returns false, so a null skin model string also
        // counts as wide.
        return entity instanceof AbstractClientPlayer player
                && "slim".equals(player.m_108564_());
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int light, int overlay, float red,
                        float green, float blue, float alpha) {
        // Only the six inherited root parts are passed to drawing. Every part added in
        // createBodyLayer hangs under one of them, so it is drawn only as part of that parent's
        // tree.
        f_102808_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        f_102810_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        f_102811_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        f_102812_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        f_102813_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        f_102814_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
    }

    /**
     * Renders the first-person leg when {@code leg} is set, otherwise the arm with its
     * fore-arm carriers reset to their default offset and scale.
     */
    public boolean renderFirstPersonArm(PoseStack matrixStack, VertexConsumer buffer, int packedLight,
                                        int packedOverlay, float r, float g, float b, float a,
                                        HumanoidArm arm, boolean leg) {
        // The leg path passes false and returns whatever FirstPersonLimbs.leg returns; the
        // arm-carrier fields are not touched on this path.
        if (leg) {
            return FirstPersonLimbs.leg(this.getLeg(arm), false, arm,
                    matrixStack, buffer, packedLight, packedOverlay, r, g, b, a);
        }

        // The lambda resets both fore-arm carriers, whichever arm is drawn. The values left here
        // stay until the next m_6973_ call writes the slim or wide values again.
        return FirstPersonLimbs.keptArm(this.m_102851_(arm), () -> {
            // Undo the slim-arm offset and scale for the first-person view.
            rAFore.f_104200_ = -1.0F;
            lAFore.f_104200_ = 1.0F;
            rAFore.f_233553_ = 1.0F;
            lAFore.f_233553_ = 1.0F;
        }, arm, matrixStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
