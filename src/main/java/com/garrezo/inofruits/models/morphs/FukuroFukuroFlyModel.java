/*
 * Defines a flying morph model on the humanoid layout: createBodyLayer adds a facial disc with
 * beak, a tail, feather panels under each arm, and feet with talons, on a 128 by 128 texture. The
 * constructor looks those children up by name under the parts the parent exposes, so the names
 * must match the layer exactly. Each frame the pose method runs the humanoid animation, damps leg
 * and arm swing, and when airborne replaces the arms with flapping wings, tilts the body and tucks
 * the legs. The tail sways in every state.
 */
package com.garrezo.inofruits.models.morphs;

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

public class FukuroFukuroFlyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("inofruits", "fukuro_fukuro_fly"), "main");

    private final ModelPart facialDisc;
    private final ModelPart beak;
    private final ModelPart beakTip;
    private final ModelPart tail;
    private final ModelPart rightPrimaries;
    private final ModelPart leftPrimaries;
    private final ModelPart rightFoot;
    private final ModelPart rightTalons;
    private final ModelPart leftFoot;
    private final ModelPart leftTalons;

    public FukuroFukuroFlyModel(ModelPart root) {
        super(root);
        // Inherited fields hold the named roots: facialDisc sits under head, tail under body, each
        // primaries panel under its arm and each foot under its leg, so a name missing from
        // createBodyLayer makes these lookups fail.
        this.facialDisc = this.f_102808_.m_171324_("facialDisc");
        this.beak = this.facialDisc.m_171324_("beak");
        this.beakTip = this.beak.m_171324_("beakTip");
        this.tail = this.f_102810_.m_171324_("tail");
        this.rightPrimaries = this.f_102811_.m_171324_("rightPrimaries");
        this.leftPrimaries = this.f_102812_.m_171324_("leftPrimaries");
        this.rightFoot = this.f_102813_.m_171324_("rightFoot");
        this.rightTalons = this.rightFoot.m_171324_("rightTalons");
        this.leftFoot = this.f_102814_.m_171324_("leftFoot");
        this.leftTalons = this.leftFoot.m_171324_("leftTalons");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the standard humanoid mesh with no deformation and offset 0, then redefines
        // head, body, arms and legs under the same names so the parent's part fields pick up these
        // shapes.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-6.5F, -8.6F, -5.6F, 13.0F, 11.6F, 11.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The disc's pivot z of -5.6 matches the head cube's front face, which spans z -5.6 to
        // 5.6, so the disc sits on the face.
        PartDefinition facialDisc = head.m_171599_("facialDisc", CubeListBuilder.m_171558_()
                .m_171514_(30, 40).m_171488_(-5.6F, -4.8F, -2.0F, 11.2F, 9.6F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.8F, -5.6F));
        PartDefinition beak = facialDisc.m_171599_("beak", CubeListBuilder.m_171558_()
                .m_171514_(18, 52).m_171488_(-1.35F, -1.4F, -2.0F, 2.7F, 2.8F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.8F, -1.9F));
        // Tip hangs from the beak's lower front and is turned 0.3142 radians about x.
        beak.m_171599_("beakTip", CubeListBuilder.m_171558_().m_171514_(28, 52)
                .m_171488_(-0.85F, -0.2F, -1.4F, 1.7F, 1.9F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.1F, -1.8F, 0.3142F, 0.0F, 0.0F));

        // Three stacked cubes taper downward, widths 10, 9.2 and 7.2, covering y 1 to 18.2 with
        // small overlaps between them.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 23).m_171488_(-5.0F, 1.0F, -4.8F, 10.0F, 7.0F, 9.6F, new CubeDeformation(0.0F))
                .m_171514_(40, 23).m_171488_(-4.6F, 7.6F, -4.5F, 9.2F, 6.4F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 40).m_171488_(-3.6F, 13.6F, -3.7F, 7.2F, 4.6F, 7.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Pivot z 3.7 matches the rear of the lowest body cube (-3.7 + 7.4); the base tilt of
        // 0.2618 is overwritten each frame by the pose method.
        body.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(57, 40)
                .m_171488_(-4.4F, 0.0F, 0.0F, 8.8F, 8.8F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 13.0F, 3.7F, 0.2618F, 0.0F, 0.0F));

        // Right arm cube spans x -2.0 to 0.6 and the left uses -0.6 to 2.0 with mirrored texture,
        // so the two are reflections; the primaries hang from y 11.2, just above the arm's lower
        // end at 12.0 (-1.6 + 13.6).
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(49, 0).m_171488_(-2.0F, -1.6F, -4.4F, 2.6F, 13.6F, 8.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        rightArm.m_171599_("rightPrimaries", CubeListBuilder.m_171558_().m_171514_(77, 23)
                .m_171488_(-0.45F, 0.0F, -1.2F, 0.9F, 7.4F, 6.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9F, 11.2F, -0.6F, 0.1571F, 0.0F, 0.0F));

        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(72, 0).m_171480_().m_171488_(-0.6F, -1.6F, -4.4F, 2.6F, 13.6F, 8.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        leftArm.m_171599_("leftPrimaries", CubeListBuilder.m_171558_().m_171514_(92, 23).m_171480_()
                .m_171488_(-0.45F, 0.0F, -1.2F, 0.9F, 7.4F, 6.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.9F, 11.2F, -0.6F, 0.1571F, 0.0F, 0.0F));

        // The shank starts 6.04 below the pivot at 12, so it begins at y 18.04, just inside the
        // lowest body cube that ends at 18.2, and the foot at 10.19 overlaps its lower end at
        // 10.44.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(77, 40).m_171488_(-1.8F, 6.04F, -1.8F, 3.6F, 4.4F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.4F, 12.0F, 0.0F));
        PartDefinition rightFoot = rightLeg.m_171599_("rightFoot", CubeListBuilder.m_171558_()
                .m_171514_(107, 40).m_171488_(-1.9F, 0.0F, -2.6F, 3.8F, 1.8F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.19F, 0.0F));
        // Three front claws at x -1.75, -0.55 and 0.65 plus one rear claw at z 4.2; the left foot
        // lists the same offsets in reverse order.
        rightFoot.m_171599_("rightTalons", CubeListBuilder.m_171558_().m_171514_(55, 52)
                .m_171488_(-1.75F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F)).m_171514_(35, 52)
                .m_171488_(-0.55F, 0.0F, -1.4F, 1.1F, 0.9F, 1.4F, new CubeDeformation(0.0F)).m_171514_(60, 52)
                .m_171488_(0.65F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F)).m_171514_(40, 52)
                .m_171488_(-0.55F, 0.0F, 4.2F, 1.1F, 0.9F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.9F, -2.6F));

        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(92, 40).m_171480_().m_171488_(-1.8F, 6.04F, -1.8F, 3.6F, 4.4F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.4F, 12.0F, 0.0F));
        PartDefinition leftFoot = leftLeg.m_171599_("leftFoot", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171480_()
                .m_171488_(-1.9F, 0.0F, -2.6F, 3.8F, 1.8F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 10.19F, 0.0F));
        leftFoot.m_171599_("leftTalons", CubeListBuilder.m_171558_().m_171514_(65, 52).m_171480_()
                .m_171488_(0.65F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(45, 52).m_171480_().m_171488_(-0.55F, 0.0F, -1.4F, 1.1F, 0.9F, 1.4F, new CubeDeformation(0.0F))
                .m_171555_(false).m_171514_(70, 52).m_171480_().m_171488_(-1.75F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(50, 52).m_171480_()
                .m_171488_(-0.55F, 0.0F, 4.2F, 1.1F, 0.9F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.9F, -2.6F));

        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The parent pose is computed first, and every line below scales or overwrites its results.
     */
    public void m_6973_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Leg pitch from the parent is halved, and arm pitch is cut to 35% only while f_102608_ is
        // zero or below, so a positive value keeps the full parent arm pitch.
        this.f_102813_.f_104203_ *= 0.5F;
        this.f_102814_.f_104203_ *= 0.5F;
        if (this.f_102608_ <= 0.0F) {
            this.f_102811_.f_104203_ *= 0.35F;
            this.f_102812_.f_104203_ *= 0.35F;
        }

        // Airborne branch, taken when m_20096_ is false, overwrites arm and leg values outright,
        // so the damping above has no effect in flight; arm pivots are set to the layer's x of -5
        // and 5 with z 0.
        if (!entityIn.m_20096_()) {
            this.f_102811_.f_104200_ = -5.0F;
            this.f_102812_.f_104200_ = 5.0F;

            this.f_102811_.f_104202_ = 0.0F;
            this.f_102812_.f_104202_ = 0.0F;
            // One beat every 2π/0.55, about 11.4 ticks; at ageInTicks 0 flap is 1, so the right
            // arm's z rotation is 1.65 and the left's -1.65, and half a beat later they are 0.55
            // and -0.55.
            float wingBeat = ageInTicks * 0.55F;
            float flap = Mth.m_14089_(wingBeat);
            this.f_102811_.f_104205_ = 1.1F + flap * 0.55F;
            this.f_102812_.f_104205_ = -1.1F - flap * 0.55F;
            // Both arms share one pitch of -0.22 plus or minus 0.26, a quarter beat off from the
            // roll because sine and cosine are used.
            this.f_102811_.f_104203_ = -0.22F + Mth.m_14031_(wingBeat) * 0.26F;
            this.f_102812_.f_104203_ = -0.22F + Mth.m_14031_(wingBeat) * 0.26F;
            // Panels follow the beat 1.1 radians late, 2 ticks at 0.55 per tick, so they trail the
            // arms; at ageInTicks 0 the lag term is cos(-1.1), about 0.454, giving 0.1745 + 0.127,
            // about 0.30.
            float primaryLag = Mth.m_14089_(wingBeat - 1.1F);
            this.rightPrimaries.f_104203_ = 0.1745F + primaryLag * 0.28F;
            this.leftPrimaries.f_104203_ = 0.1745F + primaryLag * 0.28F;

            // Body pitch of 0.28, legs moved to z 2.4 and legs pitched to 0.7 give the flight
            // pose.
            this.f_102810_.f_104203_ = 0.28F;

            this.f_102813_.f_104202_ = 2.4F;
            this.f_102814_.f_104202_ = 2.4F;
            this.f_102813_.f_104203_ = 0.7F;
            this.f_102814_.f_104203_ = 0.7F;
        }

        // Applied in every state: base 0.2443, a slow sway of plus or minus 0.05 with period
        // 2π/0.06, about 105 ticks, and 0.12 more per unit of limbSwingAmount.
        this.tail.f_104203_ = 0.2443F + Mth.m_14089_(ageInTicks * 0.06F) * 0.05F + limbSwingAmount * 0.12F;
    }
}
