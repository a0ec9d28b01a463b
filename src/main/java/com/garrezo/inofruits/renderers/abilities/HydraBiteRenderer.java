/*
 * Draws a biting hydra head in place of each HydraBiteEntity. The model is turned to the entity's
 * yaw, flipped upright, animated from tick time with its biting flag set, and drawn with the head
 * texture. The base renderer then runs its own pass.
 */
package com.garrezo.inofruits.renderers.abilities;

import com.garrezo.inofruits.entities.abilities.HydraBiteEntity;
import com.garrezo.inofruits.models.projectiles.HydraHeadModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HydraBiteRenderer extends EntityRenderer<HydraBiteEntity> {
    private final HydraHeadModel<HydraBiteEntity> model;

    public HydraBiteRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new HydraHeadModel<>(context.m_174023_(HydraHeadModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(HydraBiteEntity entity, float entityYaw, float partialTicks, PoseStack matrix, MultiBufferSource buffer, int light) {
        matrix.m_85836_();
        // 180 minus yaw turns the model to the entity's heading; for example, a yaw of 90 gives a
        // 90 degree turn about the vertical axis.
        matrix.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        // Negating X and Y together acts like a half turn about the forward axis, which stands the
        // y-down model upright.
        matrix.m_85841_(-1.0F, -1.0F, 1.0F);

        // This is set before each animation setup, since one model instance serves every bite
        // entity this renderer draws.
        model.biting = true;
        // Only the age argument matters here; tick count plus partialTicks gives smooth time, so
        // tick 20 at partial 0.5 becomes 20.5.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, 0.0F, 0.0F);

        VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110458_(HydraHeadModel.TEXTURE));
        model.m_7695_(matrix, vertexBuilder, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // The pose is popped before super so the base pass draws in the entity's plain frame, not
        // the rotated and flipped one.
        matrix.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, matrix, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(HydraBiteEntity entity) {
        return HydraHeadModel.TEXTURE;
    }
}
