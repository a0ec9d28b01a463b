package com.garrezo.inofruits.models.abilities;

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
 * A funnel of stacked rings, widest at y = 0 and narrowing with y, spinning about its axis. The
 * renderer draws it upside down, so the narrow end touches the ground.
 */
public class TornadoModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "tornado"), "main");

    /** Spin of the funnel, in radians per tick of ageInTicks. */
    private static final float SPIN_PER_TICK = 0.35F;

    /** Ring widths from the top down; each ring is RING_HEIGHT tall. */
    private static final float[] WIDTHS = {18.0F, 14.0F, 10.0F, 7.0F, 4.0F};
    /**
     * Five rings of 4.5 make the funnel 22.5 tall.
     */
    private static final float RING_HEIGHT = 4.5F;

    private final ModelPart root;

    public TornadoModel(ModelPart root) {
        // Only the funnel part is kept. The rings are its children, so spinning the funnel turns
        // them all.
        this.root = root.m_171324_("funnel");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // An empty part at the origin that only serves as the pivot the rings hang from.
        PartDefinition funnel = partdefinition.m_171599_("funnel", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Every ring maps the same swirl at the top left of the sheet, and each is turned 30
        // degrees more than the one above, so the funnel reads as twisted.
        for (int i = 0; i < WIDTHS.length; i++) {
            float w = WIDTHS[i];
            // Each ring is centred on the axis. Ring i sits i * 4.5 down and is turned i * 30
            // degrees; for example, ring 4 is at y = 18 and turned about 2.09 radians (120
            // degrees).
            funnel.m_171599_("ring" + i, CubeListBuilder.m_171558_()
                            .m_171514_(0, 0).m_171488_(-w / 2.0F, 0.0F, -w / 2.0F, w, RING_HEIGHT, w, CubeDeformation.f_171458_),
                    PartPose.m_171423_(0.0F, i * RING_HEIGHT, 0.0F, 0.0F, i * 0.5236F, 0.0F));
        }

        // The widest ring's UV box is 2 * (18 + 18) = 72 wide and 18 + 4.5 = 22.5 tall, which fits
        // in 128 by 64.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Set from ageInTicks rather than added to, so the spin follows partial ticks smoothly and
        // never drifts; one turn takes about 18 ticks.
        this.root.f_104204_ = ageInTicks * SPIN_PER_TICK;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
