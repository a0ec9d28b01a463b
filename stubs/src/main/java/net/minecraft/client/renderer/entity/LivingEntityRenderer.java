// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (not the real engine).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

/**
 * A renderer with one entity model and a list of layers drawn over it.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M>
{
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    /**
     * Nothing draws the model or layers here, unlike the game's render.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius)
    {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer)
    {
        return this.f_115291_.add(layer);
    }

    @Override
    public M m_7200_()
    {
        return this.f_115290_;
    }

    /** The overlay of a living entity: red while hurt or dying, white as the flash progresses. */
    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress)
    {
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(whiteOverlayProgress), OverlayTexture.m_118096_(entity.f_20916_ > 0 || entity.f_20919_ > 0));
    }
}
