// Stand-in for the devil-fruit host mod's NuLightningEntityRenderer (draws nothing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.entities;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class NuLightningEntityRenderer<T extends Entity> extends EntityRenderer<T>
{
    private final ResourceLocation texture;

    public NuLightningEntityRenderer(EntityRendererProvider.Context context, ResourceLocation texture)
    {
        super(context);
        this.texture = texture;
    }

    @Override
    public ResourceLocation m_5478_(T entity)
    {
        return this.texture;
    }

    public static class Factory implements EntityRendererProvider<Entity>
    {
        private ResourceLocation texture;

        public Factory setTexture(ResourceLocation texture)
        {
            this.texture = texture;
            return this;
        }

        @Override
        public EntityRenderer<Entity> m_174009_(EntityRendererProvider.Context context)
        {
            return new NuLightningEntityRenderer<>(context, this.texture);
        }
    }
}
