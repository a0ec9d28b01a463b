/*
 * Models a head projectile whose head part parents a pair of horns, a hinged jaw carrying a
 * tongue, and a neck stub with a second stub chained behind it. The constructor keeps references
 * to the parts that the pose setup moves. Each frame, the public biting flag chooses between a
 * snapping pose and an idle pose. Rendering the head draws every child with it.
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
 * A head with horns, a hinged jaw and tongue, and a two-segment neck stub.
 * Animates either a snapping bite or a passive idle.
 */
public class HydraHeadModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "hydra_head"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/projectiles/hydra_head.png");

    /** Whether the head plays its biting animation. */
    public boolean biting = false;

    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart tongue;
    private final ModelPart stub;
    private final ModelPart stub2;

    /**
     * The horns get no field because nothing here moves them. Each lookup name must match a part
     * added in createBodyLayer.
     */
    public HydraHeadModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.tongue = this.jaw.m_171324_("tongue");
        this.stub = this.head.m_171324_("stub");
        this.stub2 = this.stub.m_171324_("stub2");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The head holds five boxes. Mirroring is switched on for the last box and switched off
        // after it, so only that box gets flipped UVs.
        PartDefinition body = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(24, 0).m_171488_(-2.4F, -2.4F, -2.88F, 4.8F, 3.2F, 4.96F, new CubeDeformation(0.0F))
                .m_171514_(44, 0).m_171488_(-1.84F, -1.84F, -6.4F, 3.68F, 2.4F, 3.68F, new CubeDeformation(0.0F))
                .m_171514_(26, 9).m_171488_(-2.64F, -3.04F, -2.72F, 5.28F, 0.88F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(14, 16).m_171488_(-1.8F, 0.36F, -6.08F, 0.56F, 1.12F, 0.56F, new CubeDeformation(0.0F))
                .m_171514_(17, 16).m_171480_().m_171488_(1.24F, 0.36F, -6.08F, 0.56F, 1.12F, 0.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("horns", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-2.0F, -0.4F, -0.4F, 0.8F, 0.8F, 2.56F, new CubeDeformation(0.0F))
                .m_171514_(7, 16).m_171480_().m_171488_(1.2F, -0.4F, -0.4F, 0.8F, 0.8F, 2.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, -2.24F, 1.28F, 0.4363F, 0.0F, 0.0F));

        // The jaw pivots near the back of the head at z 1.44, and its box reaches forward to z
        // -7.68, so increasing its X rotation swings the front end open.
        PartDefinition jaw = body.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.92F, 0.0F, -7.68F, 3.84F, 1.12F, 7.68F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.72F, 1.44F));
        // The tongue box runs 2.8 forward from its pivot at z -4.4 on the jaw, so scaling it along
        // Z stretches or shrinks it from that point.
        jaw.m_171599_("tongue", CubeListBuilder.m_171558_()
                        .m_171514_(42, 9).m_171488_(-0.4F, -0.04F, -2.8F, 0.8F, 0.32F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.04F, -4.4F));

        PartDefinition stub = body.m_171599_("stub", CubeListBuilder.m_171558_()
                        .m_171514_(0, 9).m_171488_(-2.16F, -2.0F, 0.0F, 4.32F, 4.0F, 2.56F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.32F, 1.92F));
        // stub2 is a child of stub, so its yaw adds to stub's and the neck bends at two joints.
        stub.m_171599_("stub2", CubeListBuilder.m_171558_()
                        .m_171514_(14, 9).m_171488_(-1.92F, -1.76F, 0.0F, 3.84F, 3.52F, 1.76F, new CubeDeformation(0.0F))
                        .m_171514_(50, 9).m_171488_(-1.68F, -1.52F, 1.68F, 3.36F, 3.04F, 0.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.08F, 2.48F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both branches write the same seven values: jaw pitch, head pitch, yaw and roll, both
        // stub yaws, and the tongue's Z scale. Toggling biting therefore leaves nothing stale from
        // the other pose.
        float t = ageInTicks;
        if (this.biting) {
            // snapping: jaw shut, head jerks about
            this.jaw.f_104203_ = 0.04F;
            // Three unrelated frequencies keep pitch, yaw and roll from settling into one short
            // repeating wobble.
            this.head.f_104203_ = Mth.m_14031_(t * 1.3F) * 0.10F;
            this.head.f_104204_ = Mth.m_14031_(t * 1.7F) * 0.35F;
            this.head.f_104205_ = Mth.m_14031_(t * 2.3F) * 0.18F;
            // stubs thrash behind the head
            this.stub.f_104204_ = -Mth.m_14031_(t * 1.7F - 0.6F) * 0.40F;
            this.stub2.f_104204_ = -Mth.m_14031_(t * 1.7F - 1.2F) * 0.30F;
            // Squashes the tongue to 5% of its length, so it all but vanishes inside the closed
            // jaw.
            this.tongue.f_233555_ = 0.05F;
        } else {
            // passive: jaw open and chattering, tongue wagging, stubs idle
            this.jaw.f_104203_ = 0.95F + Mth.m_14031_(t * 0.9F) * 0.05F;
            // Zeroed here because the biting pose writes these and would otherwise leave the head
            // tilted.
            this.head.f_104203_ = 0.0F;
            this.head.f_104204_ = 0.0F;
            this.head.f_104205_ = Mth.m_14031_(t * 0.35F) * 0.30F;
            this.stub.f_104204_ = Mth.m_14031_(t * 0.80F) * 0.25F;
            this.stub2.f_104204_ = Mth.m_14031_(t * 0.80F - 0.7F) * 0.30F;
            this.tongue.f_233555_ = 0.7F + 0.3F * Mth.m_14031_(t * 1.1F);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Every other part hangs under the head, so this single call draws the whole model.
        this.head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
