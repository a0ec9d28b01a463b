/*
 * Builds and animates a spiny, round morph body for a living entity: a hull made of stacked boxes,
 * rings of two-box quills, a snout with beak, eyes, fins and a tail, all hung under the body part,
 * while the head and four leg parts carry no cubes. createBodyLayer defines the part tree on a 128
 * by 128 texture, and the fields look those parts up by the same string names, so a renamed part
 * must be renamed in both places. Each frame, the animation method derives a water fraction, a
 * puff amount and a crouch factor from the entity. It turns them into hull and quill scales, a
 * ground height, a forward roll, fin swings and a side wobble. A further method places the pose
 * stack at the hull for attached rendering.
 */
package com.garrezo.inofruits.models.morphs;

import com.garrezo.inofruits.abilities.fugufugu.BochoAbility;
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
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Fugu Fugu no Mi – guard pose. A round spiked hull with quills, fins and a
 * tail; the legs are empty. The hull rolls forward while walking on land,
 * flattens when deep in water, and puffs up with BOCHO or an empty-handed swing.
 */
public class FuguFuguGuardModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    /**
     * Layer key built from the namespace inofruits, the path fugu_fugu_guard and the layer name
     * main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "fugu_fugu_guard"), "main");

    /**
     * Together with HULL_R this sets the resting height: the body pivot's 13.4904 in
     * createBodyLayer equals 24 minus this value.
     */
    private static final float RMAX = 10.5096F; // hull radius measured to the quill tips

    // Forward roll per unit of limb swing while on land.
    private static final float ROLL_K = 0.33962F;
    private static final float HULL_R = 10.4120F; // minimum hull radius used for the ground height
    private static final float BOB = 0.00001F;    // small lift that rides on the roll

    /**
     * Only the body part has a child named hull, so f_103493_ here is that body part. Every face
     * part, fin and quill below is a descendant of the hull, so the hull's scale set each frame
     * carries them all.
     */
    private final ModelPart hull = f_103493_.m_171324_("hull");
    /**
     * The quills sit in their own group with its pivot at the hull centre, so one scale on the
     * group moves every quill both outward and larger at once.
     */
    private final ModelPart quills = hull.m_171324_("quills");

    /**
     * Each of the 36 quill fields binds one quill by its ring-and-index name from createBodyLayer;
     * the animation only scales them through the quills group.
     */
    private final ModelPart q00 = quills.m_171324_("q0_0");
    private final ModelPart q01 = quills.m_171324_("q0_1");
    private final ModelPart q02 = quills.m_171324_("q0_2");
    private final ModelPart q03 = quills.m_171324_("q0_3");
    private final ModelPart q04 = quills.m_171324_("q0_4");
    private final ModelPart q05 = quills.m_171324_("q0_5");
    private final ModelPart q06 = quills.m_171324_("q0_6");
    private final ModelPart q07 = quills.m_171324_("q0_7");
    private final ModelPart q10 = quills.m_171324_("q1_0");
    private final ModelPart q11 = quills.m_171324_("q1_1");
    private final ModelPart q12 = quills.m_171324_("q1_2");
    private final ModelPart q13 = quills.m_171324_("q1_3");
    private final ModelPart q14 = quills.m_171324_("q1_4");
    private final ModelPart q15 = quills.m_171324_("q1_5");
    private final ModelPart q20 = quills.m_171324_("q2_0");
    private final ModelPart q21 = quills.m_171324_("q2_1");
    private final ModelPart q22 = quills.m_171324_("q2_2");
    private final ModelPart q23 = quills.m_171324_("q2_3");
    private final ModelPart q24 = quills.m_171324_("q2_4");
    private final ModelPart q25 = quills.m_171324_("q2_5");
    private final ModelPart q30 = quills.m_171324_("q3_0");
    private final ModelPart q31 = quills.m_171324_("q3_1");
    private final ModelPart q32 = quills.m_171324_("q3_2");
    private final ModelPart q33 = quills.m_171324_("q3_3");
    private final ModelPart q34 = quills.m_171324_("q3_4");
    private final ModelPart q40 = quills.m_171324_("q4_0");
    private final ModelPart q41 = quills.m_171324_("q4_1");
    private final ModelPart q42 = quills.m_171324_("q4_2");
    private final ModelPart q43 = quills.m_171324_("q4_3");
    private final ModelPart q44 = quills.m_171324_("q4_4");
    private final ModelPart q50 = quills.m_171324_("q5_0");
    private final ModelPart q51 = quills.m_171324_("q5_1");
    private final ModelPart q52 = quills.m_171324_("q5_2");
    private final ModelPart q60 = quills.m_171324_("q6_0");
    private final ModelPart q61 = quills.m_171324_("q6_1");
    private final ModelPart q62 = quills.m_171324_("q6_2");

    /**
     * The beak is a child of the snout, so any girth scale given to the snout also applies to the
     * beak.
     */
    private final ModelPart snout = hull.m_171324_("snout");
    private final ModelPart beak = snout.m_171324_("beak");
    private final ModelPart eyeR = hull.m_171324_("eyeR");
    private final ModelPart eyeL = hull.m_171324_("eyeL");
    private final ModelPart pecR = hull.m_171324_("pecR");
    private final ModelPart pecL = hull.m_171324_("pecL");
    private final ModelPart dorsal = hull.m_171324_("dorsal");
    private final ModelPart anal = hull.m_171324_("anal");
    private final ModelPart tail = hull.m_171324_("tail");

    /**
     * Java runs the field initialisers only after super(root) returns, so root must already hold
     * the body subtree with every named child that createBodyLayer defines.
     */
    public FuguFuguGuardModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from a quadruped mesh and then adds head, body and four legs again by name; only the
     * body's subtree gets cubes, so nothing else draws.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The pivot height 13.4904 is 24 minus RMAX, which is exactly what the animation computes
        // at rest, so the idle pose and the animated pose line up.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 13.4904F, 0.0F));

        // The hull approximates a ball with three slabs across x: a 6.8-wide centre slab, 2.8-wide
        // slabs out to ±6.2 and 2.2-wide slabs out to ±8.4. Each slab overlays a tall box, a long
        // box and a square box, so its cross-section is roughly round. The half-heights shrink
        // from 8.3331 to 6.5238 to 3.2311 as the slabs move outward. The +x slabs repeat the −x
        // sizes with separate texture offsets.
        PartDefinition hull = body.m_171599_("hull", CubeListBuilder.m_171558_()
                .m_171514_(86, 0).m_171488_(-3.4F, -8.3331F, -3.4499F, 6.8F, 16.6661F, 6.8998F, new CubeDeformation(0.0F))
                .m_171514_(39, 0).m_171488_(-3.4F, -3.4499F, -8.3331F, 6.8F, 6.8998F, 16.6661F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-3.4F, -6.3331F, -6.3331F, 6.8F, 12.6663F, 12.6663F, new CubeDeformation(0.0F))
                .m_171514_(0, 46).m_171488_(-6.2F, -6.5238F, -2.7009F, 2.8F, 13.0476F, 5.4017F, new CubeDeformation(0.0F))
                .m_171514_(52, 26).m_171488_(-6.2F, -2.7009F, -6.5238F, 2.8F, 5.4017F, 13.0476F, new CubeDeformation(0.0F))
                .m_171514_(0, 26).m_171488_(-6.2F, -4.9581F, -4.9581F, 2.8F, 9.9162F, 9.9162F, new CubeDeformation(0.0F))
                .m_171514_(17, 46).m_171480_().m_171488_(3.4F, -6.5238F, -2.7009F, 2.8F, 13.0476F, 5.4017F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(84, 26).m_171480_().m_171488_(3.4F, -2.7009F, -6.5238F, 2.8F, 5.4017F, 13.0476F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(26, 26).m_171480_().m_171488_(3.4F, -4.9581F, -4.9581F, 2.8F, 9.9162F, 9.9162F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(100, 46).m_171488_(-8.4F, -3.2311F, -1.3377F, 2.2F, 6.4622F, 2.6753F, new CubeDeformation(0.0F))
                .m_171514_(34, 46).m_171488_(-8.4F, -1.3377F, -3.2311F, 2.2F, 2.6753F, 6.4622F, new CubeDeformation(0.0F))
                .m_171514_(70, 46).m_171488_(-8.4F, -2.4556F, -2.4556F, 2.2F, 4.9113F, 4.9113F, new CubeDeformation(0.0F))
                .m_171514_(110, 46).m_171480_().m_171488_(6.2F, -3.2311F, -1.3377F, 2.2F, 6.4622F, 2.6753F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 46).m_171480_().m_171488_(6.2F, -1.3377F, -3.2311F, 2.2F, 2.6753F, 6.4622F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(85, 46).m_171480_().m_171488_(6.2F, -2.4556F, -2.4556F, 2.2F, 4.9113F, 4.9113F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The group's rotation is zero and its pivot is the hull centre, so each quill's position
        // below is given directly in hull coordinates.
        PartDefinition quills = hull.m_171599_("quills", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Ring 0 sits at x 0: eight quills on a circle of radius 7.6, stepping 0.7854 radians in
        // x-rotation. Each rotation is chosen so the quill's local −y points straight out from the
        // centre: for q0_0 at (−7.0215, 2.9084) the rotation −0.3927 aims it along (−0.924,
        // 0.383). The spike reaches to −2.9, so the tips end about 10.5 from the centre.
        quills.m_171599_("q0_0", CubeListBuilder.m_171558_()
                        .m_171514_(98, 65).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(98, 77).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -7.0215F, 2.9084F, -0.3927F, 0.0F, 0.0F));
        quills.m_171599_("q0_1", CubeListBuilder.m_171558_()
                        .m_171514_(105, 65).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(102, 77).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.9084F, 7.0215F, -1.1781F, 0.0F, 0.0F));
        quills.m_171599_("q0_2", CubeListBuilder.m_171558_()
                        .m_171514_(112, 65).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(106, 77).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.9084F, 7.0215F, -1.9635F, 0.0F, 0.0F));
        quills.m_171599_("q0_3", CubeListBuilder.m_171558_()
                        .m_171514_(119, 65).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(110, 77).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0215F, 2.9084F, -2.7489F, 0.0F, 0.0F));
        quills.m_171599_("q0_4", CubeListBuilder.m_171558_()
                        .m_171514_(0, 74).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(114, 77).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0215F, -2.9084F, -3.5343F, 0.0F, 0.0F));
        quills.m_171599_("q0_5", CubeListBuilder.m_171558_()
                        .m_171514_(7, 74).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(118, 77).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.9084F, -7.0215F, -4.3197F, 0.0F, 0.0F));
        quills.m_171599_("q0_6", CubeListBuilder.m_171558_()
                        .m_171514_(14, 74).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(122, 77).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.9084F, -7.0215F, -5.1051F, 0.0F, 0.0F));
        quills.m_171599_("q0_7", CubeListBuilder.m_171558_()
                        .m_171514_(21, 74).m_171488_(-0.8F, -1.3920F, -0.8F, 1.6F, 1.3920F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(0, 80).m_171488_(-0.45F, -2.9000F, -0.45F, 0.9F, 1.5080F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -7.0215F, -2.9084F, -5.8905F, 0.0F, 0.0F));
        // Ring 1 at x −3.4 has six quills on radius 7.4, stepping 1.0472 radians from −0.9163,
        // with spikes 2.8 long. Ring 2 at x +3.4 repeats the same positions and angles.
        quills.m_171599_("q1_0", CubeListBuilder.m_171558_()
                        .m_171514_(28, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(4, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.4F, -4.5048F, 5.8708F, -0.9163F, 0.0F, 0.0F));
        quills.m_171599_("q1_1", CubeListBuilder.m_171558_()
                        .m_171514_(35, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(8, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.4F, 2.8319F, 6.8367F, -1.9635F, 0.0F, 0.0F));
        quills.m_171599_("q1_2", CubeListBuilder.m_171558_()
                        .m_171514_(42, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(12, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.4F, 7.3367F, 0.9659F, -3.0107F, 0.0F, 0.0F));
        quills.m_171599_("q1_3", CubeListBuilder.m_171558_()
                        .m_171514_(49, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(16, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.4F, 4.5048F, -5.8708F, -4.0579F, 0.0F, 0.0F));
        quills.m_171599_("q1_4", CubeListBuilder.m_171558_()
                        .m_171514_(56, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(20, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.4F, -2.8319F, -6.8367F, -5.1051F, 0.0F, 0.0F));
        quills.m_171599_("q1_5", CubeListBuilder.m_171558_()
                        .m_171514_(63, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(24, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.4F, -7.3367F, -0.9659F, -6.1523F, 0.0F, 0.0F));
        quills.m_171599_("q2_0", CubeListBuilder.m_171558_()
                        .m_171514_(70, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(28, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.4F, -4.5048F, 5.8708F, -0.9163F, 0.0F, 0.0F));
        quills.m_171599_("q2_1", CubeListBuilder.m_171558_()
                        .m_171514_(77, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(32, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.4F, 2.8319F, 6.8367F, -1.9635F, 0.0F, 0.0F));
        quills.m_171599_("q2_2", CubeListBuilder.m_171558_()
                        .m_171514_(84, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(36, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.4F, 7.3367F, 0.9659F, -3.0107F, 0.0F, 0.0F));
        quills.m_171599_("q2_3", CubeListBuilder.m_171558_()
                        .m_171514_(91, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(40, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.4F, 4.5048F, -5.8708F, -4.0579F, 0.0F, 0.0F));
        quills.m_171599_("q2_4", CubeListBuilder.m_171558_()
                        .m_171514_(98, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(44, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.4F, -2.8319F, -6.8367F, -5.1051F, 0.0F, 0.0F));
        quills.m_171599_("q2_5", CubeListBuilder.m_171558_()
                        .m_171514_(105, 74).m_171488_(-0.8F, -1.3440F, -0.8F, 1.6F, 1.3440F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(48, 80).m_171488_(-0.45F, -2.8000F, -0.45F, 0.9F, 1.4560F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.4F, -7.3367F, -0.9659F, -6.1523F, 0.0F, 0.0F));
        // Ring 3 at x −5.8 has five quills on radius 5.7, stepping 1.2566 radians, with spikes 2.4
        // long; ring 4 repeats it at x +5.8.
        quills.m_171599_("q3_0", CubeListBuilder.m_171558_()
                        .m_171514_(112, 74).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(52, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.8F, -5.4210F, 1.7614F, -0.3142F, 0.0F, 0.0F));
        quills.m_171599_("q3_1", CubeListBuilder.m_171558_()
                        .m_171514_(119, 74).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(56, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.8F, -0.0000F, 5.7000F, -1.5708F, 0.0F, 0.0F));
        quills.m_171599_("q3_2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(60, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.8F, 5.4210F, 1.7614F, -2.8274F, 0.0F, 0.0F));
        quills.m_171599_("q3_3", CubeListBuilder.m_171558_()
                        .m_171514_(7, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(64, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.8F, 3.3504F, -4.6114F, -4.0841F, 0.0F, 0.0F));
        quills.m_171599_("q3_4", CubeListBuilder.m_171558_()
                        .m_171514_(14, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(68, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.8F, -3.3504F, -4.6114F, -5.3407F, 0.0F, 0.0F));
        quills.m_171599_("q4_0", CubeListBuilder.m_171558_()
                        .m_171514_(21, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(72, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.8F, -5.4210F, 1.7614F, -0.3142F, 0.0F, 0.0F));
        quills.m_171599_("q4_1", CubeListBuilder.m_171558_()
                        .m_171514_(28, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(76, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.8F, -0.0000F, 5.7000F, -1.5708F, 0.0F, 0.0F));
        quills.m_171599_("q4_2", CubeListBuilder.m_171558_()
                        .m_171514_(35, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(80, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.8F, 5.4210F, 1.7614F, -2.8274F, 0.0F, 0.0F));
        quills.m_171599_("q4_3", CubeListBuilder.m_171558_()
                        .m_171514_(42, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(84, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.8F, 3.3504F, -4.6114F, -4.0841F, 0.0F, 0.0F));
        quills.m_171599_("q4_4", CubeListBuilder.m_171558_()
                        .m_171514_(49, 77).m_171488_(-0.8F, -1.1520F, -0.8F, 1.6F, 1.1520F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(88, 80).m_171488_(-0.45F, -2.4000F, -0.45F, 0.9F, 1.2480F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.8F, -3.3504F, -4.6114F, -5.3407F, 0.0F, 0.0F));
        // Ring 5 at x −7.5 has three quills on radius 2.6, stepping 2.0944 radians, with spikes
        // 2.0 long; ring 6 repeats it at x +7.5. The rings shrink toward the sides, following the
        // hull's taper.
        quills.m_171599_("q5_0", CubeListBuilder.m_171558_()
                        .m_171514_(56, 77).m_171488_(-0.8F, -0.9600F, -0.8F, 1.6F, 0.9600F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(92, 80).m_171488_(-0.45F, -2.0000F, -0.45F, 0.9F, 1.0400F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.5F, -1.3F, 2.2517F, -1.0472F, 0.0F, 0.0F));
        quills.m_171599_("q5_1", CubeListBuilder.m_171558_()
                        .m_171514_(63, 77).m_171488_(-0.8F, -0.9600F, -0.8F, 1.6F, 0.9600F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(96, 80).m_171488_(-0.45F, -2.0000F, -0.45F, 0.9F, 1.0400F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.5F, 2.6F, 0.0F, -3.1416F, 0.0F, 0.0F));
        quills.m_171599_("q5_2", CubeListBuilder.m_171558_()
                        .m_171514_(70, 77).m_171488_(-0.8F, -0.9600F, -0.8F, 1.6F, 0.9600F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(100, 80).m_171488_(-0.45F, -2.0000F, -0.45F, 0.9F, 1.0400F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.5F, -1.3F, -2.2517F, -5.236F, 0.0F, 0.0F));
        quills.m_171599_("q6_0", CubeListBuilder.m_171558_()
                        .m_171514_(77, 77).m_171488_(-0.8F, -0.9600F, -0.8F, 1.6F, 0.9600F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(104, 80).m_171488_(-0.45F, -2.0000F, -0.45F, 0.9F, 1.0400F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.5F, -1.3F, 2.2517F, -1.0472F, 0.0F, 0.0F));
        quills.m_171599_("q6_1", CubeListBuilder.m_171558_()
                        .m_171514_(84, 77).m_171488_(-0.8F, -0.9600F, -0.8F, 1.6F, 0.9600F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(108, 80).m_171488_(-0.45F, -2.0000F, -0.45F, 0.9F, 1.0400F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.5F, 2.6F, 0.0F, -3.1416F, 0.0F, 0.0F));
        quills.m_171599_("q6_2", CubeListBuilder.m_171558_()
                        .m_171514_(91, 77).m_171488_(-0.8F, -0.9600F, -0.8F, 1.6F, 0.9600F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(112, 80).m_171488_(-0.45F, -2.0000F, -0.45F, 0.9F, 1.0400F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.5F, -1.3F, -2.2517F, -5.236F, 0.0F, 0.0F));

        // The snout sits at the front face, z −7.8, since negative z is the front here and the
        // tail is at +7.6.
        PartDefinition snout = hull.m_171599_("snout", CubeListBuilder.m_171558_()
                .m_171514_(57, 65).m_171488_(-2.4F, -2.2F, -1.5F, 4.8F, 4.4F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.6F, -7.8F));
        // The beak box runs from its pivot forward to z −0.9, so scaling its depth in the
        // animation pulls its front face back toward the snout.
        snout.m_171599_("beak", CubeListBuilder.m_171558_()
                        .m_171514_(90, 65).m_171488_(-1.5F, -1.3F, -0.9F, 3.0F, 2.6F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -1.5F));

        // The two eyes mirror each other: eyeR's box spans −2.3 to 0.7 around its pivot and eyeL's
        // spans −0.7 to 2.3, with opposite yaw.
        hull.m_171599_("eyeR", CubeListBuilder.m_171558_()
                        .m_171514_(9, 65).m_171488_(-2.3F, -2.1F, -1.9F, 3.0F, 4.2F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.9F, -3.3F, -4.6F, 0.0F, 0.3840F, 0.0F));
        hull.m_171599_("eyeL", CubeListBuilder.m_171558_()
                        .m_171514_(23, 65).m_171480_().m_171488_(-0.7F, -2.1F, -1.9F, 3.0F, 4.2F, 3.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(4.9F, -3.3F, -4.6F, 0.0F, -0.3840F, 0.0F));
        // The pectoral fins also mirror each other, with box x ranges of −1 to 0 and 0 to 1 on
        // pivots at ±6.6.
        hull.m_171599_("pecR", CubeListBuilder.m_171558_()
                        .m_171514_(37, 65).m_171488_(-1.0F, -1.7F, -0.5F, 1.0F, 3.4F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.6F, 1.2F, -2.2F, 0.0F, -0.4887F, 0.0F));
        hull.m_171599_("pecL", CubeListBuilder.m_171558_()
                        .m_171514_(47, 65).m_171480_().m_171488_(0.0F, -1.7F, -0.5F, 1.0F, 3.4F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(6.6F, 1.2F, -2.2F, 0.0F, 0.4887F, 0.0F));
        // The dorsal fin hangs up from y −7 and the anal fin down from y +7, with matching
        // vertical box extents flipped.
        hull.m_171599_("dorsal", CubeListBuilder.m_171558_()
                        .m_171514_(70, 65).m_171488_(-0.8F, -2.0F, -0.4F, 1.6F, 2.2F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -7.0F, 2.4F));
        hull.m_171599_("anal", CubeListBuilder.m_171558_()
                        .m_171514_(80, 65).m_171488_(-0.8F, -0.2F, -0.4F, 1.6F, 2.2F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 7.0F, 2.4F));
        // The tail box extends from its pivot backward to z 2.4, so a larger depth scale lengthens
        // it away from the hull.
        hull.m_171599_("tail", CubeListBuilder.m_171558_()
                        .m_171514_(0, 65).m_171488_(-0.9F, -2.9F, 0.0F, 1.8F, 5.8F, 2.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 7.6F));

        // The leg parts have pivots but no cubes; they take no part in drawing.
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 20.0F, -6.0F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 20.0F, -6.0F));
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 20.0F, 6.0F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 20.0F, 6.0F));

        // All texture offsets above must fit inside this 128 by 128 sheet.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Every value this method changes is assigned outright, not added to, so no motion builds up
     * from one frame to the next.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);

        // Multiplying by 1.45 before the clamp means a water reading of about 0.69 or more already
        // counts as fully in water.
        float waterFrac = Mth.m_14036_((float) entity.m_204036_(FluidTags.f_13131_) * 1.45F, 0F, 1F);
        // dry falls straight with waterFrac, while guard and submerged split it into two halves:
        // at waterFrac 0.25, guard is 0.5 and submerged is 0; at 0.75, guard is 0 and submerged is
        // 0.5. Land motion is weighted by guard or dry, water motion by submerged or waterFrac.
        float dry = 1.0F - waterFrac;
        // 1 when out of water, fading to 0 by half submersion
        float guard = Mth.m_14036_(1.0F - waterFrac * 2.0F, 0F, 1F);
        // 0 until half submerged, rising to 1 when fully submerged
        float submerged = Mth.m_14036_(waterFrac * 2.0F - 1.0F, 0F, 1F);

        // An empty-handed swing or BOCHO puffs the body up.
        float puff = 0F;
        // The same f_102608_ value also drives the beak squash below, so the beak follows the
        // swing that caused the puff.
        if (this.f_102608_ > 0F && entity.m_21205_().m_41619_()) {
            float u = this.f_102608_;
            // The puff rises linearly over the first 0.18 of the swing, then falls along a square
            // curve: u 0.09 gives 0.5, u 0.18 gives 1, u 0.59 gives 0.75 and u 1 gives 0.
            puff = (u < 0.18F) ? (u / 0.18F) : (1.0F - ((u - 0.18F) / 0.82F) * ((u - 0.18F) / 0.82F));
        }
        // This check comes after the swing curve, so an inflated state always wins with a full
        // puff, whatever the swing is doing.
        if (BochoAbility.isInflated(entity)) puff = 1.0F;

        // crouching shrinks the whole body
        float spread = 1.0F;
        // spread multiplies puffG, so crouching shrinks the hull and, through radius, also lowers
        // the body to keep it resting on the ground.
        if (entity.m_6047_()) spread = 0.86F;

        // inflation swells the whole body uniformly; deep water flattens the hull
        float puffG = (1.0F + 0.10F * puff) * spread;
        // At full submersion the hull keeps 55% of its width and 74% of its height, while its
        // depth keeps only puffG. Example: full puff while crouching gives puffG 1.1 × 0.86 =
        // 0.946.
        float flatX = 1.0F - 0.45F * submerged;
        float flatY = 1.0F - 0.26F * submerged;
        this.hull.f_233553_ = flatX * puffG;
        this.hull.f_233554_ = flatY * puffG;
        this.hull.f_233555_ = puffG;

        // Quills grow when puffed and shrink when deep in water
        float qScale = 1.0F - 0.55F * submerged + 0.20F * puff;
        // Examples: on land with no puff, 1.0; fully submerged with no puff, 0.45; on land with
        // full puff, 1.2. The quills also inherit the hull scale, so the two multiply.
        this.quills.f_233553_ = qScale;
        this.quills.f_233554_ = qScale;
        this.quills.f_233555_ = qScale;

        // Counter-scale the attached parts against the hull's flattening so they keep
        // their rest girth; snout and eyes are only partly compensated.
        float rHullX = 1.0F / flatX;
        float rHullY = 1.0F / flatY;
        // Fully submerged, flatX 0.55 gives rHullX 1.818, and hX = 1 + 0.818 × 0.55 = 1.45. The
        // fins end with a net width of 0.55 × 1.818 = 1, times puffG. The snout gets only 0.55 ×
        // 1.45 ≈ 0.80 of its width.
        float hX = 1.0F + (rHullX - 1.0F) * 0.55F;
        float hY = 1.0F + (rHullY - 1.0F) * 0.55F;
        // Compensating the snout also covers the beak, which is its child.
        keepGirth(this.snout, hX, hY);
        keepGirth(this.eyeR, hX, hY);
        keepGirth(this.eyeL, hX, hY);
        // The fins, dorsal, anal and tail get the full inverse, so their net width and height
        // follow only puffG.
        keepGirth(this.pecR, rHullX, rHullY);
        keepGirth(this.pecL, rHullX, rHullY);
        keepGirth(this.dorsal, rHullX, rHullY);
        keepGirth(this.anal, rHullX, rHullY);
        keepGirth(this.tail, rHullX, rHullY);

        // distance from the body's centre to the bottom of the hull, used to rest it on the ground
        float radius = puffG * flatY * Math.max(HULL_R, qScale * RMAX);

        // ── Roll: on land the hull rolls forward as it walks ──
        float hullPhase = limbSwing * ROLL_K * guard;
        // The roll is set on the body part, so the hull and everything under it turn together.
        // guard reaches 0 at half submersion, which stops the roll there.
        this.f_103493_.f_104203_ = hullPhase;
        // small bob riding the roll
        float bobWave = radius * BOB * 0.5F * (1.0F + Mth.m_14089_(hullPhase * 8.0F)) * guard;
        // At rest, puffG, flatY and qScale are all 1, radius is max(10.4120, 10.5096) = 10.5096,
        // and y = 13.4904. With full puff on land, 1.2 × 10.5096 × 1.1 = 13.87 gives y ≈ 10.13.
        // Fully submerged with no puff, qScale × RMAX is 4.73, so HULL_R wins: 10.412 × 0.74 =
        // 7.70, and y = 24 − 7.70 − 1.6 = 14.70. The bob adds at most radius × 0.00001.
        this.f_103493_.f_104201_ = 24.0F - radius + bobWave - 1.6F * submerged;

        // ── Fins: the pectorals sweep and scull, dorsal and anal fins flick in water ──
        float swim = waterFrac;
        // The phase advances with walking and with time; its rate in time rises from 0.16 per tick
        // on land to 0.38 fully in water.
        float fin = limbSwing * 0.55F + ageInTicks * (0.16F + 0.22F * swim);
        // The wave's multiplier is 0.3 on land. Fully in water it is 0.5475 when standing still
        // and 0.85 at full limbSwingAmount.
        float swing = Mth.m_14089_(fin)
                * (0.3F + 0.55F * waterFrac * (0.45F + 0.55F * limbSwingAmount));
        // Opposite rest offsets and opposite swing signs keep the two pectoral fins mirrored.
        this.pecR.f_104204_ = 0.20F - swing;
        this.pecL.f_104204_ = -0.20F + swing;
        // The scull multiplier is 0.45 × waterFrac, so it vanishes on dry land.
        float scull = Mth.m_14031_(fin) * 0.45F * waterFrac;
        this.pecR.f_104205_ = scull;
        this.pecL.f_104205_ = -scull;
        // The dorsal fin runs 1.6 behind the pectoral phase, and the anal fin copies it with the
        // opposite sign, so the two flick in opposite directions.
        this.dorsal.f_104204_ = Mth.m_14089_(fin - 1.6F) * 0.22F * waterFrac;
        this.anal.f_104204_ = -this.dorsal.f_104204_;

        // The tail fin lengthens and sways in water.
        this.tail.f_233555_ = 1.0F + 0.85F * waterFrac;
        // The tail's depth scale reaches 1.85 fully in water. Its sway uses half the fin phase,
        // shifted by 0.8.
        this.tail.f_104204_ = Mth.m_14089_(fin * 0.5F - 0.8F) * 0.3F * waterFrac;

        // ── The beak squashes while puffing up ──
        float beakScale = 1.0F - 0.45F * puff * Mth.m_14154_(Mth.m_14031_(this.f_102608_ * 6.2F));
        // The squash is the product of puff and a wave of f_102608_, so an inflated state only
        // squashes the beak while a swing is running; without a puff, a swing leaves the beak
        // alone.
        this.beak.f_233555_ = beakScale;

        // ── Side wobble: from walking on land, slow drift in water ──
        float wobble = Mth.m_14089_(limbSwing * 0.31F) * 0.07F * limbSwingAmount * dry
                + Mth.m_14089_(ageInTicks * 0.045F) * 0.05F * waterFrac;
        // The land term weighs limbSwingAmount by dry, and the water term is a slow time drift
        // weighted by waterFrac. The hull's own sway set next is separate from the body roll set
        // above, and it adds on top because the hull is the body's child.
        this.f_103493_.f_104205_ = wobble;

        // submerged breathing/drift sway
        this.hull.f_104203_ = Mth.m_14089_(ageInTicks * 0.06F) * 0.07F * waterFrac;
    }

    /**
     * Applies the hull's transform to the stack, then two fixed rotations of 90 and 260 degrees
     * and a small shift, so whatever is drawn next follows the hull's pose; the arm argument does
     * not change the result.
     */
    public void m_6002_(HumanoidArm arm, PoseStack stack) {
        this.hull.m_104299_(stack);
        stack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        stack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
        stack.m_85837_(0.0, -0.35, -0.3);
    }

    public ModelPart m_5585_() {
        return this.f_103492_;
    }

    /** Sets a part's local X and Y scale. */
    private void keepGirth(ModelPart part, float x, float y) {
        part.f_233553_ = x;
        part.f_233554_ = y;
    }
}
