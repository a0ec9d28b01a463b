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
 * A thin spike pointing along -Z, the way it flies. Bone shards, spines, nails and the blood spear
 * all use it with their own texture.
 */
public class BoneShardModel<T extends Entity> extends EntityModel<T> {

    /**
     * Four projectiles share this model. A change here changes all of them, and each of their
     * textures must follow the same 16 by 16 layout.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "bone_shard"), "main");

    private final ModelPart root;

    public BoneShardModel(ModelPart root) {
        // The child name must match the "shard" part declared in createBodyLayer.
        this.root = root.m_171324_("shard");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // A 2-wide base tapering to a 1-wide point, 8 long in all.
        partdefinition.m_171599_("shard", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 5.0F, CubeDeformation.f_171458_)
                        .m_171514_(0, 8).m_171488_(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 3.0F, CubeDeformation.f_171458_),
                PartPose.f_171404_);

        // The base's UV strip is 14 by 7 at (0,0) and the tip's is 8 by 4 at (0,8). Both fit the
        // 16 by 16 sheet without overlapping.
        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // A shard flies straight; the renderer already turns it to face its heading.
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
