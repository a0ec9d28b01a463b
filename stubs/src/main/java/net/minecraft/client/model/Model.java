// Stand-in for Minecraft's net.minecraft.client.model.Model (not the real engine).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * A model that can draw itself into a vertex consumer.
 */
public abstract class Model
{
    public abstract void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha);
}
