/*
 * Defines a humanoid morph model with extra parts on top of the humanoid layout: a whiskered
 * muzzle, ears, cheeks, a row of collar strips, a scut, and hind legs jointed into shank, foot and
 * toes. createBodyLayer builds the mesh on a 128 by 128 texture. The constructor passes the baked
 * root to HumanoidMorphModel, and the field initializers then fetch the added parts by name. Each
 * animation call first restores default pivots and runs the parent pose, then rewrites the
 * rotations of ears, whiskers, scut and hind feet before handing off to
 * PartialMorphAnimations.followAbility.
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

public class UsaUsaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key for this mesh, so createBodyLayer and the model constructor can be paired under
     * it.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inofruits", "usa_usa_heavy"), "main");

    /**
     * These initializers run after super(pRoot) returns, so the inherited part fields are already
     * set. Each string must match a name given in createBodyLayer under the same parent, so
     * renaming a part means renaming it in both places.
     */
    private final ModelPart muzzle = this.f_102808_.m_171324_("muzzle");
    private final ModelPart rightWhiskersHA = muzzle.m_171324_("rightWhiskersHA");
    private final ModelPart rightWhiskersHB = muzzle.m_171324_("rightWhiskersHB");
    private final ModelPart leftWhiskersHA = muzzle.m_171324_("leftWhiskersHA");
    private final ModelPart leftWhiskersHB = muzzle.m_171324_("leftWhiskersHB");
    private final ModelPart rightEar = this.f_102808_.m_171324_("rightEar");
    private final ModelPart leftEar = this.f_102808_.m_171324_("leftEar");
    private final ModelPart rightCheek = this.f_102808_.m_171324_("rightCheek");
    private final ModelPart leftCheek = this.f_102808_.m_171324_("leftCheek");

    /**
     * The collar strips and scut are children of f_102810_, which createBodyLayer registers as
     * "body".
     */
    private final ModelPart collar0 = this.f_102810_.m_171324_("collar0");
    private final ModelPart collar1 = this.f_102810_.m_171324_("collar1");
    private final ModelPart collar2 = this.f_102810_.m_171324_("collar2");
    private final ModelPart collar3 = this.f_102810_.m_171324_("collar3");
    private final ModelPart collar4 = this.f_102810_.m_171324_("collar4");
    private final ModelPart scut = this.f_102810_.m_171324_("scut");

    /**
     * Each hind-leg chain is fetched one level at a time (leg, shank, foot, toes), following the
     * nesting built in createBodyLayer.
     */
    private final ModelPart rightShank = this.f_102813_.m_171324_("rightShank");
    private final ModelPart rightHindFoot = rightShank.m_171324_("rightHindFoot");
    private final ModelPart rightToes = rightHindFoot.m_171324_("rightToes");

    private final ModelPart leftShank = this.f_102814_.m_171324_("leftShank");
    private final ModelPart leftHindFoot = leftShank.m_171324_("leftHindFoot");
    private final ModelPart leftToes = leftHindFoot.m_171324_("leftToes");

    public UsaUsaHeavyModel(ModelPart pRoot) {
        super(pRoot);
    }

    /**
     * Starts from the humanoid mesh and re-adds "head", "body", "right_leg" and "left_leg" under
     * the same names, so the parent model still finds them, now with this model's cubes and
     * children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head gets no cubes and sits at the origin, so it draws nothing itself and shows only
        // its children.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition muzzle = head.m_171599_("muzzle", CubeListBuilder.m_171558_().m_171514_(18, 22).m_171488_(-2.0F, -1.3F, -2.2F, 4.0F, 2.8F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(54, 22).m_171488_(-1.5F, -1.0F, -3.6F, 3.0F, 2.2F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(111, 28).m_171488_(-0.8F, -1.2F, -3.95F, 1.6F, 1.0F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(116, 28).m_171488_(-0.9F, 1.05F, -3.3F, 1.8F, 1.3F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.2F, -4.05F));

        // Whisker boxes have zero height, so each is a flat plane. Each right whisker's base tilt
        // has the opposite sign of the matching left one (for example -0.2094 against 0.2094), and
        // the animation code reuses these values as its rest angles.
        muzzle.m_171599_("rightWhiskersHA", CubeListBuilder.m_171558_().m_171514_(19, 28).m_171488_(-5.6F, 0.0F, -1.5F, 5.6F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.5F, -0.5F, -2.8F, 0.0F, 0.2094F, -0.2094F));

        muzzle.m_171599_("rightWhiskersHB", CubeListBuilder.m_171558_().m_171514_(55, 28).m_171488_(-4.8F, 0.0F, -1.5F, 4.8F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.5F, 0.0F, -2.8F, 0.0F, 0.3491F, -0.5934F));

        muzzle.m_171599_("leftWhiskersHA", CubeListBuilder.m_171558_().m_171514_(37, 28).m_171488_(0.0F, 0.0F, -1.5F, 5.6F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.5F, -0.5F, -2.8F, 0.0F, -0.2094F, 0.2094F));

        muzzle.m_171599_("leftWhiskersHB", CubeListBuilder.m_171558_().m_171514_(71, 28).m_171488_(0.0F, 0.0F, -1.5F, 4.8F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.5F, 0.0F, -2.8F, 0.0F, -0.3491F, 0.5934F));

        // The three ear boxes stack upward from the pivot: a base from y -3.4, a long middle from
        // y -10.4 and a tip from y -12.8. The pose tilts the ear back by -0.1745 and outward by
        // -0.2269, the same angles the animation code returns to when the entity stands still.
        head.m_171599_("rightEar", CubeListBuilder.m_171558_().m_171514_(31, 22).m_171488_(-1.6F, -3.4F, -0.5F, 3.2F, 3.8F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 13).m_171488_(-2.1F, -10.4F, -0.5F, 4.2F, 7.4F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 22).m_171488_(-1.6F, -12.8F, -0.45F, 3.2F, 2.6F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, -7.4F, 0.2F, -0.1745F, -0.3142F, -0.2269F));

        // Same boxes as the right ear with other texture offsets and mirrored UVs. The pivot x and
        // the y and z rotations flip sign to place it on the other side.
        head.m_171599_("leftEar", CubeListBuilder.m_171558_().m_171514_(40, 22).m_171480_().m_171488_(-1.6F, -3.4F, -0.5F, 3.2F, 3.8F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(51, 13).m_171480_().m_171488_(-2.1F, -10.4F, -0.5F, 4.2F, 7.4F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(72, 22).m_171480_().m_171488_(-1.6F, -12.8F, -0.45F, 3.2F, 2.6F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.2F, -7.4F, 0.2F, -0.1745F, 0.3142F, 0.2269F));

        // The cheek pivots sit at the head origin, so the box coordinates alone place them. The
        // right cheek spans x -5.0 to -3.8 and the left cheek spans 3.8 to 5.0.
        head.m_171599_("rightCheek", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-5.0F, -3.4F, -3.6F, 1.2F, 2.8F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(81, 22).m_171488_(-5.3F, -1.4F, -3.2F, 1.0F, 1.8F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        head.m_171599_("leftCheek", CubeListBuilder.m_171558_().m_171514_(9, 22).m_171480_().m_171488_(3.8F, -3.4F, -3.6F, 1.2F, 2.8F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 22).m_171480_().m_171488_(4.3F, -1.4F, -3.2F, 1.0F, 1.8F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The body gets only a thin strip, 8.6 wide and 0.6 deep, across its front.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-4.3F, -0.6F, -2.75F, 8.6F, 1.5F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Five strips are spaced 1.6 apart, from x -3.2 to 3.2. Their heights (2.6, 3.3, 3.6, 3.2,
        // 2.5) peak at the centre, and all share the -0.384 tilt.
        body.m_171599_("collar0", CubeListBuilder.m_171558_().m_171514_(107, 22).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 2.6F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.2F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));

        body.m_171599_("collar1", CubeListBuilder.m_171558_().m_171514_(112, 22).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 3.3F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.6F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));

        body.m_171599_("collar2", CubeListBuilder.m_171558_().m_171514_(49, 22).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 3.6F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));

        body.m_171599_("collar3", CubeListBuilder.m_171558_().m_171514_(117, 22).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 3.2F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.6F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));

        body.m_171599_("collar4", CubeListBuilder.m_171558_().m_171514_(122, 22).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 2.5F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.2F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));

        // The scut is pivoted 10.2 down and 2.5 behind the body origin. The animation code changes
        // only its f_104204_, so this -0.4189 tilt is kept.
        body.m_171599_("scut", CubeListBuilder.m_171558_().m_171514_(62, 13).m_171488_(-2.1F, -1.8F, 0.0F, 4.2F, 3.6F, 3.6F, new CubeDeformation(0.0F))
                        .m_171514_(94, 13).m_171488_(-1.6F, -2.3F, 0.4F, 3.2F, 4.6F, 2.8F, new CubeDeformation(0.0F))
                        .m_171514_(78, 13).m_171488_(-1.7F, -1.4F, -0.4F, 3.4F, 2.8F, 4.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 10.2F, 2.5F, -0.4189F, 0.0F, 0.0F));

        // The legs are pivoted at y 12 and x ±2.6. Each child pivot below sits at the far end of
        // its parent's box, which keeps the joints connected when they rotate.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171488_(-3.0F, -0.6F, -2.8F, 5.4F, 5.6F, 5.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.4F, -0.6F, -3.4F, 4.2F, 5.6F, 6.8F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.3F, 4.6F, -2.8F, 4.0F, 2.6F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.6F, 12.0F, 0.0F));

        // The shank starts 4.4 down and 1.2 forward and is angled forward by 0.7679. Its 5.6
        // height sets where the foot attaches.
        PartDefinition rightShank = rightLeg.m_171599_("rightShank", CubeListBuilder.m_171558_().m_171514_(88, 0).m_171488_(-1.7F, 0.0F, -1.9F, 3.4F, 5.6F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.4F, -1.2F, 0.7679F, 0.0F, 0.0F));

        // The foot attaches at y 5.6, the shank's length. Its -1.9548 angle is the base that the
        // animation offsets from the leg rotation.
        PartDefinition rightHindFoot = rightShank.m_171599_("rightHindFoot", CubeListBuilder.m_171558_().m_171514_(106, 13).m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 5.8F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.6F, 0.0F, -1.9548F, 0.0F, 0.0F));

        // The toe pivot is at 5.8, the foot's height, and the three toe boxes sit side by side 1.2
        // apart.
        rightHindFoot.m_171599_("rightToes", CubeListBuilder.m_171558_().m_171514_(87, 28).m_171488_(-1.75F, 0.0F, -0.85F, 1.1F, 1.2F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(95, 22).m_171488_(-0.55F, 0.0F, -0.85F, 1.1F, 1.4F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(93, 28).m_171488_(0.65F, 0.0F, -0.85F, 1.1F, 1.2F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.8F, 0.0F));

        // The left chain repeats the right one with mirrored UVs, other texture offsets, and box x
        // shifted by +0.6 to mirror about the pivot.
        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(66, 0).m_171480_().m_171488_(-2.4F, -0.6F, -2.8F, 5.4F, 5.6F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(22, 0).m_171480_().m_171488_(-1.8F, -0.6F, -3.4F, 4.2F, 5.6F, 6.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(20, 13).m_171480_().m_171488_(-1.7F, 4.6F, -2.8F, 4.0F, 2.6F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(2.6F, 12.0F, 0.0F));

        PartDefinition leftShank = leftLeg.m_171599_("leftShank", CubeListBuilder.m_171558_().m_171514_(103, 0).m_171480_().m_171488_(-1.7F, 0.0F, -1.9F, 3.4F, 5.6F, 3.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 4.4F, -1.2F, 0.7679F, 0.0F, 0.0F));

        PartDefinition leftHindFoot = leftShank.m_171599_("leftHindFoot", CubeListBuilder.m_171558_().m_171514_(117, 13).m_171480_().m_171488_(-1.8F, 0.0F, -0.9F, 3.6F, 5.8F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 5.6F, 0.0F, -1.9548F, 0.0F, 0.0F));

        leftHindFoot.m_171599_("leftToes", CubeListBuilder.m_171558_().m_171514_(99, 28).m_171480_().m_171488_(-1.75F, 0.0F, -0.85F, 1.1F, 1.2F, 1.7F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(101, 22).m_171480_().m_171488_(-0.55F, 0.0F, -0.85F, 1.1F, 1.4F, 1.7F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(105, 28).m_171480_().m_171488_(0.65F, 0.0F, -0.85F, 1.1F, 1.2F, 1.7F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 5.8F, 0.0F));

        // The 128 by 128 size must match the texture these offsets were laid out on.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Per-frame pose. Rotations assigned here replace any earlier value instead of adding to it,
     * so each frame's pose depends only on its inputs.
     */
    @Override
    public void m_6973_(T entity, float LimbSwing, float LimbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Restores default pivots before the parent pose is applied, so offsets from an earlier
        // frame do not carry over.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, LimbSwing, LimbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // earSway scales with LimbSwingAmount, so it vanishes when standing. earBob depends only
        // on ageInTicks and keeps a slow idle motion.
        float earSway = Mth.m_14089_(LimbSwing * 0.5F) * LimbSwingAmount * 0.26F;
        float earBob = Mth.m_14089_(ageInTicks * 0.07F) * 0.08F;
        // The ears share the walk lean but take earSway with opposite signs. With LimbSwingAmount
        // 0 both get exactly -0.1745, the rest angle from createBodyLayer. With LimbSwingAmount 1
        // the lean moves to -0.4745 before sway.
        this.rightEar.f_104203_ = -0.1745F - LimbSwingAmount * 0.3F + earSway;
        this.leftEar.f_104203_ = -0.1745F - LimbSwingAmount * 0.3F - earSway;
        // earBob is subtracted on the right and added on the left, so the two ears spread or close
        // together around their ±0.2269 rest angles.
        this.rightEar.f_104205_ = -0.2269F - earBob;
        this.leftEar.f_104205_ = 0.2269F + earBob;

        // The two waves use slightly different rates (0.36 and 0.33), so the whisker pairs drift
        // in and out of step.
        float whiskerSwayA = Mth.m_14089_(ageInTicks * 0.36F) * 0.1F;
        float whiskerSwayB = Mth.m_14089_(ageInTicks * 0.33F) * 0.1F;
        this.rightWhiskersHA.f_104205_ = -0.2094F + whiskerSwayA;
        this.rightWhiskersHB.f_104205_ = -0.5934F + whiskerSwayB;
        // The left side crosses the waves: leftWhiskersHA takes whiskerSwayB and leftWhiskersHB
        // takes whiskerSwayA, with signs flipped, so the sides never move as exact mirrors.
        this.leftWhiskersHA.f_104205_ = 0.2094F - whiskerSwayB;
        this.leftWhiskersHB.f_104205_ = 0.5934F - whiskerSwayA;

        // Only f_104204_ is written here, so the scut's built-in tilt is kept while it swings by
        // at most 0.08 times the wave value.
        this.scut.f_104204_ = Mth.m_14031_(ageInTicks * 0.3F) * 0.08F;
        // The foot counter-rotates by half the parent leg's f_104203_. For example, a leg at 0.4
        // gives -1.9548 - 0.2 = -2.1548.
        this.rightHindFoot.f_104203_ = -1.9548F - this.f_102813_.f_104203_ * 0.5F;
        this.leftHindFoot.f_104203_ = -1.9548F - this.f_102814_.f_104203_ * 0.5F;

        // Called last so its changes are applied on top of every rotation set above.
        PartialMorphAnimations.followAbility(this, entity, LimbSwing, LimbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Draws only the four parts re-added in createBodyLayer. Their children go with them, and
     * other parts of the humanoid mesh are not drawn by this method.
     */
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * First-person path. Only the fake case draws anything, and it draws the leg that getLeg picks
     * for the given arm side.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean fake) {
        // FirstPersonLimbs.leg decides the return value. The false passed before arm is forwarded
        // as is.
        if (fake) {
            return FirstPersonLimbs.leg(getLeg(arm), false, arm, stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        // For a real arm nothing is drawn here and false is returned.
        return false;
    }
}
