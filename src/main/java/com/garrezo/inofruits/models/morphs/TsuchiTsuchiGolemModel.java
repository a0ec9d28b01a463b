/*
 * Builds and animates a humanoid morph model whose lower half is a stack of three widening blocks
 * in place of legs. createBodyLayer lays out a 128 by 128 textured mesh under the standard
 * humanoid part names, plus named child parts. The constructor looks those children up by the same
 * names through the same parents. m_6973_ poses them each frame after the parent pose, and m_7695_
 * draws the body and both arm trees. Most animated values are written outright each frame, but the
 * collar's height relies on the reset at the start of m_6973_.
 */
package com.garrezo.inofruits.models.morphs;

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

public class TsuchiTsuchiGolemModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "tsuchi_tsuchi_golem"), "main");

    private final ModelPart chestDripA;
    private final ModelPart chestDripB;
    private final ModelPart collar;
    private final ModelPart collarDripA;
    private final ModelPart collarDripB;
    private final ModelPart crest;
    /**
     * massB is a child of massA and massC a child of massB, so a sideways offset written to massA
     * also moves the two blocks below it. The lowest block's displacement is the sum of all three
     * offsets.
     */
    private final ModelPart massA;
    private final ModelPart massB;
    private final ModelPart massC;
    private final ModelPart rightForearm;
    private final ModelPart rightFist;
    private final ModelPart rightDrip;
    private final ModelPart leftForearm;
    private final ModelPart leftFist;
    private final ModelPart leftDrip;

    /**
     * Each lookup goes through the parent that createBodyLayer nested the part under: f_102810_
     * holds body's children, f_102811_ right_arm's and f_102812_ left_arm's. For that reason
     * collar is fetched before its drips, massA before massB before massC, and each forearm before
     * its fist and drip. Renaming or re-parenting a part in the mesh means it would no longer be
     * found here.
     */
    public TsuchiTsuchiGolemModel(ModelPart root) {
        super(root);

        this.chestDripA = this.f_102810_.m_171324_("chestDripA");
        this.chestDripB = this.f_102810_.m_171324_("chestDripB");
        this.collar = this.f_102810_.m_171324_("collar");
        this.collarDripA = this.collar.m_171324_("collarDripA");
        this.collarDripB = this.collar.m_171324_("collarDripB");
        this.crest = this.f_102810_.m_171324_("crest");
        this.massA = this.f_102810_.m_171324_("massA");
        this.massB = this.massA.m_171324_("massB");
        this.massC = this.massB.m_171324_("massC");
        this.rightForearm = this.f_102811_.m_171324_("rightForearm");
        this.rightFist = this.rightForearm.m_171324_("rightFist");
        this.rightDrip = this.rightForearm.m_171324_("rightDrip");
        this.leftForearm = this.f_102812_.m_171324_("leftForearm");
        this.leftFist = this.leftForearm.m_171324_("leftFist");
        this.leftDrip = this.leftForearm.m_171324_("leftDrip");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the standard humanoid mesh with no deformation, then re-adds each part under
        // the same name. Head and both legs get empty cube lists, so they keep a pose but draw
        // nothing.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The body box spans y 0.2 to 7.6 and z -5 to 5; the collar, crest and mass parts below
        // are all placed against these faces.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(56, 24)
                .m_171488_(-7.0F, 0.2F, -5.0F, 14.0F, 7.4F, 10.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("chestDripA", CubeListBuilder.m_171558_()
                .m_171514_(20, 72)
                .m_171488_(-1.3F, 0.0F, -1.3F, 2.6F, 5.0F, 2.6F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-4.6F, 6.4F, -5.0F));

        body.m_171599_("chestDripB", CubeListBuilder.m_171558_()
                .m_171514_(39, 82)
                .m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.8F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(4.0F, 6.4F, -4.6F));

        // Both collar slabs sit in front of the body's front face at z -5, at z -8 to -6.4 and z
        // -6.6 to -4.6. They stay attached to the body unless the crouch branch moves them.
        PartDefinition collar = body.m_171599_("collar", CubeListBuilder.m_171558_()
                .m_171514_(63, 82)
                .m_171488_(-5.6F, -1.6F, -8.0F, 11.2F, 3.0F, 1.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 82)
                .m_171488_(-6.2F, 0.4F, -6.6F, 12.4F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        collar.m_171599_("collarDripA", CubeListBuilder.m_171558_()
                .m_171514_(93, 72)
                .m_171488_(-1.1F, 0.0F, -1.1F, 2.2F, 4.4F, 2.2F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-4.4F, 3.4F, -6.0F));

        collar.m_171599_("collarDripB", CubeListBuilder.m_171558_()
                .m_171514_(20, 88)
                .m_171488_(-0.9F, 0.0F, -0.9F, 1.8F, 3.0F, 1.8F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(3.6F, 3.4F, -5.8F));

        // The two side ridges run over x -8.4 to -6.4 and 6.4 to 8.4, just outside the 14-wide
        // body. The remaining plates stack behind the back face at z 5 and rise to y -9.
        body.m_171599_("crest", CubeListBuilder.m_171558_()
                .m_171514_(41, 42)
                .m_171488_(-8.4F, -3.2F, -2.2F, 2.0F, 3.4F, 10.8F, new CubeDeformation(0.0F))
                .m_171514_(67, 42)
                .m_171488_(6.4F, -3.2F, -2.2F, 2.0F, 3.4F, 10.8F, new CubeDeformation(0.0F))
                .m_171514_(31, 72)
                .m_171488_(-6.0F, 0.4F, 4.6F, 12.0F, 3.2F, 3.4F, new CubeDeformation(0.0F))
                .m_171514_(62, 72)
                .m_171488_(-6.6F, -3.0F, 6.4F, 13.2F, 4.4F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(89, 82)
                .m_171488_(-5.4F, -6.0F, 6.4F, 10.8F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 88)
                .m_171488_(-4.0F, -9.0F, 6.4F, 8.0F, 3.0F, 1.6F, new CubeDeformation(0.0F))
                .m_171514_(29, 82)
                .m_171488_(3.2F, -5.2F, 6.6F, 3.0F, 3.6F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The stack reaches the ground through offsets alone. massA starts at body y 7 and is 6.8
        // tall, ending at 13.8. massB starts 6.6 lower, at 13.6, and ends at 19.8. massC starts at
        // 19.4 and ends at 23.8. Each block overlaps the one above by 0.2 or 0.4, and the widths
        // grow from 11.6 to 16 to 19.2.
        PartDefinition massA = body.m_171599_("massA", CubeListBuilder.m_171558_()
                .m_171514_(0, 42)
                .m_171488_(-5.8F, 0.0F, -4.4F, 11.6F, 6.8F, 8.8F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 7.0F, 0.0F));

        PartDefinition massB = massA.m_171599_("massB", CubeListBuilder.m_171558_()
                .m_171514_(0, 24)
                .m_171488_(-8.0F, 0.0F, -5.8F, 16.0F, 6.2F, 11.6F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 6.6F, 0.0F));

        massB.m_171599_("massC", CubeListBuilder.m_171558_()
                .m_171514_(58, 0)
                .m_171488_(-9.6F, 0.0F, -7.0F, 19.2F, 4.4F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(93, 58)
                .m_171488_(-10.6F, 1.6F, -5.0F, 2.6F, 2.8F, 8.4F, new CubeDeformation(0.0F))
                .m_171514_(0, 72)
                .m_171488_(8.2F, 2.2F, -3.2F, 2.8F, 2.2F, 7.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 5.8F, 0.0F));

        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-6.8F, -2.0F, -5.6F, 5.6F, 15.0F, 8.8F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // The forearm's y of 12.5 lies inside the 15-tall arm box, which spans -2 to 13. The
        // fist's y of 5 likewise overlaps the 5.5-tall forearm by 0.5, so no gaps open at the
        // joints.
        PartDefinition rightForearm = rightArm.m_171599_("rightForearm", CubeListBuilder.m_171558_()
                .m_171514_(93, 42)
                .m_171488_(-3.1F, 0.0F, -4.0F, 6.2F, 5.5F, 8.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-4.0F, 12.5F, -1.2F));

        rightForearm.m_171599_("rightFist", CubeListBuilder.m_171558_()
                .m_171514_(29, 58)
                .m_171488_(-3.5F, 0.0F, -4.5F, 7.0F, 3.3F, 9.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 5.0F, -0.3F));

        rightForearm.m_171599_("rightDrip", CubeListBuilder.m_171558_()
                .m_171514_(47, 82)
                .m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-2.6F, 5.2F, -1.0F));

        // m_171480_ turns on texture mirroring for the left-side cubes, and m_171555_(false) turns
        // it off again so later cubes on the same builder are unaffected.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(29, 0)
                .m_171480_()
                .m_171488_(1.2F, -2.0F, -5.6F, 5.6F, 15.0F, 8.8F, new CubeDeformation(0.0F))
                .m_171555_(false)
                , PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        PartDefinition leftForearm = leftArm.m_171599_("leftForearm", CubeListBuilder.m_171558_()
                .m_171514_(0, 58)
                .m_171480_()
                .m_171488_(-3.1F, 0.0F, -4.0F, 6.2F, 5.5F, 8.0F, new CubeDeformation(0.0F))
                .m_171555_(false)
                , PartPose.m_171419_(4.0F, 12.5F, -1.2F));

        leftForearm.m_171599_("leftFist", CubeListBuilder.m_171558_()
                .m_171514_(61, 58)
                .m_171480_()
                .m_171488_(-3.5F, 0.0F, -4.5F, 7.0F, 3.3F, 9.0F, new CubeDeformation(0.0F))
                .m_171555_(false)
                , PartPose.m_171419_(0.0F, 5.0F, -0.3F));

        // Unlike the left fist and forearm, leftDrip has no mirror toggle; it only mirrors the
        // right drip's position, at x 2.6 instead of -2.6.
        leftForearm.m_171599_("leftDrip", CubeListBuilder.m_171558_()
                .m_171514_(55, 82)
                .m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.2F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(2.6F, 5.2F, -1.0F));

        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 12.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float f, float f1, float f2, float f3, float f4) {
        // Runs before the parent pose so each frame starts from the layer's default placements.
        // The collar's height is only written in the crouch branch, so after crouching ends it
        // depends on this reset to drop the 4.2.
        RendererHelper.resetModelToDefaultPivots(this);

        super.m_6973_(entity, f, f1, f2, f3, f4);

        // When f_102608_ is not positive, the arms' f_104203_ is cut to 32 percent; for example
        // 0.5 becomes 0.16. A positive value leaves the parent's result whole.
        if (this.f_102608_ <= 0.0F) {
            this.f_102811_.f_104203_ *= 0.32F;
            this.f_102812_.f_104203_ *= 0.32F;
        }

        // f sets the phase and f1 the amplitude of a sideways sway that runs down the stack. massB
        // lags massA by 0.9 and massC lags by 1.8, so the motion ripples downward. With f1 at 1,
        // each block swings up to 1.9 either way; with f1 at 0, all three stay centred.
        float swimRot = f * 0.32F;
        float swimSpeed = f1 * 1.9F;
        this.massA.f_104202_ = Mth.m_14089_(swimRot) * swimSpeed;
        this.massB.f_104202_ = Mth.m_14089_(swimRot - 0.9F) * swimSpeed;
        this.massC.f_104202_ = Mth.m_14089_(swimRot - 1.8F) * swimSpeed;
        // The bob uses twice the sway phase and only ever lowers a block from its layer height.
        // With f1 at 1, massB ranges from 6.1 to 6.6 and massC from 5.1 to 5.8. Because massC is a
        // child of massB, the two lifts stack.
        this.massB.f_104201_ = 6.6F - (1.0F + Mth.m_14089_(swimRot * 2.0F)) * 0.25F * f1;
        this.massC.f_104201_ = 5.8F - (1.0F + Mth.m_14089_(swimRot * 2.0F - 0.8F)) * 0.35F * f1;

        // Driven by f2 alone, this slow drift completes one cycle about every 140 units of f2.
        // massB moves opposite to massA and massC, which twists the stack.
        float driftRot = Mth.m_14089_(f2 * 0.045F);
        this.massA.f_104200_ = driftRot * 0.35F;
        this.massB.f_104200_ = -driftRot * 0.45F;
        this.massC.f_104200_ = driftRot * 0.3F;

        // This wave runs at twice the drift rate. Each arm drip takes -0.35 of its arm's f_104203_
        // to partly cancel the arm swing, then adds a sway of up to 0.1. For example, an arm value
        // of 0.5 gives -0.175 plus or minus 0.1. Neighbouring drips use opposite signs so they do
        // not move in step.
        float dripRot = Mth.m_14089_(f2 * 0.09F - 0.8F);
        this.rightDrip.f_104203_ = this.f_102811_.f_104203_ * -0.35F + dripRot * 0.1F;
        this.leftDrip.f_104203_ = this.f_102812_.f_104203_ * -0.35F - dripRot * 0.1F;
        this.chestDripA.f_104203_ = dripRot * 0.12F;
        this.chestDripB.f_104203_ = -dripRot * 0.1F;
        this.collarDripA.f_104203_ = dripRot * 0.13F;
        this.collarDripB.f_104203_ = -dripRot * 0.11F;
        this.collarDripA.f_104205_ = dripRot * 0.07F;
        this.collarDripB.f_104205_ = -dripRot * 0.09F;

        // While m_6047_ is true, this overrides whatever the parent pose set. The body is pinned
        // at height and rotation 0, the arms return to their layer height of 2.0, and the collar
        // drops from 0 to 4.2.
        if (entity.m_6047_()) {
            this.f_102810_.f_104201_ = 0.0F;
            this.f_102810_.f_104203_ = 0.0F;
            this.f_102811_.f_104201_ = 2.0F;
            this.f_102812_.f_104201_ = 2.0F;
            this.collar.f_104201_ = 4.2F;
        }
    }

    /**
     * Only the body and the two arms are drawn. Their children render with them, so every forearm,
     * fist, drip, collar, crest and mass block appears, while the empty head and legs are skipped.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
        this.f_102810_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
