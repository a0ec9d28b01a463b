/*
 * Builds the partial hydra as a humanoid morph whose only drawn parts are HydraGuardModel's nine
 * necks and stumps, hung from an empty body part f_102810_. Each frame m_6973_ resets pivots and
 * lets the humanoid parent pose the parts. It then calls HydraPose.pose to refill the public
 * fields, feeds them to HydraGuardModel.poseNecks, and finally hands over to
 * PartialMorphAnimations.followAbility. First-person arms and legs are passed to FirstPersonLimbs.
 */
package com.garrezo.inofruits.models.morphs.partials;

import com.garrezo.inofruits.models.morphs.FirstPersonLimbs;
import com.garrezo.inofruits.models.morphs.HydraGuardModel;
import com.garrezo.inofruits.models.morphs.PartialMorphAnimations;
import com.garrezo.inofruits.renderers.morphs.HydraPose;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Partial hydra form: the player's head is hidden by the morph and up to nine necks rise from the
 * shoulders instead. The public fields are written by HydraPose, which this model calls itself.
 */
public class HydraHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "hydra_heavy"), "main");

    /**
     * The defaults give three necks, the last two (indices 1 and 2) sized by sprout, which is full
     * size at 1.0. Unlike the full form there is no press field, so lean has no press term.
     */
    public int heads = 3;
    public int burntStumps;
    public float sprout = 1.0F;
    public int sproutCount = 2;
    public float sever;
    public float strike;
    public float coil;
    public float guard;
    public float breath;
    public float feast;
    public float frenzy;
    public float nineHeads;

    private final ModelPart[] necks = new ModelPart[HydraGuardModel.NECKS];
    private final ModelPart[] stumps = new ModelPart[HydraGuardModel.NECKS];

    public HydraHeavyModel(ModelPart root) {
        super(root);
        HydraGuardModel.findNecks(this.f_102810_, this.necks, this.stumps);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = meshdefinition.m_171576_();

        // The body is redefined with no cubes, so only the necks draw over the player's body.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Necks root at the body top, are 8 long and 1.5 apart, so the nine pivots run from x -6
        // to 6. That is half the length and spacing of the full form.
        HydraGuardModel.addNecks(body, 0.0F, 8.0F, 1.5F);

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // ageInTicks is the tick count plus the partial tick.
        HydraPose.pose(entity, this, ageInTicks - entity.f_19797_);
        // Starts from half the pitch the parent just gave f_102808_, which is why super runs
        // first; strike 1 alone adds 0.9 rad and feast 1 alone adds 1.4.
        float lean = this.f_102808_.f_104203_ * 0.5F + 0.9F * this.strike - 0.5F * this.coil + 0.4F * this.guard
                - 0.3F * this.breath + 1.4F * this.feast;
        // Yaw is f_102808_'s y rotation, already in radians. Splay with nineHeads 1 is 0.4, so
        // each side step rolls 0.58 rad; guard 1 alone gives -0.12 and crosses the necks.
        HydraGuardModel.poseNecks(this.necks, this.stumps, this.heads, this.burntStumps, this.sprout, this.sproutCount, this.sever,
                lean, 0.4F * this.nineHeads - 0.3F * this.guard, this.f_102808_.f_104204_, this.frenzy, ageInTicks);
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Only the necks are drawn; the rest of the body is the player's own.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only f_102810_ and its children render, and its own cube list is empty, so the stock
        // head, arms and legs from the humanoid mesh never draw.
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean limb) {
        // limb chooses FirstPersonLimbs.leg over keptArm; both get null parts, and their boolean
        // is returned as is.
        if (limb) {
            return FirstPersonLimbs.leg(null, true, side, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        return FirstPersonLimbs.keptArm(null, null, side, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
