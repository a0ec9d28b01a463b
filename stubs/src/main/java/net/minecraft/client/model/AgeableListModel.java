// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel (not the real engine).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * A model drawn as its head parts then its body parts.
 */
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E>
{
    protected abstract Iterable<ModelPart> m_5607_();

    protected abstract Iterable<ModelPart> m_5608_();

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha)
    {
        // Young models are not scaled here, unlike the game's.
        this.m_5607_().forEach(part -> part.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha));
        this.m_5608_().forEach(part -> part.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha));
    }
}
