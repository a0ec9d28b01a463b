/*
 * Builds a partial humanoid morph model with a facial disc and beak on the head and two feather
 * layers on each arm. createBodyLayer declares these parts. The field lookups fetch them again by
 * the same name strings. m_6973_ poses them each frame, and m_7695_ draws only the head and arm
 * trees. Posing first defers to the parent's animation. Then, when m_20096_ is false, it
 * overwrites the arms and feathers with a repeating flap driven by ageInTicks.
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

public class FukuroFukuroAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("inofruits", "fukuro_fukuro_assault"), "main");

    /**
     * Each name string must match one declared in createBodyLayer under the same parent, so
     * renaming a part means changing both places.
     */
    private final ModelPart facialDisc = f_102808_.m_171324_("facialDisc");
    private final ModelPart beak = facialDisc.m_171324_("beak");
    private final ModelPart beakTip = beak.m_171324_("beakTip");
    private final ModelPart rightCoverts = f_102811_.m_171324_("rightCoverts");
    private final ModelPart rightPrimaries = rightCoverts.m_171324_("rightPrimaries");
    private final ModelPart leftCoverts = f_102812_.m_171324_("leftCoverts");
    private final ModelPart leftPrimaries = leftCoverts.m_171324_("leftPrimaries");

    /**
     * Field initializers run after super(root) returns, so f_102808_, f_102811_ and f_102812_ are
     * already set when the child lookups run.
     */
    public FukuroFukuroAssaultModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The base humanoid mesh is built with zero deformation, and "head", "right_arm" and
        // "left_arm" are then declared again below with new cubes.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head gets an empty cube list at zero offset, so it shows only the facial disc and
        // beak hung under it.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition facialDisc = head.m_171599_("facialDisc",
                CubeListBuilder.m_171558_().m_171514_(0, 39).m_171488_(-4.5F, -3.6F, -1.7F, 9.0F, 7.2F, 1.7F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.2F, -4.8F));

        PartDefinition beak = facialDisc.m_171599_("beak",
                CubeListBuilder.m_171558_().m_171514_(22, 39).m_171488_(-1.0F, -1.1F, -1.6F, 2.0F, 2.2F, 1.6F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.6F, -1.7F));

        beak.m_171599_("beakTip",
                CubeListBuilder.m_171558_().m_171514_(30, 39).m_171488_(-0.7F, -0.2F, -1.2F, 1.4F, 1.6F, 1.2F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.9F, -1.6F, 0.3142F, 0.0F, 0.0F));

        PartDefinition rightArm = partdefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(19, 20).m_171488_(-3.6F, -2.2F, -2.4F, 4.6F, 11.6F, 4.8F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        PartDefinition rightCoverts = rightArm.m_171599_("rightCoverts",
                CubeListBuilder.m_171558_().m_171514_(28, 0).m_171488_(-2.6F, 0.0F, -3.4F, 2.6F, 12.0F, 6.6F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.6F, -1.6F, 0.4F, 0.0F, 0.0F, -0.1047F));

        // A zero x size makes the primaries a flat 13 by 7 panel rather than a box.
        rightCoverts.m_171599_("rightPrimaries",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0F, 0.0F, -3.0F, 0.0F, 13.0F, 7.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.4F, 1.0F, -3.0F, 0.0F, 0.0F, -0.1745F));

        // The left arm mirrors the right one, with its cube starting at -1.0 instead of -3.6 and
        // its offset at +5 instead of -5.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(38, 20).m_171488_(-1.0F, -2.2F, -2.4F, 4.6F, 11.6F, 4.8F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        PartDefinition leftCoverts = leftArm.m_171599_("leftCoverts",
                CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(0.0F, 0.0F, -3.4F, 2.6F, 12.0F, 6.6F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.6F, -1.6F, 0.4F, 0.0F, 0.0F, 0.1047F));

        leftCoverts.m_171599_("leftPrimaries",
                CubeListBuilder.m_171558_().m_171514_(14, 0).m_171488_(0.0F, 0.0F, -3.0F, 0.0F, 13.0F, 7.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.4F, 1.0F, -3.0F, 0.0F, 0.0F, 0.1745F));

        // All texture offsets above must fit this 64 by 64 sheet; for example, the left arm starts
        // at (38, 20) and spans about 19 by 17.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The helper runs first, so the parent pose and the flight branch write over what it sets,
        // not the reverse.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Wing flapping while airborne; the feathers trail the arm stroke
        if (!entity.m_20096_()) {
            // These are the same -5/5 and 0 values that createBodyLayer gives the arm offsets,
            // written again on every flight frame.
            this.f_102811_.f_104200_ = -5.0F;
            this.f_102812_.f_104200_ = 5.0F;
            this.f_102811_.f_104202_ = 0.0F;
            this.f_102812_.f_104202_ = 0.0F;

            // With a multiplier of 0.55, the phase advances 0.55 per tick.
            float phase = ageInTicks * 0.55F;
            float stroke = Mth.m_14089_(phase);
            // Both arms take the same stroke with opposite signs, so they move as a mirror pair; a
            // stroke of 1 gives 1.65 on the right and -1.65 on the left.
            this.f_102811_.f_104205_ = 1.1F + stroke * 0.55F;
            this.f_102812_.f_104205_ = -1.1F - stroke * 0.55F;
            this.f_102811_.f_104203_ = -0.22F + Mth.m_14031_(phase) * 0.26F;
            this.f_102812_.f_104203_ = -0.22F + Mth.m_14031_(phase) * 0.26F;
            // The feather fields get fixed, opposite-signed values, replacing the ones set in
            // createBodyLayer while in flight.
            this.rightCoverts.f_104205_ = 0.05F;
            this.leftCoverts.f_104205_ = -0.05F;
            this.rightPrimaries.f_104205_ = 0.1F;
            this.leftPrimaries.f_104205_ = -0.1F;
            // Subtracting 1.1 from the phase puts the feathers 1.1 / 0.55 = 2 ticks behind the arm
            // stroke.
            float lag = Mth.m_14089_(phase - 1.1F);
            this.rightCoverts.f_104203_ = lag * 0.16F;
            this.leftCoverts.f_104203_ = lag * 0.16F;
            // The primaries use 0.28 against 0.16 for the coverts, so the outer layer swings
            // further on the same lag.
            this.rightPrimaries.f_104203_ = lag * 0.28F;
            this.leftPrimaries.f_104203_ = lag * 0.28F;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Children added under these three parts in createBodyLayer are drawn with them. Any other
        // part of the base mesh is left out of this draw.
        this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
