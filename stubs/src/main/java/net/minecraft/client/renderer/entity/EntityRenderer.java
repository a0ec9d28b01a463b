// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (not the real engine).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws one kind of entity; the base draws nothing (the game adds the name tag here).
 */
public abstract class EntityRenderer<T extends Entity>
{
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context)
    {
    }

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light)
    {
    }

    public abstract ResourceLocation m_5478_(T entity);
}
