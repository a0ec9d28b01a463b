/*
 * Defines a client-side morph model. createBodyLayer builds a part tree of head, body, flippers
 * and empty legs, and the constructor pulls the child parts it animates out of the baked root by
 * the same string names, so the names in both places must agree. Each frame m_6973_ calls
 * resetModelToDefaultPivots and the humanoid base pose, then damps the head pitch, waves the
 * four-link tail chain, sways the forearm blades and opens the jaws during an attack swing. Last,
 * it hands off to PartialMorphAnimations.followAbility. m_7695_ draws the head, body and arm
 * parts, and renderFirstPersonArm draws a single limb through FirstPersonLimbs.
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

public class IsaIsaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    /**
     * Layer key for this model; the ModelPart handed to the constructor has to come from
     * createBodyLayer's mesh, because every child lookup there relies on the part names built in
     * that method.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inofruits", "isa_isa_heavy"), "main");

    /**
     * Handles on nested child parts, fetched once in the constructor so m_6973_ can set their
     * rotations and offsets each frame without looking them up again.
     */
    private final ModelPart upperJaw;
    private final ModelPart jaw;
    private final ModelPart pleats;
    private final ModelPart keel;
    private final ModelPart hump;
    private final ModelPart dorsal;
    /**
     * tail1, tail2, tail3, flukes and then flukeR and flukeL form one nested chain, so a rotation
     * set on an upper link also carries every link below it.
     */
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart flukes;
    private final ModelPart flukeR;
    private final ModelPart flukeL;
    /**
     * Each blade hangs under its forearm, which hangs under an arm part, so the blade sway set in
     * m_6973_ is added on top of whatever pose the arm and forearm already have.
     */
    private final ModelPart rightForearm;
    private final ModelPart rightBlade;
    private final ModelPart leftForearm;
    private final ModelPart leftBlade;

    public IsaIsaHeavyModel(ModelPart root) {
        super(root);
        // upperJaw and jaw were added under the head part in createBodyLayer, so they are fetched
        // from f_102808_; each name here must match a name there or the lookup fails.
        this.upperJaw = this.f_102808_.m_171324_("upperJaw");
        this.jaw = this.f_102808_.m_171324_("jaw");
        // pleats is a child of jaw, so it turns with the jaw, and the y offset the lunge gives it
        // is measured in the jaw's space.
        this.pleats = this.jaw.m_171324_("pleats");
        // keel, hump and tail1 sit directly under the body part; dorsal and the later tail links
        // are only reachable through their parents, hence the chained lookups.
        this.keel = this.f_102810_.m_171324_("keel");
        this.hump = this.f_102810_.m_171324_("hump");
        this.dorsal = this.hump.m_171324_("dorsal");
        this.tail1 = this.f_102810_.m_171324_("tail1");
        this.tail2 = this.tail1.m_171324_("tail2");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.flukes = this.tail3.m_171324_("flukes");
        this.flukeR = this.flukes.m_171324_("flukeR");
        this.flukeL = this.flukes.m_171324_("flukeL");
        // The forearms come from f_102811_ and f_102812_, matching where rightForearm and
        // leftForearm were added under right_arm and left_arm in createBodyLayer.
        this.rightForearm = this.f_102811_.m_171324_("rightForearm");
        this.rightBlade = this.rightForearm.m_171324_("rightBlade");
        this.leftForearm = this.f_102812_.m_171324_("leftForearm");
        this.leftBlade = this.leftForearm.m_171324_("leftBlade");
    }

    /**
     * Coordinates are in model pixels, with negative y up and the mouth toward negative z. Each
     * child's pivot is given relative to its parent's pivot.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the humanoid base mesh; the parts added below reuse the humanoid names head,
        // body, right_arm, left_arm, right_leg and left_leg.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // ---------------- Head ----------------
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                // Wide upper layer of the head.
                .m_171514_(18, 29).m_171488_(-4.2F, -7.4F, -3.0F, 8.4F, 3.4F, 6.6F, new CubeDeformation(0.0F))
                // Narrower, taller core of the head.
                .m_171514_(0, 17).m_171488_(-3.2F, -8.4F, -3.0F, 6.4F, 5.4F, 6.6F, new CubeDeformation(0.0F))
                // Wide lower slab.
                .m_171514_(78, 40).m_171488_(-3.8F, -2.6F, -2.6F, 7.6F, 1.8F, 6.0F, new CubeDeformation(0.0F))
                // Chin block.
                .m_171514_(48, 29).m_171488_(-3.0F, -3.4F, -2.6F, 6.0F, 3.4F, 6.0F, new CubeDeformation(0.0F))
                // Two small bumps on top of the head.
                .m_171514_(22, 69).m_171488_(-2.5F, -9.2F, -1.8F, 2.0F, 1.0F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(32, 69).m_171488_(0.5F, -9.2F, -1.8F, 2.0F, 1.0F, 2.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Upper jaw, with its small detail cubes.
        head.m_171599_("upperJaw", CubeListBuilder.m_171558_()
                .m_171514_(54, 58).m_171488_(-3.5F, -2.1F, -3.2F, 7.0F, 1.4F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(0, 58).m_171488_(-2.8F, -2.8F, -3.2F, 5.6F, 2.8F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(69, 64).m_171488_(-2.6F, -1.6F, -5.6F, 5.2F, 1.0F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(28, 64).m_171488_(-2.0F, -2.2F, -5.6F, 4.0F, 2.2F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(28, 73).m_171488_(-2.05F, -3.52F, -1.85F, 0.9F, 0.92F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(32, 73).m_171488_(1.0F, -3.44F, -2.8F, 0.8F, 0.84F, 0.8F, new CubeDeformation(0.0F))
                .m_171514_(36, 73).m_171488_(-0.8F, -2.84F, -5.0F, 0.8F, 0.84F, 0.8F, new CubeDeformation(0.0F))
                .m_171514_(48, 73).m_171488_(0.85F, -2.76F, -5.35F, 0.7F, 0.76F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.2F, -3.0F));

        // Lower jaw, with its small detail cubes.
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(32, 58).m_171488_(-3.7F, 0.7F, -3.6F, 7.4F, 1.2F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(91, 50).m_171488_(-3.0F, 0.0F, -3.6F, 6.0F, 2.6F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(85, 64).m_171488_(-2.8F, 0.7F, -6.0F, 5.6F, 0.7F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(111, 58).m_171488_(-2.2F, 0.1F, -6.0F, 4.4F, 1.9F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(51, 73).m_171488_(-1.6F, 0.8F, -6.2F, 0.9F, 0.8F, 0.6F, new CubeDeformation(0.0F))
                .m_171514_(54, 73).m_171488_(0.5F, 0.9F, -6.25F, 0.9F, 0.8F, 0.55F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.2F, -3.0F));
        // Throat pleats under the jaw.
        jaw.m_171599_("pleats", CubeListBuilder.m_171558_()
                .m_171514_(42, 69).m_171488_(-3.1F, 2.55F, -3.4F, 0.6F, 0.45F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(50, 69).m_171488_(-1.7F, 2.55F, -3.4F, 0.6F, 0.45F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(58, 69).m_171488_(-0.3F, 2.55F, -3.4F, 0.6F, 0.45F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(66, 69).m_171488_(1.1F, 2.55F, -3.4F, 0.6F, 0.45F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(74, 69).m_171488_(2.5F, 2.55F, -3.4F, 0.6F, 0.45F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(119, 69).m_171488_(-1.7F, 1.95F, -5.8F, 0.6F, 0.4F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(0, 73).m_171488_(-0.3F, 1.95F, -5.8F, 0.6F, 0.4F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(6, 73).m_171488_(1.1F, 1.95F, -5.8F, 0.6F, 0.4F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ---------------- Body ----------------
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                // Wide outer layer of the torso.
                .m_171514_(28, 0).m_171488_(-4.4F, -0.6F, -2.0F, 8.8F, 9.4F, 4.8F, new CubeDeformation(0.0F))
                // Deeper core of the torso.
                .m_171514_(0, 0).m_171488_(-3.4F, -0.6F, -3.0F, 6.8F, 9.4F, 6.8F, new CubeDeformation(0.0F))
                // Lower belly below the torso.
                .m_171514_(0, 50).m_171488_(-4.0F, 8.6F, -2.0F, 8.0F, 3.3F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 40).m_171488_(-3.2F, 8.6F, -2.8F, 6.4F, 3.3F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Keel on the front of the torso.
        body.m_171599_("keel", CubeListBuilder.m_171558_()
                .m_171514_(72, 29).m_171488_(-4.0F, 0.4F, -4.9F, 8.0F, 7.8F, 1.4F, new CubeDeformation(0.0F))
                .m_171514_(85, 17).m_171488_(-3.1F, 0.4F, -5.8F, 6.2F, 7.8F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(90, 69).m_171488_(-3.2F, 8.0F, -4.0F, 6.4F, 1.6F, 0.8F, new CubeDeformation(0.0F))
                .m_171514_(101, 64).m_171488_(-2.6F, 8.0F, -4.6F, 5.2F, 1.6F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(75, 58).m_171488_(-3.2F, -1.0F, -5.4F, 6.4F, 1.6F, 2.6F, new CubeDeformation(0.0F))
                // Thin vertical strips down the front.
                .m_171514_(76, 50).m_171488_(-3.15F, 1.0F, -6.15F, 0.7F, 6.8F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(79, 50).m_171488_(-1.75F, 1.0F, -6.15F, 0.7F, 6.8F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(82, 50).m_171488_(-0.35F, 1.0F, -6.15F, 0.7F, 6.8F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(85, 50).m_171488_(1.05F, 1.0F, -6.15F, 0.7F, 6.8F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(88, 50).m_171488_(2.45F, 1.0F, -6.15F, 0.7F, 6.8F, 0.4F, new CubeDeformation(0.0F))
                .m_171514_(57, 73).m_171488_(-2.4F, 8.2F, -4.9F, 0.6F, 1.2F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(59, 73).m_171488_(-1.0F, 8.2F, -4.9F, 0.6F, 1.2F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(61, 73).m_171488_(0.4F, 8.2F, -4.9F, 0.6F, 1.2F, 0.35F, new CubeDeformation(0.0F))
                .m_171514_(63, 73).m_171488_(1.8F, 8.2F, -4.9F, 0.6F, 1.2F, 0.35F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // ---------------- Hump and dorsal fin on the back ----------------
        PartDefinition hump = body.m_171599_("hump", CubeListBuilder.m_171558_()
                .m_171514_(26, 17).m_171488_(-3.6F, -2.6F, 4.3F, 7.2F, 8.2F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(56, 0).m_171488_(-2.7F, -2.6F, 3.4F, 5.4F, 8.2F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(93, 58).m_171488_(-2.6F, -3.4F, 4.2F, 5.2F, 1.0F, 3.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The dorsal fin is a child of hump rather than body, so any pose given to hump carries
        // the fin along; both pivots sit at the origin, so the fin's boxes land in body space
        // exactly as written.
        hump.m_171599_("dorsal", CubeListBuilder.m_171558_()
                // Dorsal fin: two small stacked boxes high on the back.
                .m_171514_(41, 64).m_171488_(-1.0F, -5.2F, 6.0F, 2.0F, 2.2F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(82, 69).m_171488_(-0.8F, -4.4F, 7.8F, 1.6F, 1.8F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ---------------- Tail: three segments + flukes ----------------
        PartDefinition tail1 = body.m_171599_("tail1", CubeListBuilder.m_171558_()
                // Tail root behind the torso.
                .m_171514_(42, 40).m_171488_(-2.5F, -1.6F, 0.0F, 5.0F, 3.2F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(91, 29).m_171488_(-1.9F, -2.2F, 0.0F, 3.8F, 4.4F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.4F, 7.6F, -0.1745F, 0.0F, 0.0F));
        // Each tail link pivots 0.2 short of its parent's box depth (tail1 boxes are 5.0 deep and
        // tail2 pivots at 4.8; tail2 is 4.6 and tail3 sits at 4.4; tail3 is 3.9 and flukes sit at
        // 3.7), so neighbouring links overlap slightly at every joint.
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
                // Middle tail segment.
                .m_171514_(24, 50).m_171488_(-2.0F, -1.4F, 0.0F, 4.0F, 2.8F, 4.6F, new CubeDeformation(0.0F))
                .m_171514_(62, 40).m_171488_(-1.5F, -1.9F, 0.0F, 3.0F, 3.8F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.8F, -0.1396F, 0.0F, 0.0F));
        // The first rotation values built here (-0.1745, -0.1396, -0.0873) reappear as the base
        // terms in m_6973_, so the tail waves swing around this built pose; changing one side
        // without the other shifts the rest angle.
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
                // Narrow tail tip.
                .m_171514_(111, 50).m_171488_(-1.3F, -1.3F, 0.0F, 2.6F, 2.6F, 3.9F, new CubeDeformation(0.0F))
                .m_171514_(42, 50).m_171488_(-0.9F, -1.7F, 0.0F, 1.8F, 3.4F, 3.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.4F, -0.0873F, 0.0F, 0.0F));
        // Horizontal tail flukes.
        PartDefinition flukes = tail3.m_171599_("flukes", CubeListBuilder.m_171558_()
                .m_171514_(116, 64).m_171488_(-1.4F, -0.55F, -0.8F, 2.8F, 1.1F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.7F));
        // flukeR and flukeL pivot 1.2 either side of the tail centre and turn by equal and
        // opposite amounts, 0.2443 and -0.2443. flukeR's three boxes step outward and get thinner
        // at each step.
        flukes.m_171599_("flukeR", CubeListBuilder.m_171558_()
                .m_171514_(0, 64).m_171488_(-3.2F, -0.5F, -0.8F, 3.2F, 1.0F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 69).m_171488_(-5.8F, -0.4F, -0.3F, 2.6F, 0.8F, 2.8F, new CubeDeformation(0.0F))
                .m_171514_(105, 69).m_171488_(-7.4F, -0.35F, 0.3F, 1.6F, 0.7F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.2F, 0.0F, 0.0F, 0.0F, 0.2443F, 0.0F));

        // flukeL copies flukeR with x negated box by box: the right boxes span -3.2..0, -5.8..-3.2
        // and -7.4..-5.8, and the left ones span 0..3.2, 3.2..5.8 and 5.8..7.4.
        flukes.m_171599_("flukeL", CubeListBuilder.m_171558_()
                .m_171514_(14, 64).m_171480_().m_171488_(0.0F, -0.5F, -0.8F, 3.2F, 1.0F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(11, 69).m_171480_().m_171488_(3.2F, -0.4F, -0.3F, 2.6F, 0.8F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(112, 69).m_171480_().m_171488_(5.8F, -0.35F, 0.3F, 1.6F, 0.7F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.2F, 0.0F, 0.0F, 0.0F, -0.2443F, 0.0F));
        // ---------------- Right flipper: upper arm, forearm and blade ----------------
        PartDefinition rightFlipper = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(47, 17).m_171488_(-4.6F, -2.6F, -2.1F, 5.2F, 7.6F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(77, 0).m_171488_(-3.8F, -2.6F, -2.9F, 3.6F, 7.6F, 5.8F, new CubeDeformation(0.0F))
                .m_171514_(40, 73).m_171488_(-3.1F, -3.3F, -0.3F, 1.0F, 0.9F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The forearm pivots at y 5.0, which is where the upper arm's boxes end (top -2.6 plus
        // height 7.6), so rotating the forearm hinges at that joint.
        PartDefinition rightForearm = rightFlipper.m_171599_("rightForearm", CubeListBuilder.m_171558_()
                .m_171514_(109, 29).m_171488_(-4.3F, 0.0F, -1.9F, 4.9F, 5.4F, 3.8F, new CubeDeformation(0.0F))
                .m_171514_(104, 17).m_171488_(-3.6F, 0.0F, -2.6F, 3.5F, 5.4F, 5.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.0F, 0.0F));
        // The blade pivots at the forearm's origin, so its roll in m_6973_ turns about the forearm
        // pivot rather than the blade itself; its outermost boxes reach x -9.1, well outside the
        // forearm.
        rightForearm.m_171599_("rightBlade", CubeListBuilder.m_171558_()
                // Blade along the outer side of the forearm.
                .m_171514_(54, 50).m_171488_(-7.4F, -0.6F, -1.1F, 3.2F, 5.8F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(18, 58).m_171488_(-8.6F, 0.6F, -0.9F, 1.4F, 3.8F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(51, 64).m_171488_(-6.8F, 5.0F, -0.9F, 2.4F, 2.6F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(12, 73).m_171488_(-9.1F, 1.0F, -0.6F, 0.7F, 0.9F, 1.2F, new CubeDeformation(0.0F))
                .m_171514_(16, 73).m_171488_(-9.1F, 2.9F, -0.6F, 0.7F, 0.9F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ---------------- Left flipper (mirrored) ----------------
        PartDefinition leftFlipper = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(66, 17).m_171480_().m_171488_(-0.6F, -2.6F, -2.1F, 5.2F, 7.6F, 4.2F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(96, 0).m_171480_().m_171488_(0.2F, -2.6F, -2.9F, 3.6F, 7.6F, 5.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(44, 73).m_171480_().m_171488_(2.1F, -3.3F, -0.3F, 1.0F, 0.9F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Left limb values mirror the right ones across x: the arm pivots at 5.0 instead of -5.0,
        // and the right forearm box from -4.3 with width 4.9 (ending at 0.6) becomes a left box
        // from -0.6 ending at 4.3.
        PartDefinition leftForearm = leftFlipper.m_171599_("leftForearm", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171480_().m_171488_(-0.6F, 0.0F, -1.9F, 4.9F, 5.4F, 3.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 29).m_171480_().m_171488_(0.1F, 0.0F, -2.6F, 3.5F, 5.4F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 5.0F, 0.0F));
        // Mirrored blade: the right boxes at -7.4..-4.2, -8.6..-7.2 and -9.1..-8.4 become
        // 4.2..7.4, 7.2..8.6 and 8.4..9.1 here.
        leftForearm.m_171599_("leftBlade", CubeListBuilder.m_171558_()
                // Blade along the outer side of the forearm.
                .m_171514_(65, 50).m_171480_().m_171488_(4.2F, -0.6F, -1.1F, 3.2F, 5.8F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 58).m_171480_().m_171488_(7.2F, 0.6F, -0.9F, 1.4F, 3.8F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(60, 64).m_171480_().m_171488_(4.4F, 5.0F, -0.9F, 2.4F, 2.6F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(20, 73).m_171480_().m_171488_(8.4F, 1.0F, -0.6F, 0.7F, 0.9F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(24, 73).m_171480_().m_171488_(8.4F, 2.9F, -0.6F, 0.7F, 0.9F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ---------------- Legs: empty parts, kept for the humanoid rig ----------------
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // Both leg parts carry no boxes, so they add no geometry, while still keeping the humanoid
        // pivots at x ±1.9, y 12.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // The two 128 values size the layer; the m_171514_ pairs used above reach at most 119 and
        // 73, inside that range.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Order matters here. The base pose comes first and the model's own adjustments follow it. The
     * lunge comes after those so it can overwrite the head pitch, and followAbility runs last.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Tail chain: phase-shifted waves from root to tip that keep moving at rest;
        // only the amplitude grows with the walk cycle.
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ * 0.55F; // damp the head pitch
        // phase advances with both limbSwing and ageInTicks, so the waves keep running while
        // standing still; for example, limbSwing 10 and ageInTicks 100 give 4.2 + 5.5 = 9.7.
        float phase = limbSwing * 0.42F + ageInTicks * 0.055F;
        // amp runs from 0.45 at limbSwingAmount 0 to 1.0 at limbSwingAmount 1, so tail1's wave
        // term is scaled by 0.11 × 0.45 = 0.0495 at rest against 0.11 at full stride.
        float amp = 0.45F + limbSwingAmount * 0.55F;
        // Each link reads the phase 0.7 later than the one above it (offsets 0, 0.7, 1.4, 2.1), so
        // the wave travels from root to flukes. Scales grow 0.11, 0.14, 0.16 toward the tip, then
        // drop back to 0.12 on the flukes.
        this.tail1.f_104203_ = -0.1745F + Mth.m_14089_(phase) * 0.11F * amp;
        this.tail2.f_104203_ = -0.1396F + Mth.m_14089_(phase - 0.7F) * 0.14F * amp;
        this.tail3.f_104203_ = -0.0873F + Mth.m_14089_(phase - 1.4F) * 0.16F * amp;
        // flukes has no base term, so it oscillates about the zero rotation it was built with;
        // flukeR and flukeL follow it through the chain.
        this.flukes.f_104203_ = Mth.m_14089_(phase - 2.1F) * 0.12F * amp;
        // A second rotation, f_104204_, is driven only on tail1 and tail2, with scales 0.05 and
        // 0.06 and the same 0 and 0.7 phase offsets as their first rotation.
        this.tail1.f_104204_ = Mth.m_14031_(phase) * 0.05F * amp;
        this.tail2.f_104204_ = Mth.m_14031_(phase - 0.7F) * 0.06F * amp;
        // Blades sway with the walk cycle, mirrored on the left.
        this.rightBlade.f_104205_ = Mth.m_14089_(limbSwing * 0.6662F) * 0.05F * limbSwingAmount;
        // Negated rather than recomputed, so the left blade always mirrors the right; both are
        // zero when limbSwingAmount is 0, unlike the tail.
        this.leftBlade.f_104205_ = -this.rightBlade.f_104205_;
        // Runs after the head damping, so during a lunge its head value replaces the damped one
        // instead of scaling it further.
        this.setupLungeAnimation(entity);
        // Called last with the unchanged frame arguments, so anything it sets takes precedence
        // over the values assigned above.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /** Opens the jaws during an empty-handed attack swing. */
    private void setupLungeAnimation(T entity) {
        // A non-positive f_102608_ leaves head, jaws and pleats as m_6973_ set them.
        if (this.f_102608_ <= 0.0F) return;
        // When m_41619_() is false for the m_21205_() stack the method stops here, so head, jaws
        // and pleats keep their earlier values.
        if (!entity.m_21205_().m_41619_()) return;
        // Rises to full at 62% of the swing, then eases back.
        float lunge;
        // Two branches meet at f_102608_ 0.62: the first maps 0..0.62 onto an argument of 0..1,
        // and the second falls as 1 - t². For example, f_102608_ 0.81 gives t 0.5 and lunge 0.75,
        // and 1.0 gives lunge 0.
        if (this.f_102608_ < 0.62F) lunge = Mth.m_14116_(this.f_102608_ / 0.62F);
        else { float t = (this.f_102608_ - 0.62F) / 0.38F; lunge = 1.0F - t * t; }
        // Assigned outright, so during a lunge the head pitch from super and the 0.55 damping are
        // discarded; at full lunge it is -0.24.
        this.f_102808_.f_104203_ = -0.24F * lunge; // head dips
        // upperJaw and jaw share the pivot (0, -4.2, -3.0) in head space and get opposite-signed
        // pitches, -0.34 and 0.4 at full lunge, so they part around one hinge.
        this.upperJaw.f_104203_ = -0.34F * lunge;
        this.jaw.f_104203_ = 0.4F * lunge;
        // Moves pleats 0.5 along the jaw's y axis at full lunge, on top of the jaw's own rotation,
        // since pleats is the jaw's child.
        this.pleats.f_104201_ = 0.5F * lunge; // pleats drop down
    }

    /**
     * Draws f_102808_, f_102810_, f_102811_ and f_102812_ in that order, the parts the constructor
     * fetched its children from; the nested jaws, tail links and blades are reached only through
     * these parents, and the leg parts are not drawn here.
     */
    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        this.f_102808_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_102810_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_102811_.m_104306_(ps, vc, light, overlay, r, g, b, a);
        this.f_102812_.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }

    /** Draws the given arm in first person; when the flag is set, the leg renderer is used instead. */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean firstPerson) {
        // firstPerson selects the FirstPersonLimbs.leg path and its return value is passed
        // straight back; the arm path below runs only when the flag is false.
        if (firstPerson) {
            return FirstPersonLimbs.leg(null, true, side, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        // m_102851_ picks this model's part for the given side; a null result returns false
        // without drawing, and a drawn limb returns true.
        ModelPart limb = this.m_102851_(side);
        if (limb == null) return false;
        FirstPersonLimbs.render(limb, null, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        return true;
    }
}
