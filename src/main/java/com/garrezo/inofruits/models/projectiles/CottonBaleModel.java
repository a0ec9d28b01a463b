/*
 * Defines a projectile model of a rectangular bale with two raised straps and two small tufts, all
 * children of a single root part centred on its pivot. createBodyLayer lays out the geometry and
 * the constructor keeps only the bale root. Each frame, the pose setup turns that root by angles
 * proportional to the entity's age, and every child turns with it when rendered.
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
 * A strapped bale tumbling slowly as it flies, its length axis kept along +X.
 */
public class CottonBaleModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "cotton_bale"), "main");

    /**
     * Both rates are in radians per tick: the roll about X makes a full turn about every 28.6
     * ticks (2π / 0.22), and the yaw about every 69.8 ticks (2π / 0.09).
     */
    private static final float TUMBLE_PER_TICK = 0.22F;
    private static final float YAW_PER_TICK = 0.09F;

    private static final float LENGTH = 6.0F;
    private static final float HEIGHT = 5.0F;
    private static final float DEPTH = 5.0F;
    /**
     * Each strap grows by this much on every side in Y and Z, so against the 5 by 5 cross-section
     * a strap measures 5.6 by 5.6 and stands 0.3 clear of the faces it wraps.
     */
    private static final float STRAP_PROUD = 0.3F;
    private static final float STRAP_WIDTH = 1.4F;

    private final ModelPart root;

    public CottonBaleModel(ModelPart root) {
        this.root = root.m_171324_("bale");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The box spans minus to plus half of each dimension, so the pivot is the bale's centre
        // and the rotations spin it in place.
        PartDefinition bale = partdefinition.m_171599_("bale",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-LENGTH / 2, -HEIGHT / 2, -DEPTH / 2, LENGTH, HEIGHT, DEPTH, CubeDeformation.f_171458_),
                PartPose.f_171404_);

        // Two straps wrapped around the long (X) axis, standing slightly proud of the bale.
        float[] strapX = {-1.7F, 1.7F};
        // Straps are centred at x ±1.7 and are 1.4 wide, so each spans 1.0 to 2.4 from the centre,
        // inside the half-length of 3. Their texture column alternates between 0 and 16.
        for (int i = 0; i < strapX.length; i++) {
            bale.m_171599_("strap" + i, CubeListBuilder.m_171558_()
                            .m_171514_(i == 0 ? 0 : 16, 12)
                            .m_171488_(-STRAP_WIDTH / 2, -HEIGHT / 2 - STRAP_PROUD, -DEPTH / 2 - STRAP_PROUD,
                                    STRAP_WIDTH, HEIGHT + 2 * STRAP_PROUD, DEPTH + 2 * STRAP_PROUD, CubeDeformation.f_171458_),
                    PartPose.m_171419_(strapX[i], 0.0F, 0.0F));
        }

        // Loose tufts of fibre on opposite corners of the bale.
        bale.m_171599_("tuftA", CubeListBuilder.m_171558_()
                        .m_171514_(0, 26)
                        .m_171488_(-0.8F, -0.8F, -0.8F, 1.6F, 1.6F, 1.6F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-2.6F, 2.3F, -1.9F));
        // tuftB sits at tuftA's opposite corner on every axis. tuftA's cube reaches from -3.4 to
        // -1.8 on X and from 1.5 to 3.1 on Y, past the faces at -3 and 2.5, so it pokes out of the
        // corner.
        bale.m_171599_("tuftB", CubeListBuilder.m_171558_()
                        .m_171514_(8, 26)
                        .m_171488_(-0.7F, -0.7F, -0.7F, 1.4F, 1.4F, 1.4F, CubeDeformation.f_171458_),
                PartPose.m_171419_(2.7F, -2.2F, 2.0F));
        // Texture size for the UV offsets used above.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The angles grow with age and are never wrapped. The tumble is the roll about the long X
        // axis, with a slower yaw on top.
        this.root.f_104203_ = ageInTicks * TUMBLE_PER_TICK;
        this.root.f_104204_ = ageInTicks * YAW_PER_TICK;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
