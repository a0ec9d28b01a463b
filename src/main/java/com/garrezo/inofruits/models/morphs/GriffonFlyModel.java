/*
 * Builds and animates a griffon-shaped quadruped morph model. createBodyLayer builds the part tree
 * once. The body carries an arch of back pieces, a neck with ruff and an eagle skull, two
 * three-section wings, a four-segment tail and bird-like front legs, while the hind legs with hock
 * and paw hang from the root. The field initializers then fetch named handles into that tree, and
 * m_6973_ poses them on each call: head tracking first, then a ground gait or a flight pose chosen
 * from the entity, then an attack strike on top. roar and carry adjust the parts after posing,
 * m_7695_ draws the top-level parts, and m_6002_ moves a pose stack to the beak for a held item.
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

/**
 * Modelo de grifo (morph) quadrupede: pescoco com juba, cabeca de aguia com bico movel, asas
 * articuladas em tres secoes, patas dianteiras de ave e patas traseiras com jarrete.
 */
public class GriffonFlyModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * Key that createBodyLayer's layout is expected to be paired with; the part given to the
     * constructor has to come from that same layout, because every handle below looks up a name
     * defined there.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "griffon_fly"), "main");

    // Locomocao no chao
    private static final float WALK_AMP      = 0.42F;
    /**
     * Peak thigh swing on the ground, multiplied by limbSwingAmount in m_6973_: with a swing
     * amount of 1, a walking leg reaches ±0.42 and a galloping one ±0.65.
     */
    private static final float GALLOP_AMP    = 0.65F;
    /**
     * Largest tarsus or hock bend, also scaled by limbSwingAmount, so a swing amount of 0.5 caps
     * the bend at 0.35.
     */
    private static final float FOLD          = 0.70F;

    // Batida das asas em voo
    private static final float FLAP_SPEED    = 0.32F;
    private static final float FLAP_MID      = 0.10F;
    /**
     * Flap roll amplitude: in flight wingR's roll is 0.10 + flap × 0.55, so as flap runs from -1
     * to 1 the wing moves between -0.45 and 0.65, and wingL takes the negated value.
     */
    private static final float FLAP_AMP      = 0.55F;
    private static final float SWEEP         = 0.15F;

    // Patas recolhidas em voo
    private static final float TUCK_FRONT    = 1.10F;
    /**
     * Fixed thigh pitches for flight; m_6973_ assigns them rather than adding them, so any leg
     * swing computed earlier in the call is discarded while airborne.
     */
    private static final float TUCK_HIND     =  0.95F;

    // Abertura do bico no ataque (eixo X)
    private static final float BEAK_OPEN     = 0.55F;
    // Abertura em leque das cinco penas da ponta da asa
    private static final float[] FAN = {-0.4189F, -0.2094F, 0.0F, 0.2094F, 0.4189F};

    /**
     * These lookups are field initializers, which Java runs right after super(part) returns, so
     * they depend on the superclass constructor having filled f_103493_, f_170852_ and f_170853_.
     * Each name must match one registered in createBodyLayer at exactly this level of nesting, or
     * construction fails.
     */
    private final ModelPart jct0  = f_103493_.m_171324_("jct0");
    private final ModelPart jct1  = f_103493_.m_171324_("jct1");
    private final ModelPart jct2  = f_103493_.m_171324_("jct2");
    private final ModelPart jct3  = f_103493_.m_171324_("jct3");
    private final ModelPart jct4  = f_103493_.m_171324_("jct4");
    private final ModelPart jct5  = f_103493_.m_171324_("jct5");
    private final ModelPart jct6  = f_103493_.m_171324_("jct6");
    /**
     * neck is fetched from f_103493_ and skull from neck, following the same parent chain that
     * createBodyLayer builds, so a part moved to another parent there needs its lookup moved here
     * too.
     */
    private final ModelPart neck    = f_103493_.m_171324_("neck");
    private final ModelPart ruff0   = neck.m_171324_("ruff0");
    private final ModelPart ruff1   = neck.m_171324_("ruff1");
    private final ModelPart ruff2   = neck.m_171324_("ruff2");
    private final ModelPart ruff3   = neck.m_171324_("ruff3");
    private final ModelPart ruff4   = neck.m_171324_("ruff4");
    private final ModelPart ruff5   = neck.m_171324_("ruff5");
    private final ModelPart ruff6   = neck.m_171324_("ruff6");
    private final ModelPart ruff7   = neck.m_171324_("ruff7");
    private final ModelPart ruff8   = neck.m_171324_("ruff8");
    private final ModelPart ruff9   = neck.m_171324_("ruff9");
    private final ModelPart ruff10  = neck.m_171324_("ruff10");
    private final ModelPart ruff11  = neck.m_171324_("ruff11");
    private final ModelPart skull     = neck.m_171324_("skull");
    private final ModelPart brow      = skull.m_171324_("brow");
    private final ModelPart cere     = skull.m_171324_("cere");
    private final ModelPart eyeR      = skull.m_171324_("eyeR");
    private final ModelPart eyeL      = skull.m_171324_("eyeL");
    private final ModelPart beak      = skull.m_171324_("beak");
    private final ModelPart beakHook = beak.m_171324_("beakHook");
    private final ModelPart beakLow  = beak.m_171324_("beakLow");
    private final ModelPart nape0    = skull.m_171324_("nape0");
    private final ModelPart nape1    = skull.m_171324_("nape1");
    private final ModelPart nape2    = skull.m_171324_("nape2");
    private final ModelPart nape3    = skull.m_171324_("nape3");
    private final ModelPart nape4    = skull.m_171324_("nape4");
    /**
     * Each wing is a chain wingR → wingR2 → wingRTip → five feathers, so a roll on wingR carries
     * every later section with it, and the later sections only add their own lag on top.
     */
    private final ModelPart wingR  = f_103493_.m_171324_("wingR");
    private final ModelPart wingR2  = wingR.m_171324_("wingR2");
    private final ModelPart wingRTip  = wingR2.m_171324_("wingRTip");
    private final ModelPart wingRF0  = wingRTip.m_171324_("wingRF0");
    private final ModelPart wingRF1  = wingRTip.m_171324_("wingRF1");
    private final ModelPart wingRF2  = wingRTip.m_171324_("wingRF2");
    private final ModelPart wingRF3  = wingRTip.m_171324_("wingRF3");
    private final ModelPart wingRF4  = wingRTip.m_171324_("wingRF4");
    private final ModelPart wingL  = f_103493_.m_171324_("wingL");
    private final ModelPart wingL2  = wingL.m_171324_("wingL2");
    private final ModelPart wingLTip  = wingL2.m_171324_("wingLTip");
    private final ModelPart wingLF0  = wingLTip.m_171324_("wingLF0");
    private final ModelPart wingLF1  = wingLTip.m_171324_("wingLF1");
    private final ModelPart wingLF2  = wingLTip.m_171324_("wingLF2");
    private final ModelPart wingLF3  = wingLTip.m_171324_("wingLF3");
    private final ModelPart wingLF4  = wingLTip.m_171324_("wingLF4");
    /**
     * tail through tailTuft nest one inside the next, so the yaw m_6973_ puts on tail also swings
     * tail2 and tail3, which add their own delayed sway.
     */
    private final ModelPart tail  = f_103493_.m_171324_("tail");
    private final ModelPart tail2   = tail.m_171324_("tail2");
    private final ModelPart tail3   = tail2.m_171324_("tail3");
    private final ModelPart tail4    = tail3.m_171324_("tail4");
    private final ModelPart tailTuft  = tail4.m_171324_("tailTuft");
    /**
     * Front leg chain is leg → tarsus → foot → toes; m_6973_ derives the foot pitch from the two
     * angles above it, so those two must be set first.
     */
    private final ModelPart rFront  = f_103493_.m_171324_("rFront");
    private final ModelPart rFTars    = rFront.m_171324_("rFTars");
    private final ModelPart rFFoot   = rFTars.m_171324_("rFFoot");
    private final ModelPart rFToe0 = rFFoot.m_171324_("rFToe0");
    private final ModelPart rFToe1 = rFFoot.m_171324_("rFToe1");
    private final ModelPart rFToe2 = rFFoot.m_171324_("rFToe2");
    private final ModelPart rFHallux = rFFoot.m_171324_("rFHallux");
    private final ModelPart lFront  = f_103493_.m_171324_("lFront");
    private final ModelPart lFTars    = lFront.m_171324_("lFTars");
    private final ModelPart lFFoot   = lFTars.m_171324_("lFFoot");
    private final ModelPart lFToe0 = lFFoot.m_171324_("lFToe0");
    private final ModelPart lFToe1 = lFFoot.m_171324_("lFToe1");
    private final ModelPart lFToe2 = lFFoot.m_171324_("lFToe2");
    private final ModelPart lFHallux = lFFoot.m_171324_("lFHallux");
    /**
     * createBodyLayer builds the hocks under right_hind_leg and left_hind_leg, so f_170852_ and
     * f_170853_ must hold those two parts for these lookups to find rHHock and lHHock.
     */
    private final ModelPart rHHock    = f_170852_.m_171324_("rHHock");
    private final ModelPart rHPaw    = rHHock.m_171324_("rHPaw");
    private final ModelPart lHHock    = f_170853_.m_171324_("lHHock");
    private final ModelPart lHPaw    = lHHock.m_171324_("lHPaw");

    // Pose das patas dianteiras ao carregar
    private static final float CARRY_LEG   = -0.25F;
    /**
     * Targets that carry blends toward: leg pitch -0.25, roll ±0.2 with opposite signs per side,
     * tarsus 0.1 and foot 1.0.
     */
    private static final float CARRY_IN    = 0.2F;
    private static final float CARRY_TARSUS   = 0.1F;
    private static final float CARRY_FOOT = 1.0F;

    /**
     * Only forwards part; the handles above are filled from what the superclass holds once this
     * call returns.
     */
    public GriffonFlyModel(ModelPart part) {
        super(part);
    }

    /**
     * Builds the part tree and texture layout. It starts from the mesh returned by
     * QuadrupedModel.m_170864_ and adds head, body and the four leg names under root with this
     * model's own cubes and pivots; everything else hangs from those entries.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();
        // head gets an empty cube list and only a pivot; the visible eagle head is skull, built
        // under neck further down.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                        ,
                PartPose.m_171419_(0.0F, -2.417F, -15.997F));
        // Body pivot sits at (0, 10, 8), and every child added to body below is placed relative to
        // it, so moving this pivot moves the wings, neck, tail and front legs together. The
        // front-most cubes reach z = -24.8 to form the chest under the neck.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0).m_171488_(-5.0F, -4.3F, -14.0F, 10.0F, 7.6F, 20.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-3.8F, -5.5F, -14.0F, 7.6F, 10.0F, 20.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 30).m_171488_(-4.2F, -3.8F, 5.8F, 8.4F, 6.4F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(137, 30).m_171488_(-3.2F, -4.8F, 5.8F, 6.4F, 8.4F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(156, 0).m_171488_(-5.8F, -5.6F, -23.5F, 11.6F, 7.6F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(116, 0).m_171488_(-4.4F, -7.0F, -23.5F, 8.8F, 10.4F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(167, 30).m_171488_(-4.3F, -4.4F, -24.8F, 8.6F, 7.4F, 1.4F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 10.0F, 8.0F));
        // Sete pecas em arco sobre o dorso, atras do pescoco (jct0..jct6).
        body.m_171599_("jct0", CubeListBuilder.m_171558_().m_171514_(94, 61).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.3F, 2.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-4.5F, -3.325F, -12.6F, -0.3622F, -0.1571F, 0.0F));
        // The seven back pieces are symmetric: x steps by 1.5 from -4.5 to 4.5, y climbs from
        // -3.325 to -5.8 at the centre, yaw mirrors ±0.1571, ±0.1047 and ±0.0524 around 0, and
        // lengths alternate 2.8 and 3.7. Editing one side needs the matching edit on the other.
        body.m_171599_("jct1", CubeListBuilder.m_171558_().m_171514_(24, 61).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.3F, 3.7F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-3.0F, -4.15F, -12.6F, -0.3229F, -0.1047F, 0.0F));
        body.m_171599_("jct2", CubeListBuilder.m_171558_().m_171514_(104, 61).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.3F, 2.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-1.5F, -4.975F, -12.6F, -0.2836F, -0.0524F, 0.0F));
        body.m_171599_("jct3", CubeListBuilder.m_171558_().m_171514_(36, 61).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.3F, 3.7F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, -5.8F, -12.6F, -0.2443F, 0.0F, 0.0F));
        body.m_171599_("jct4", CubeListBuilder.m_171558_().m_171514_(114, 61).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.3F, 2.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(1.5F, -4.975F, -12.6F, -0.2836F, 0.0524F, 0.0F));
        body.m_171599_("jct5", CubeListBuilder.m_171558_().m_171514_(48, 61).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.3F, 3.7F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(3.0F, -4.15F, -12.6F, -0.3229F, 0.1047F, 0.0F));
        body.m_171599_("jct6", CubeListBuilder.m_171558_().m_171514_(124, 61).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.3F, 2.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(4.5F, -3.325F, -12.6F, -0.3622F, 0.1571F, 0.0F));
        // Pescoco, preso a frente do corpo.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(225, 0).m_171488_(-2.2F, -8.8F, -2.8F, 4.4F, 11.0F, 5.6F, new CubeDeformation(0.0F))
                        .m_171514_(23, 30).m_171488_(-3.1F, -8.8F, -1.9F, 6.2F, 11.0F, 3.8F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -5.0F, -21.0F, 0.384F, 0.0F, 0.0F));
        // Juba: doze penas em volta do pescoco.
        neck.m_171599_("ruff0", CubeListBuilder.m_171558_().m_171514_(154, 61).m_171488_(-1.5F, 0.0F, -0.4F, 3.0F, 3.4204F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.673F, -3.0F, 2.511F, 0.9383F, 0.2618F, 0.0F));
        // Ruff pivots lie on a circle of radius 2.6 around the neck axis; for example (0.673,
        // 2.511) gives √(0.453 + 6.305) ≈ 2.6. Yaw grows by 0.5236 per feather from 0.2618 to
        // 6.0214, so twelve steps close the circle, and heights alternate between -3.0 and -3.5 to
        // stagger the layers.
        neck.m_171599_("ruff1", CubeListBuilder.m_171558_().m_171514_(227, 54).m_171488_(-1.5F, 0.0F, -0.35F, 3.0F, 4.5757F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(1.838F, -3.5F, 1.838F, 1.0114F, 0.7854F, 0.0F));
        neck.m_171599_("ruff2", CubeListBuilder.m_171558_().m_171514_(162, 61).m_171488_(-1.5F, 0.0F, -0.4F, 3.0F, 3.8447F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(2.511F, -3.0F, 0.673F, 0.8519F, 1.309F, 0.0F));
        neck.m_171599_("ruff3", CubeListBuilder.m_171558_().m_171514_(235, 54).m_171488_(-1.5F, 0.0F, -0.35F, 3.0F, 5.1553F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(2.511F, -3.5F, -0.673F, 0.8934F, 1.8326F, 0.0F));
        neck.m_171599_("ruff4", CubeListBuilder.m_171558_().m_171514_(243, 54).m_171488_(-1.5F, 0.0F, -0.4F, 3.0F, 4.4243F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(1.838F, -3.0F, -1.838F, 0.7339F, 2.3562F, 0.0F));
        neck.m_171599_("ruff5", CubeListBuilder.m_171558_().m_171514_(72, 54).m_171488_(-1.5F, 0.0F, -0.35F, 3.0F, 5.5796F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.673F, -3.5F, -2.511F, 0.807F, 2.8798F, 0.0F));
        neck.m_171599_("ruff6", CubeListBuilder.m_171558_().m_171514_(0, 61).m_171488_(-1.5F, 0.0F, -0.4F, 3.0F, 4.5796F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-0.673F, -3.0F, -2.511F, 0.7023F, 3.4034F, 0.0F));
        neck.m_171599_("ruff7", CubeListBuilder.m_171558_().m_171514_(80, 54).m_171488_(-1.5F, 0.0F, -0.35F, 3.0F, 5.4243F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-1.838F, -3.5F, -1.838F, 0.8386F, 3.927F, 0.0F));
        neck.m_171599_("ruff8", CubeListBuilder.m_171558_().m_171514_(170, 61).m_171488_(-1.5F, 0.0F, -0.4F, 3.0F, 4.1553F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-2.511F, -3.0F, -0.673F, 0.7887F, 4.4506F, 0.0F));
        neck.m_171599_("ruff9", CubeListBuilder.m_171558_().m_171514_(8, 61).m_171488_(-1.5F, 0.0F, -0.35F, 3.0F, 4.8447F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-2.511F, -3.5F, 0.673F, 0.9566F, 4.9742F, 0.0F));
        neck.m_171599_("ruff10", CubeListBuilder.m_171558_().m_171514_(178, 61).m_171488_(-1.5F, 0.0F, -0.4F, 3.0F, 3.5757F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-1.838F, -3.0F, 1.838F, 0.9067F, 5.4978F, 0.0F));
        neck.m_171599_("ruff11", CubeListBuilder.m_171558_().m_171514_(16, 61).m_171488_(-1.5F, 0.0F, -0.35F, 3.0F, 4.4204F, 0.8F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-0.673F, -3.5F, 2.511F, 1.043F, 6.0214F, 0.0F));
        // Cabeca de aguia presa ao pescoco.
        PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_()
                        .m_171514_(88, 30).m_171488_(-3.4F, -3.7F, -6.0F, 6.8F, 3.8F, 7.4F, new CubeDeformation(0.0F))
                        .m_171514_(63, 30).m_171488_(-2.5F, -4.6F, -6.0F, 5.0F, 5.6F, 7.4F, new CubeDeformation(0.0F))
                        .m_171514_(153, 46).m_171488_(-2.9F, 0.4F, -5.2F, 5.8F, 1.2F, 5.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -8.0F, 0.0F, -0.384F, 0.0F, 0.0F));
        // The skull's built pitch of -0.384 cancels the neck's +0.384, so with no extra rotation
        // the head sits level while the neck leans. brow holds both eyebrow cubes, one per side.
        skull.m_171599_("brow", CubeListBuilder.m_171558_().m_171514_(134, 61).m_171488_(-3.65F, -4.35F, -6.4F, 1.7F, 0.95F, 3.2F, new CubeDeformation(0.0F))
                        .m_171514_(144, 61).m_171480_().m_171488_(1.95F, -4.35F, -6.4F, 1.7F, 0.95F, 3.2F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        skull.m_171599_("cere", CubeListBuilder.m_171558_().m_171514_(192, 61).m_171488_(-1.9F, -3.9F, -6.9F, 3.8F, 2.2F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Olhos nas laterais da cabeca.
        skull.m_171599_("eyeR", CubeListBuilder.m_171558_().m_171514_(218, 61).m_171488_(-3.7F, -3.75F, -5.4F, 0.3F, 1.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        skull.m_171599_("eyeL", CubeListBuilder.m_171558_().m_171514_(218, 61).m_171480_().m_171488_(3.4F, -3.75F, -5.4F, 0.3F, 1.5F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Bico: parte superior, gancho na ponta e mandibula inferior movel.
        PartDefinition beak = skull.m_171599_("beak", CubeListBuilder.m_171558_()
                        .m_171514_(185, 54).m_171488_(-1.6F, -1.0F, -2.6F, 3.2F, 2.6F, 2.6F, new CubeDeformation(0.0F))
                        .m_171514_(202, 61).m_171488_(-1.2F, -1.0F, -4.4F, 2.4F, 2.1F, 1.9F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, -2.9F, -6.8F));
        // beakHook and beakLow hang from beak, so the pitch that m_6973_ and roar put on beakLow
        // hinges only the lower jaw, at (0, 1.5, 0.2) under the upper beak, while the hook stays
        // fixed.
        beak.m_171599_("beakHook", CubeListBuilder.m_171558_().m_171514_(186, 61).m_171488_(-0.8F, 0.0F, -1.1F, 1.6F, 3.2F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.9F, -4.3F));
        beak.m_171599_("beakLow", CubeListBuilder.m_171558_().m_171514_(60, 61).m_171488_(-1.1F, 0.0F, -3.4F, 2.2F, 0.9F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.5F, 0.2F));
        // Nuca: cinco penas voltadas para tras.
        skull.m_171599_("nape0", CubeListBuilder.m_171558_().m_171514_(72, 61).m_171488_(-0.75F, -0.4F, 0.0F, 1.5F, 0.8F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, -3.23F, 1.0F, -0.6109F, -0.2304F, 0.0F));
        // Nape feathers follow the same mirror rule as the back pieces: x is ±1.1 and ±2.2, yaw is
        // ±0.1152 and ±0.2304, the centre feather is longest at 5.2, and pitch tilts more toward
        // the edges.
        skull.m_171599_("nape1", CubeListBuilder.m_171558_().m_171514_(159, 54).m_171488_(-0.75F, -0.4F, 0.0F, 1.5F, 0.8F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.1F, -3.615F, 1.0F, -0.5149F, -0.1152F, 0.0F));
        skull.m_171599_("nape2", CubeListBuilder.m_171558_().m_171514_(131, 54).m_171488_(-0.75F, -0.4F, 0.0F, 1.5F, 0.8F, 5.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.0F, 1.0F, -0.4189F, 0.0F, 0.0F));
        skull.m_171599_("nape3", CubeListBuilder.m_171558_().m_171514_(172, 54).m_171488_(-0.75F, -0.4F, 0.0F, 1.5F, 0.8F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.1F, -3.615F, 1.0F, -0.5149F, 0.1152F, 0.0F));
        skull.m_171599_("nape4", CubeListBuilder.m_171558_().m_171514_(83, 61).m_171488_(-0.75F, -0.4F, 0.0F, 1.5F, 0.8F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.2F, -3.23F, 1.0F, -0.6109F, 0.2304F, 0.0F));
        // Asa direita: braco, antebraco e ponta, cada secao com suas penas.
        PartDefinition wingR = body.m_171599_("wingR", CubeListBuilder.m_171558_()
                        .m_171514_(124, 46).m_171488_(-9.5F, -0.7F, -1.0F, 9.5F, 1.4F, 4.8F, new CubeDeformation(0.0F))
                        .m_171514_(196, 46).m_171488_(-1.825F, -0.5F, 3.0F, 1.75F, 0.3F, 6.4F, new CubeDeformation(0.0F))
                        .m_171514_(19, 46).m_171488_(-3.725F, -0.5F, 3.0F, 1.75F, 0.3F, 7.2F, new CubeDeformation(0.0F))
                        .m_171514_(213, 46).m_171488_(-5.625F, -0.5F, 3.0F, 1.75F, 0.3F, 6.6F, new CubeDeformation(0.0F))
                        .m_171514_(0, 46).m_171488_(-7.525F, -0.5F, 3.0F, 1.75F, 0.3F, 7.4F, new CubeDeformation(0.0F))
                        .m_171514_(37, 46).m_171488_(-9.425F, -0.5F, 3.0F, 1.75F, 0.3F, 6.8F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-4.0F, -5.8F, -15.0F, -0.0609F, 0.2449F, 1.4245F));
        // wingR2's pivot at x = -9.5 is the far end of wingR's 9.5-long main cube, so the joint
        // falls at its tip, and its built yaw of 1.6116 folds the second section back at rest. Its
        // coverts step 1.8 in x with width 1.65, against 1.9 and 1.75 on wingR.
        PartDefinition wingR2 = wingR.m_171599_("wingR2", CubeListBuilder.m_171558_()
                        .m_171514_(88, 54).m_171488_(-9.0F, -0.55F, -1.0F, 9.0F, 1.1F, 4.2F, new CubeDeformation(0.0F))
                        .m_171514_(55, 46).m_171488_(-1.725F, 0.05F, 2.4F, 1.65F, 0.3F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(230, 46).m_171488_(-3.525F, 0.05F, 2.4F, 1.65F, 0.3F, 6.4F, new CubeDeformation(0.0F))
                        .m_171514_(73, 46).m_171488_(-5.325F, 0.05F, 2.4F, 1.65F, 0.3F, 7.2F, new CubeDeformation(0.0F))
                        .m_171514_(0, 54).m_171488_(-7.125F, 0.05F, 2.4F, 1.65F, 0.3F, 6.6F, new CubeDeformation(0.0F))
                        .m_171514_(17, 54).m_171488_(-8.925F, 0.05F, 2.4F, 1.65F, 0.3F, 6.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-9.5F, 0.15F, 0.0F, 0.0F, 1.6116F, 0.0F));
        // Ponta da asa: cinco penas primarias.
        PartDefinition wingRTip = wingR2.m_171599_("wingRTip", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-9.0F, 0.15F, 0.0F, 0.0F, -0.1288F, 0.0F));
        // wingRTip has no cubes and serves as the joint for the five primaries, placed at x =
        // -9.0, the end of wingR2's 9.0-long bone. The primaries step 0.9 in z from -0.7 to 2.9
        // with small built yaws; in flight m_6973_ replaces those yaws with the FAN spread.
        wingRTip.m_171599_("wingRF0", CubeListBuilder.m_171558_().m_171514_(56, 67).m_171488_(-10.5F, -0.2F, -0.95F, 10.5F, 0.4F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.7F, 0.0F, 0.0503F, 0.0F));
        wingRTip.m_171599_("wingRF1", CubeListBuilder.m_171558_().m_171514_(0, 67).m_171488_(-11.8F, -0.2F, -0.95F, 11.8F, 0.4F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.2F, 0.0F, 0.0251F, 0.0F));
        wingRTip.m_171599_("wingRF2", CubeListBuilder.m_171558_().m_171514_(223, 61).m_171488_(-12.4F, -0.2F, -0.95F, 12.4F, 0.4F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 1.1F));
        wingRTip.m_171599_("wingRF3", CubeListBuilder.m_171558_().m_171514_(28, 67).m_171488_(-11.6F, -0.2F, -0.95F, 11.6F, 0.4F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.0F, 0.0F, -0.0251F, 0.0F));
        wingRTip.m_171599_("wingRF4", CubeListBuilder.m_171558_().m_171514_(81, 67).m_171488_(-10.2F, -0.2F, -0.95F, 10.2F, 0.4F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.9F, 0.0F, -0.0503F, 0.0F));
        // Asa esquerda (espelho da direita).
        PartDefinition wingL = body.m_171599_("wingL", CubeListBuilder.m_171558_()
                        .m_171514_(124, 46).m_171480_().m_171488_(0.0F, -0.7F, -1.0F, 9.5F, 1.4F, 4.8F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(196, 46).m_171480_().m_171488_(0.075F, -0.5F, 3.0F, 1.75F, 0.3F, 6.4F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(19, 46).m_171480_().m_171488_(1.975F, -0.5F, 3.0F, 1.75F, 0.3F, 7.2F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(213, 46).m_171480_().m_171488_(3.875F, -0.5F, 3.0F, 1.75F, 0.3F, 6.6F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(0, 46).m_171480_().m_171488_(5.775F, -0.5F, 3.0F, 1.75F, 0.3F, 7.4F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(37, 46).m_171480_().m_171488_(7.675F, -0.5F, 3.0F, 1.75F, 0.3F, 6.8F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(4.0F, -5.8F, -15.0F, -0.0609F, -0.2449F, -1.4245F));
        // Left wing mirrors the right: cubes start at x = 0 and extend toward +x, pivot x flips
        // sign, and yaw and roll flip sign (wingL2 yaw -1.6116 against 1.6116) while pitch keeps
        // its sign. Any edit to one wing needs the mirrored edit here.
        PartDefinition wingL2 = wingL.m_171599_("wingL2", CubeListBuilder.m_171558_()
                        .m_171514_(88, 54).m_171480_().m_171488_(0.0F, -0.55F, -1.0F, 9.0F, 1.1F, 4.2F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(55, 46).m_171480_().m_171488_(0.075F, 0.05F, 2.4F, 1.65F, 0.3F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(230, 46).m_171480_().m_171488_(1.875F, 0.05F, 2.4F, 1.65F, 0.3F, 6.4F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(73, 46).m_171480_().m_171488_(3.675F, 0.05F, 2.4F, 1.65F, 0.3F, 7.2F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(0, 54).m_171480_().m_171488_(5.475F, 0.05F, 2.4F, 1.65F, 0.3F, 6.6F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(17, 54).m_171480_().m_171488_(7.275F, 0.05F, 2.4F, 1.65F, 0.3F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(9.5F, 0.15F, 0.0F, 0.0F, -1.6116F, 0.0F));
        PartDefinition wingLTip = wingL2.m_171599_("wingLTip", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(9.0F, 0.15F, 0.0F, 0.0F, 0.1288F, 0.0F));
        wingLTip.m_171599_("wingLF0", CubeListBuilder.m_171558_().m_171514_(56, 67).m_171480_().m_171488_(0.0F, -0.2F, -0.95F, 10.5F, 0.4F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, -0.7F, 0.0F, -0.0503F, 0.0F));
        wingLTip.m_171599_("wingLF1", CubeListBuilder.m_171558_().m_171514_(0, 67).m_171480_().m_171488_(0.0F, -0.2F, -0.95F, 11.8F, 0.4F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 0.2F, 0.0F, -0.0251F, 0.0F));
        wingLTip.m_171599_("wingLF2", CubeListBuilder.m_171558_().m_171514_(223, 61).m_171480_().m_171488_(0.0F, -0.2F, -0.95F, 12.4F, 0.4F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 1.1F));
        wingLTip.m_171599_("wingLF3", CubeListBuilder.m_171558_().m_171514_(28, 67).m_171480_().m_171488_(0.0F, -0.2F, -0.95F, 11.6F, 0.4F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 2.0F, 0.0F, 0.0251F, 0.0F));
        wingLTip.m_171599_("wingLF4", CubeListBuilder.m_171558_().m_171514_(81, 67).m_171480_().m_171488_(0.0F, -0.2F, -0.95F, 10.2F, 0.4F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 2.9F, 0.0F, 0.0503F, 0.0F));
        // Cauda de leao: quatro segmentos com tufo na ponta.
        PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_()
                        .m_171514_(187, 30).m_171488_(-1.1F, -1.1F, 0.0F, 2.2F, 2.2F, 6.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -3.4F, 7.0F, -0.733F, 0.0F, 0.0F));
        // Each tail segment is placed 0.2 short of the previous cube's length (5.8 for 6.0, 5.3
        // for 5.5, 4.8 for 5.0), so the joints overlap. Pitches add along the chain: -0.733 +
        // 0.384 + 0.4538 + 0.4189 ≈ 0.524 at tail4.
        PartDefinition tail2 = tail.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(109, 46).m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.8F, 0.384F, 0.0F, 0.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(33, 54).m_171488_(-0.9F, -0.9F, 0.0F, 1.8F, 1.8F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.3F, 0.4538F, 0.0F, 0.0F));
        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_()
                .m_171514_(47, 54).m_171488_(-0.8F, -0.8F, 0.0F, 1.6F, 1.6F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.8F, 0.4189F, 0.0F, 0.0F));
        // The tuft sits at z = 4.5, exactly the length of tail4, and its two crossed cubes (3.2 ×
        // 2.0 and 2.0 × 3.2) overlap to thicken the tip.
        tail4.m_171599_("tailTuft", CubeListBuilder.m_171558_().m_171514_(145, 54).m_171488_(-1.6F, -1.0F, -0.6F, 3.2F, 2.0F, 3.6F, new CubeDeformation(0.0F)).m_171514_(60, 54).m_171488_(-1.0F, -1.6F, -0.6F, 2.0F, 3.2F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.5F));
        // Pata dianteira direita de ave: perna, tarso e pe.
        PartDefinition rFront = body.m_171599_("rFront", CubeListBuilder.m_171558_()
                        .m_171514_(43, 30).m_171488_(-2.0F, -2.6F, -2.8F, 4.0F, 8.4F, 5.6F, new CubeDeformation(0.0F))
                        .m_171514_(117, 30).m_171488_(-3.0F, -2.6F, -1.8F, 6.0F, 8.4F, 3.6F, new CubeDeformation(0.0F))
                        .m_171514_(176, 46).m_171488_(-2.5F, 5.6F, -2.4F, 5.0F, 1.6F, 4.8F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-4.4F, 1.0F, -17.5F));
        // rFront's pivot is in body space because it is a body child. The tarsus pivot at y = 6
        // falls inside the third leg cube, which spans y 5.6 to 7.2, and the foot pivot at y = 4.5
        // sits inside the 4.9-tall tarsus, so the joints overlap slightly.
        PartDefinition rFTars = rFront.m_171599_("rFTars", CubeListBuilder.m_171558_().m_171514_(204, 30).m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 4.9F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        PartDefinition rFFoot = rFTars.m_171599_("rFFoot", CubeListBuilder.m_171558_().m_171514_(115, 54).m_171488_(-2.1F, 0.2F, -2.2F, 4.2F, 1.7F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 4.5F, 0.0F));
        // 3 dedos para a frente + hallux para tras, com garra nas pontas.
        rFFoot.m_171599_("rFToe0", CubeListBuilder.m_171558_().m_171514_(197, 54).m_171488_(-0.7F, 0.9F, -3.6F, 1.4F, 1.6F, 3.6F, new CubeDeformation(0.0F)).m_171514_(106, 67).m_171488_(-0.6F, 0.6F, -4.9F, 1.2F, 1.5F, 1.4F, new CubeDeformation(0.0F)).m_171514_(129, 67).m_171488_(-0.42F, 1.7F, -5.6F, 0.84F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.1F, 0.0F, -0.6F, 0.0F, 0.2793F, 0.0F));
        // The outer toes sit at x = ±1.1 with yaw ±0.2793 so they splay, while this middle toe
        // points straight ahead; each toe is three cubes stepping forward to the claw at z = -5.6.
        rFFoot.m_171599_("rFToe1", CubeListBuilder.m_171558_().m_171514_(207, 54).m_171488_(-0.7F, 0.9F, -3.6F, 1.4F, 1.6F, 3.6F, new CubeDeformation(0.0F)).m_171514_(112, 67).m_171488_(-0.6F, 0.6F, -4.9F, 1.2F, 1.5F, 1.4F, new CubeDeformation(0.0F)).m_171514_(133, 67).m_171488_(-0.42F, 1.7F, -5.6F, 0.84F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -0.6F));
        rFFoot.m_171599_("rFToe2", CubeListBuilder.m_171558_().m_171514_(217, 54).m_171488_(-0.7F, 0.9F, -3.6F, 1.4F, 1.6F, 3.6F, new CubeDeformation(0.0F)).m_171514_(118, 67).m_171488_(-0.6F, 0.6F, -4.9F, 1.2F, 1.5F, 1.4F, new CubeDeformation(0.0F)).m_171514_(137, 67).m_171488_(-0.42F, 1.7F, -5.6F, 0.84F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.1F, 0.0F, -0.6F, 0.0F, -0.2793F, 0.0F));
        // The hallux pivot at z = 0.8 and its cubes extending toward +z point this toe backward,
        // opposite the three front toes.
        rFFoot.m_171599_("rFHallux", CubeListBuilder.m_171558_().m_171514_(211, 61).m_171488_(-0.65F, 1.0F, 0.0F, 1.3F, 1.5F, 2.2F, new CubeDeformation(0.0F)).m_171514_(124, 67).m_171488_(-0.5F, 1.2F, 2.1F, 1.0F, 1.3F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.8F));
        // Pata dianteira esquerda (espelho da direita).
        PartDefinition lFront = body.m_171599_("lFront", CubeListBuilder.m_171558_()
                        .m_171514_(43, 30).m_171480_().m_171488_(-2.0F, -2.6F, -2.8F, 4.0F, 8.4F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(117, 30).m_171480_().m_171488_(-3.0F, -2.6F, -1.8F, 6.0F, 8.4F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(176, 46).m_171480_().m_171488_(-2.5F, 5.6F, -2.4F, 5.0F, 1.6F, 4.8F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(4.4F, 1.0F, -17.5F));
        // The left front chain reuses the right side's cube coordinates with mirrored texturing;
        // only the root pivot's x changes sign, from -4.4 to 4.4.
        PartDefinition lFTars = lFront.m_171599_("lFTars", CubeListBuilder.m_171558_().m_171514_(204, 30).m_171480_().m_171488_(-1.8F, 0.0F, -1.8F, 3.6F, 4.9F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        PartDefinition lFFoot = lFTars.m_171599_("lFFoot", CubeListBuilder.m_171558_().m_171514_(115, 54).m_171480_().m_171488_(-2.1F, 0.2F, -2.2F, 4.2F, 1.7F, 3.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 4.5F, 0.0F));
        lFFoot.m_171599_("lFToe0", CubeListBuilder.m_171558_().m_171514_(197, 54).m_171480_().m_171488_(-0.7F, 0.9F, -3.6F, 1.4F, 1.6F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(106, 67).m_171480_().m_171488_(-0.6F, 0.6F, -4.9F, 1.2F, 1.5F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(129, 67).m_171480_().m_171488_(-0.42F, 1.7F, -5.6F, 0.84F, 0.8F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-1.1F, 0.0F, -0.6F, 0.0F, 0.2793F, 0.0F));
        lFFoot.m_171599_("lFToe1", CubeListBuilder.m_171558_().m_171514_(207, 54).m_171480_().m_171488_(-0.7F, 0.9F, -3.6F, 1.4F, 1.6F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(112, 67).m_171480_().m_171488_(-0.6F, 0.6F, -4.9F, 1.2F, 1.5F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(133, 67).m_171480_().m_171488_(-0.42F, 1.7F, -5.6F, 0.84F, 0.8F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, -0.6F));
        lFFoot.m_171599_("lFToe2", CubeListBuilder.m_171558_().m_171514_(217, 54).m_171480_().m_171488_(-0.7F, 0.9F, -3.6F, 1.4F, 1.6F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(118, 67).m_171480_().m_171488_(-0.6F, 0.6F, -4.9F, 1.2F, 1.5F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(137, 67).m_171480_().m_171488_(-0.42F, 1.7F, -5.6F, 0.84F, 0.8F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.1F, 0.0F, -0.6F, 0.0F, -0.2793F, 0.0F));
        lFFoot.m_171599_("lFHallux", CubeListBuilder.m_171558_().m_171514_(211, 61).m_171480_().m_171488_(-0.65F, 1.0F, 0.0F, 1.3F, 1.5F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(124, 67).m_171480_().m_171488_(-0.5F, 1.2F, 2.1F, 1.0F, 1.3F, 1.1F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.8F));
        // Patas traseiras: coxa, jarrete e pata.
        PartDefinition rightHindLeg = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(202, 0).m_171488_(-1.8F, -4.0F, -3.8F, 3.6F, 9.6F, 7.6F, new CubeDeformation(0.0F))
                        .m_171514_(0, 30).m_171488_(-2.8F, -4.0F, -2.8F, 5.6F, 9.6F, 5.6F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-4.3F, 11.0F, 9.5F));
        // Hind legs hang from root at y = 11 rather than from body, so the body's pose does not
        // carry them. The hock sits 5 down and 1.6 back inside the 9.6-tall thigh, and the paw
        // sits 5.5 down inside the 5.9-tall hock.
        PartDefinition rHHock = rightHindLeg.m_171599_("rHHock", CubeListBuilder.m_171558_().m_171514_(153, 30).m_171488_(-1.7F, 0.0F, -1.7F, 3.4F, 5.9F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.0F, 1.6F));
        rHHock.m_171599_("rHPaw", CubeListBuilder.m_171558_().m_171514_(91, 46).m_171488_(-2.1F, 0.0F, -3.4F, 4.2F, 2.5F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.5F, -0.5F));
        PartDefinition leftHindLeg = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(202, 0).m_171480_().m_171488_(-1.8F, -4.0F, -3.8F, 3.6F, 9.6F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(0, 30).m_171480_().m_171488_(-2.8F, -4.0F, -2.8F, 5.6F, 9.6F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(4.3F, 11.0F, 9.5F));
        PartDefinition lHHock = leftHindLeg.m_171599_("lHHock", CubeListBuilder.m_171558_().m_171514_(153, 30).m_171480_().m_171488_(-1.7F, 0.0F, -1.7F, 3.4F, 5.9F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 5.0F, 1.6F));
        lHHock.m_171599_("lHPaw", CubeListBuilder.m_171558_().m_171514_(91, 46).m_171480_().m_171488_(-2.1F, 0.0F, -3.4F, 4.2F, 2.5F, 4.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 5.5F, -0.5F));
        // As pernas dianteiras padrao ficam vazias; as patas dianteiras visiveis pertencem ao corpo.
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.4F, 11.0F, -9.5F));
        // Each keeps a pivot but no cubes, so the standard leg names stay in the tree without
        // adding any geometry.
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.4F, 11.0F, -9.5F));
        // Texture sheet of 256 × 128. Every texture offset above, up to u = 243 and v = 67, has to
        // fit in it, so changing the size means re-laying those offsets.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    /**
     * Poses the model from the entity's movement values. The helper and the superclass pose first;
     * then this method overrides or adds to their result in three stages: head tracking, then
     * either the ground gait or the flight pose, then the attack strike on top of whichever branch
     * ran.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both calls must stay ahead of everything below. Several later lines change angles with
        // += or -= (neck, skull, tail, rFront), and those only stay bounded if the angles start
        // from a fresh base on each call.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Cabeca segue o olhar (dupla articulacao pescoco + cabeca).
        float yaw = Mth.m_14036_(f_103492_.f_104204_, -0.45F, 0.45F);
        // The neck takes f_103492_'s yaw only within ±0.45, and the skull takes the remainder
        // within ±0.6. A look yaw of 0.8 gives neck 0.45 and skull 0.35; a look yaw of 1.2 gives
        // neck 0.45 and skull 0.6, so the head turns 1.05 in total, short of the requested 1.2.
        neck.f_104204_ = yaw;
        skull.f_104204_ = Mth.m_14036_(f_103492_.f_104204_ - yaw, -0.6F, 0.6F);
        // The pitch shares 0.35 and 0.65 add to 1, so neck plus skull follow f_103492_'s full
        // pitch; a pitch of 0.4 adds 0.14 to the neck and 0.26 to the skull.
        neck.f_104203_ += f_103492_.f_104203_ * 0.35F;
        skull.f_104203_ += f_103492_.f_104203_ * 0.65F;

        // Cada pata oscila com sua propria fase; o tarso/jarrete so dobra na metade do ciclo.
        float phase = limbSwing * 0.6662F;
        // With amp = 0 (no movement), every leg and joint angle in the ground branch comes out 0,
        // and so does the foot compensation, leaving the legs in their built pose.
        float amp = limbSwingAmount;
        // The gait branch runs only when entity.m_20096_() is true; every other case takes the
        // flight branch.
        if (entity.m_20096_()) {
            float a = WALK_AMP;
            // In the walk, the two hind legs are π apart and so are the two fronts, and each front
            // leg is offset by π/2 from the hind leg on its side (1.5π against π on the right,
            // 0.5π against 0 on the left), so no two legs share a phase.
            float hP = (float) Math.PI;          // traseira direita
            float hPL = 0.0F;                     // traseira esquerda (fase oposta a direita)
            float fP = (float) (Math.PI * 1.5);   // dianteira direita
            float fPL = (float) (Math.PI * 0.5);  // dianteira esquerda
            if (entity.m_20142_()) {
                // Galope: amplitude maior e fases proprias.
                a = GALLOP_AMP;
                // Gallop phases 0, 0.8, 2.4 and 3.2 keep each pair only 0.8 apart, so the legs of
                // a pair move nearly together, with the fronts offset 2.4 from the hinds.
                hP = 0.0F;
                hPL = 0.8F;
                fP = 2.4F;
                fPL = 3.2F;
            }
            // Thigh pitch is the leg's wave times a times amp; walking at amp 1 peaks at ±0.42,
            // galloping at ±0.65.
            f_170852_.f_104203_ = Mth.m_14089_(phase + hP) * a * amp;
            f_170853_.f_104203_ = Mth.m_14089_(phase + hPL) * a * amp;
            rFront.f_104203_ = Mth.m_14089_(phase + fP) * a * amp;
            lFront.f_104203_ = Mth.m_14089_(phase + fPL) * a * amp;
            // Math.max drops the negative part of the wave, so each joint only bends one way, from
            // 0 up to FOLD × amp (0.7 at amp 1). Each joint uses its own leg's phase offset, so
            // the bend stays tied to that leg's swing.
            rHHock.f_104203_ = Math.max(0.0F, Mth.m_14031_(phase + hP)) * FOLD * amp;
            lHHock.f_104203_ = Math.max(0.0F, Mth.m_14031_(phase + hPL)) * FOLD * amp;
            rFTars.f_104203_ = Math.max(0.0F, Mth.m_14031_(phase + fP)) * FOLD * amp;
            lFTars.f_104203_ = Math.max(0.0F, Mth.m_14031_(phase + fPL)) * FOLD * amp;
            // Os pes compensam a rotacao da perna e ficam planos no chao.
            rFFoot.f_104203_ = -(rFront.f_104203_ + rFTars.f_104203_);
            // Setting each foot to minus the sum of the two angles above makes the chain's pitches
            // add to zero; a leg of 0.3 and a tarsus of 0.5 give a foot of -0.8. These lines must
            // run after both upper angles are assigned.
            lFFoot.f_104203_ = -(lFront.f_104203_ + lFTars.f_104203_);
            rHPaw.f_104203_ = -(f_170852_.f_104203_ + rHHock.f_104203_);
            lHPaw.f_104203_ = -(f_170853_.f_104203_ + lHHock.f_104203_);
            // Leve ondulacao das asas dobradas em repouso.
            float ruffle = Mth.m_14031_(ageInTicks * 0.06F) * 0.03F;
            // The ruffle term is scaled to at most ±0.03 on wingR2's roll, and the left side gets
            // the opposite sign so the folded wings move as mirror images.
            wingR2.f_104205_ = ruffle;
            wingL2.f_104205_ = -ruffle;
            // Cauda em onda lenta, acompanhando o passo.
            tail.f_104204_ = Mth.m_14089_(ageInTicks * 0.07F) * 0.14F + Mth.m_14089_(phase) * 0.20F * amp;
            // tail gets an idle wave of 0.14 plus a step-linked wave of 0.20 × amp. tail2 and
            // tail3 repeat only the idle wave, delayed by 0.8 and 1.6, so the motion travels down
            // the tail, and because the segments nest, their yaws add up.
            tail2.f_104204_ = Mth.m_14089_(ageInTicks * 0.07F - 0.8F) * 0.12F;
            tail3.f_104204_ = Mth.m_14089_(ageInTicks * 0.07F - 1.6F) * 0.12F;
        } else {
            // Voo: batida continua das asas, patas recolhidas.
            float f = ageInTicks * FLAP_SPEED;
            // f advances 0.32 per tick, so one full flap cycle takes 2π / 0.32 ≈ 19.6 ticks.
            float flap = Mth.m_14089_(f);
            // Pitch and yaw are set outright rather than added; yaw 0.15 on the right and -0.15 on
            // the left keeps the wings mirrored.
            wingR.f_104203_ = 0.0F;
            wingR.f_104204_ = 0.15F;
            wingR.f_104205_ = 0.10F + flap * FLAP_AMP;
            wingL.f_104203_ = 0.0F;
            wingL.f_104204_ = -0.15F;
            wingL.f_104205_ = -(0.10F + flap * FLAP_AMP);
            // Segunda secao e ponta seguem a batida com atraso.
            float za = Mth.m_14089_(f - 0.9F) * 0.30F;
            // za trails the main flap by 0.9 in phase with amplitude 0.30, and the tip takes half
            // of it: za = 0.3 gives a wingR2 roll of 0.3 and a tip roll of 0.15, negated on the
            // left. Zeroing the yaws replaces the folded yaws the parts were built with (1.6116
            // and -0.1288), which spreads each wing open.
            wingR2.f_104204_ = 0.0F;
            wingL2.f_104204_ = 0.0F;
            wingR2.f_104205_ = za;
            wingL2.f_104205_ = -za;
            wingRTip.f_104204_ = 0.0F;
            wingLTip.f_104204_ = 0.0F;
            wingRTip.f_104205_ = za * 0.5F;
            wingLTip.f_104205_ = -za * 0.5F;
            // Penas da ponta abertas em leque.
            wingRF0.f_104204_ = -FAN[0]; wingLF0.f_104204_ = FAN[0];
            // Right feathers take the negated FAN entry and left feathers the entry itself, so the
            // outer ones get 0.4189 and -0.4189 and both tips fan symmetrically. FAN must hold
            // five entries, one per feather.
            wingRF1.f_104204_ = -FAN[1]; wingLF1.f_104204_ = FAN[1];
            wingRF2.f_104204_ = -FAN[2]; wingLF2.f_104204_ = FAN[2];
            wingRF3.f_104204_ = -FAN[3]; wingLF3.f_104204_ = FAN[3];
            wingRF4.f_104204_ = -FAN[4]; wingLF4.f_104204_ = FAN[4];
            // The front thighs are set to TUCK_FRONT outright, which discards any pitch set before
            // this point in the call.
            rFront.f_104203_ = TUCK_FRONT; lFront.f_104203_ = TUCK_FRONT;
            // A tarsus of -0.90 folds back against the thigh's 1.10, leaving 0.20 of net pitch
            // below the tarsus joint.
            rFTars.f_104203_ = -0.90F; lFTars.f_104203_ = -0.90F;
            f_170852_.f_104203_ = TUCK_HIND; f_170853_.f_104203_ = TUCK_HIND;
            // The hock's 0.6 adds to the thigh's 0.95 through nesting, folding the hind paw to
            // 1.55 relative to the root.
            rHHock.f_104203_ = 0.6F; lHHock.f_104203_ = 0.6F;
            neck.f_104203_ += 0.45F; // pescoco mais nivelado com o dorso
            // The +0.45 on the neck and -0.45 on the skull cancel, so the head keeps the facing
            // that tracking gave it while the neck lies lower.
            skull.f_104203_ -= 0.45F;
            // These are added to whatever pitch the segments start with; from their built pitches,
            // tail goes from -0.733 to -0.233, tail2 from 0.384 to 0.184 and tail3 from 0.4538 to
            // 0.2038.
            tail.f_104203_ += 0.5F;
            tail2.f_104203_ -= 0.2F;
            tail3.f_104203_ -= 0.25F;
            // In flight only tail gets a yaw, a small idle wave of amplitude 0.08; tail2 and tail3
            // yaws are not written in this branch.
            tail.f_104204_ = Mth.m_14089_(ageInTicks * 0.10F) * 0.08F;
        }

        // Ataque: a pata dianteira direita golpeia e o bico se abre.
        if (f_102608_ > 0.0F) {
            // dip follows the attack value through the sine call: at f_102608_ = 0.5 it is 1, and
            // at 0.25 it is about 0.707.
            float dip = Mth.m_14031_(f_102608_ * (float) Math.PI);
            // This runs after either branch. In flight it subtracts from TUCK_FRONT, so at dip = 1
            // the right thigh goes from 1.10 to -0.10.
            rFront.f_104203_ -= dip * 1.2F;
            // The tarsus is assigned rather than added, replacing the walk fold or the flight
            // -0.90. At dip = 1 the foot becomes 0 × (…) + 0.9 = 0.9, and at dip = 0 it falls back
            // to full compensation.
            rFTars.f_104203_ = -dip * 0.7F;
            // O pe deixa de compensar a perna e se dobra no auge do golpe.
            rFFoot.f_104203_ = -(rFront.f_104203_ + rFTars.f_104203_) * (1.0F - dip)
                    + dip * dip * 0.9F;
            // The neck dips 0.30 at the peak of the strike, and beakLow is written only while an
            // attack runs, opening to 0.55 at the peak.
            neck.f_104203_ += dip * 0.30F;
            beakLow.f_104203_ = dip * BEAK_OPEN;
        }
    }

    /**
     * Rugido: pescoco e cabeca se erguem e o bico se abre. {@code strength} em [0..1].
     */
    public void roar(float strength) {
        // strength is limited to 0..1 first, so values outside that range act like the nearest
        // end.
        float s = Mth.m_14036_(strength, 0.0F, 1.0F);
        // neck and skull are changed with -=, so this builds on the angles already set and belongs
        // after m_6973_ for the frame; calling it twice in one frame applies the lift twice.
        neck.f_104203_ -= s * 0.45F;
        skull.f_104203_ -= s * 0.35F;
        // Math.max keeps the wider of the two openings: roar at s = 1 gives 0.77, which beats the
        // attack peak of 0.55, while s = 0.5 gives 0.385, which an attack at its peak overrides.
        beakLow.f_104203_ = Math.max(beakLow.f_104203_, s * BEAK_OPEN * 1.4F);
    }

    /**
     * Pose de carga: as patas dianteiras se aproximam do corpo e os pes se fecham.
     * {@code amount} em [0..1].
     */
    public void carry(float amount) {
        // Each line blends the current angle toward its carry target by s. At s = 0.5 with rFront
        // at 0.4, the result is 0.4 + 0.5 × (-0.25 - 0.4) = 0.075, and at s = 1 it is -0.25.
        float s = Mth.m_14036_(amount, 0.0F, 1.0F);
        rFront.f_104203_ = Mth.m_14179_(s, rFront.f_104203_, CARRY_LEG);
        lFront.f_104203_ = Mth.m_14179_(s, lFront.f_104203_, CARRY_LEG);
        // The roll targets have opposite signs per side, -0.2 on the right and 0.2 on the left, so
        // both legs draw inward.
        rFront.f_104205_ = Mth.m_14179_(s, rFront.f_104205_, -CARRY_IN);
        lFront.f_104205_ = Mth.m_14179_(s, lFront.f_104205_, CARRY_IN);
        rFTars.f_104203_ = Mth.m_14179_(s, rFTars.f_104203_, CARRY_TARSUS);
        lFTars.f_104203_ = Mth.m_14179_(s, lFTars.f_104203_, CARRY_TARSUS);
        // The feet blend toward a fixed 1.0, giving up the flat-foot compensation set in m_6973_;
        // at s = 1 both feet close to 1.0 whatever the leg pose.
        rFFoot.f_104203_ = Mth.m_14179_(s, rFFoot.f_104203_, CARRY_FOOT);
        lFFoot.f_104203_ = Mth.m_14179_(s, lFFoot.f_104203_, CARRY_FOOT);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws six top-level parts with the same light, overlay and colour. Children built under
        // them in createBodyLayer, such as rHHock, are not drawn separately here.
        f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Moves poseStack to where a held item sits in the beak. The arm argument is not read, so both
     * arms get the same transform.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // Item segurado no bico: segue corpo, pescoco e cabeca.
        f_103493_.m_104299_(poseStack);
        // The order f_103493_ → neck → skull follows the parent chain built in createBodyLayer;
        // each step applies its part's pose on top of the one before, so skipping or reordering a
        // step misplaces the item.
        neck.m_104299_(poseStack);
        skull.m_104299_(poseStack);
        // The offset is applied in the skull's frame, after all three part transforms, so it moves
        // with the head, 0.1 along y and 0.62 along -z.
        poseStack.m_85837_(0.0, -0.1, -0.62);
        // The two rotations run after the offset and in this order, 90 about one axis and then 260
        // about the other; swapping them turns the item differently.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    public ModelPart m_5585_() {
        // Returns f_103492_, the part whose yaw and pitch m_6973_ splits between neck and skull.
        return f_103492_;
    }
}
