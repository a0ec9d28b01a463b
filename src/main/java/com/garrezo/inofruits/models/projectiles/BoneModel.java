/*
 * Defines the thrown bone as a single part named bone, which the constructor looks up by that
 * name. Each frame the part is spun from the entity's age, and rendering draws only that part.
 */
package com.garrezo.inofruits.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A thrown bone: a shaft along X with a double knob at each end, spinning flat like a chakram.
 */
public class BoneModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "bone"), "main");

    /** About one turn every 13 ticks. */
    private static final float SPIN_PER_TICK = 0.5F;

    private final ModelPart root;

    public BoneModel(ModelPart root) {
        // This name must match the part built in createBodyLayer.
        this.root = root.m_171324_("bone");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The knobs at x = -6 and x = 4 sit on both ends of the 10-long shaft, two on each end
        // side by side in Z.
        partdefinition.m_171599_("bone", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-5.0F, -1.0F, -1.0F, 10.0F, 2.0F, 2.0F, CubeDeformation.f_171458_)
                        .m_171514_(0, 4).m_171488_(-7.0F, -1.5F, -2.5F, 2.0F, 3.0F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(10, 4).m_171488_(-7.0F, -1.5F, 0.0F, 2.0F, 3.0F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(0, 10).m_171488_(5.0F, -1.5F, -2.5F, 2.0F, 3.0F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(10, 10).m_171488_(5.0F, -1.5F, 0.0F, 2.0F, 3.0F, 2.5F, CubeDeformation.f_171458_),
                PartPose.f_171404_);

        // The shaft uses UV (0, 0) and the four knobs use (0, 4), (10, 4), (0, 10) and (10, 10) on
        // this 32 by 32 sheet. Overall the mesh spans x -7 to 7 and z -2.5 to 2.5.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The angle is not wrapped and keeps growing with age: ageInTicks 20 gives 10 rad, about
        // 1.6 turns.
        this.root.f_104204_ = ageInTicks * SPIN_PER_TICK;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws the bone part with the caller's light, overlay and colour unchanged.
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
