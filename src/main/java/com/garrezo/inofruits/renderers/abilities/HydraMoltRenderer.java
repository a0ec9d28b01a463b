/*
 * Draws the shed hydra skin. The model is turned to the entity's body rotation, flipped and scaled
 * by the entity's molt scale, given the entity's fade value, animated, and drawn with a
 * translucent texture. The shadow radius is recomputed each frame from the same scale, so the
 * shadow tracks the visible size.
 */
package com.garrezo.inofruits.renderers.abilities;

import com.garrezo.inofruits.entities.mobs.HydraMoltEntity;
import com.garrezo.inofruits.models.entities.HydraMoltModel;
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
public class HydraMoltRenderer extends EntityRenderer<HydraMoltEntity> {
    private final HydraMoltModel<HydraMoltEntity> model;

    public HydraMoltRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new HydraMoltModel<>(context.m_174023_(HydraMoltModel.LAYER_LOCATION));
        // This is only the starting shadow radius; the render method overwrites it every frame
        // with 0.5 times the molt scale.
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(HydraMoltEntity entity, float entityYaw, float partialTicks,
                       PoseStack matrix, MultiBufferSource buffer, int light) {
        matrix.m_85836_();
        // Body rotation is used here rather than the yaw passed in, so the skin faces where the
        // body points.
        matrix.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.f_20883_));
        float moltScale = entity.moltScale();
        // Negating X and Y flips the model upright while scaling all three axes equally; a molt
        // scale of 2 gives (-2, -2, 2).
        matrix.m_85841_(-moltScale, -moltScale, moltScale);
        // Shift the flipped model down so it rests on the entity origin.
        matrix.m_252880_(0.0F, -1.501F, 0.0F);
        // Shadow grows and shrinks with the molt.
        this.f_114477_ = 0.5F * moltScale;

        // Fade value comes from the entity.
        model.fade = entity.fade(partialTicks);

        // The fade is assigned before animation setup so the pose and the fade both come from the
        // same frame.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, 0.0F, 0.0F);

        // The translucent render type lets the fade and the texture's own alpha show through.
        VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110473_(HydraMoltModel.TEXTURE));
        model.m_7695_(matrix, vertexBuilder, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        matrix.m_85849_();
        // Super runs after the pop so the base pass is not affected by the molt scale or the flip.
        super.m_7392_(entity, entityYaw, partialTicks, matrix, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(HydraMoltEntity entity) {
        return HydraMoltModel.TEXTURE;
    }
}
