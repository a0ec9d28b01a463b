/*
 * Builds and animates a feather model. createBodyLayer defines one named part, the constructor
 * takes that part from the baked root by the same name, m_6973_ writes a roll angle onto it from
 * ageInTicks, and m_7695_ draws it with whatever roll it last received.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * A flat feather along -Z: a thin quill with a vane on either side, rolling slightly as it flies.
 */
public class FeatherModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "feather"), "main");

    /** Largest roll of the flutter, in radians. */
    private static final float FLUTTER = 0.25F;

    private final ModelPart root;

    public FeatherModel(ModelPart root) {
        // The name "feather" must match the part name used in createBodyLayer, or the lookup
        // cannot find the part.
        this.root = root.m_171324_("feather");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The vane is a zero-height plane, so it renders as a flat sheet around the quill.
        partdefinition.m_171599_("feather", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.5F, -0.5F, -6.0F, 1.0F, 1.0F, 12.0F, CubeDeformation.f_171458_)
                        .m_171514_(0, 14).m_171488_(-2.5F, 0.0F, -5.0F, 5.0F, 0.0F, 9.0F, CubeDeformation.f_171458_),
                PartPose.f_171404_);

        // The quill spans z from -6 to 6 and the vane from -5 to 4, so the vane stops short of
        // both quill ends. The 32 by 32 size must hold the texture regions that start at offsets
        // (0, 0) and (0, 14).
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // ageInTicks times 0.6 sets how fast the roll cycles, and FLUTTER scales its size. The
        // value is stored on the part, so it stays until the next call changes it.
        this.root.f_104205_ = Mth.m_14031_(ageInTicks * 0.6F) * FLUTTER;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
