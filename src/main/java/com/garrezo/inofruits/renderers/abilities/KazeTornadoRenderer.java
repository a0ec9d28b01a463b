package com.garrezo.inofruits.renderers.abilities;

import com.garrezo.inofruits.entities.abilities.KazeTornadoEntity;
import com.garrezo.inofruits.models.abilities.TornadoModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a wind tornado as two passes of one model, both scaled by the entity's size. The outer
 * shell is animated with the entity's age and drawn faint. A smaller inner copy nested inside it
 * is animated with negative half the age and drawn less transparent. The outer pass must come
 * first, because animating for the inner pass overwrites the model's pose.
 */
public class KazeTornadoRenderer<T extends KazeTornadoEntity> extends EntityRenderer<T> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/abilities/kaze_tornado.png");

    // The two layers spin in opposite directions (t vs -t/2).
    private static final float OUTER_ALPHA = 0.35F;
    // Inner layer: smaller and less transparent than the outer shell.
    private static final float INNER_ALPHA = 0.6F;
    private static final float INNER_SCALE = 0.85F;

    private final TornadoModel<T> model;

    public KazeTornadoRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new TornadoModel<>(context.m_174023_(TornadoModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // The tick count plus partial tick gives smooth time shared by both passes.
        float ageInTicks = entity.f_19797_ + partialTick;
        // The size scales the whole model; the inner copy inherits it, so its final scale is size
        // times 0.85.
        float size = entity.getSize();

        poseStack.m_85836_();
        // The scale is applied before the flip and the shift, so the -1.4 offset grows with size;
        // at size 2 it moves 2.8 units.
        poseStack.m_85841_(size, size, size);
        // A half turn about X stands the y-down model upright.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        // Shift the flipped model so it sits on the entity origin.
        poseStack.m_252880_(0.0F, -1.4F, 0.0F);

        // One consumer serves both passes, since they share a texture and render type.
        VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110473_(TEXTURE));

        // Outer shell.
        model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
        model.m_7695_(poseStack, vertexBuilder, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, OUTER_ALPHA);

        // Inner vortex: smaller, counter-rotating copy at half speed.
        poseStack.m_85836_();
        // This scale is nested in the outer pose; at size 2 the inner vortex ends up at 1.7.
        poseStack.m_85841_(INNER_SCALE, INNER_SCALE, INNER_SCALE);
        poseStack.m_252880_(0.0F, 0.05F, 0.0F);
        // Negative half the age reverses the spin at half the rate; at age 40 the inner pass is
        // animated as -20.
        model.m_6973_(entity, 0.0F, 0.0F, -ageInTicks / 2.0F, 0.0F, 0.0F);
        model.m_7695_(poseStack, vertexBuilder, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, INNER_ALPHA);
        // This pop undoes only the inner scale and shift; the pop below undoes the outer
        // transform.
        poseStack.m_85849_();

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }
}
