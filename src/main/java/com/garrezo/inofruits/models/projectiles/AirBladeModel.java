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
 * A ring of flat blade fragments spinning about a shared root axis. Each fragment
 * sits at a different angle on an arc around that axis, laid along its tangent and
 * tapered toward the outer ends for a thin, blade-like profile.
 */
public class AirBladeModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "air_blade"), "main");

    /** Spin of the ring around its axis, in radians per tick. */
    private static final float SPIN_PER_TICK = 1.6F;

    private static final float ARC_RADIUS = 3.2F;
    private static final float FLAT = 0.5F;

    /**
     * Fragments sit symmetrically about 0 degrees, 40 degrees apart, covering a 160 degree arc
     * rather than a closed ring.
     */
    private static final float[] ANGLES = {-80.0F, -40.0F, 0.0F, 40.0F, 80.0F};

    private final ModelPart root;

    public AirBladeModel(ModelPart root) {
        this.root = root.m_171324_("blade");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition root = partdefinition.m_171599_("blade",
                CubeListBuilder.m_171558_(), PartPose.f_171404_);

        for (int i = 0; i < ANGLES.length; i++) {
            // Thinner toward the outer fragments for a tapered, blade-like read.
            float edge = Math.abs(i - (ANGLES.length - 1) / 2.0F) / ((ANGLES.length - 1) / 2.0F);
            // The scale goes from 1.0 at the centre down to 0.35 at the ends, so heights run 1.1,
            // 0.77 and 0.385.
            float scale = 1.0F - edge * 0.65F;
            tangential(root, "seg" + i, ANGLES[i], scale, i);
        }

        // texRow*4 gives V offsets 0 to 16, which fit the 32-pixel sheet only while ANGLES has
        // eight or fewer entries.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /** A flat fragment placed on the arc, its long axis running along the tangent. */
    private static void tangential(PartDefinition parent, String name, float deg, float scale, int texRow) {
        float a = (float) Math.toRadians(deg);
        // At -80 degrees with radius 3.2 the fragment centre is about (0.56, -3.15).
        float x = (float) Math.cos(a) * ARC_RADIUS;
        float y = (float) Math.sin(a) * ARC_RADIUS;

        float width = 2.6F;
        float height = 1.1F * scale;
        parent.m_171599_(name, CubeListBuilder.m_171558_()
                        .m_171514_(0, texRow * 4)
                        .m_171488_(-width / 2.0F, -height / 2.0F, -FLAT / 2.0F, width, height, FLAT, CubeDeformation.f_171458_),
                // Long axis (+X) -> tangent; the depth axis becomes the ring's axis.
                PartPose.m_171423_(x, y, 0.0F, 0.0F, 0.0F, a + (float) Math.PI / 2.0F));
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The angle grows with no bound; with sin and cos on the pose this is harmless, but
        // precision drops after very large tick counts.
        this.root.f_104205_ = ageInTicks * SPIN_PER_TICK;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
