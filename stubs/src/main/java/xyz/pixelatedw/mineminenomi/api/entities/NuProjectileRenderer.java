// Stand-in for the devil-fruit host mod's NuProjectileRenderer (draws nothing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.function.Supplier;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class NuProjectileRenderer<T extends Entity> extends EntityRenderer<T>
{
    private final Factory settings;

    public NuProjectileRenderer(EntityRendererProvider.Context context, Factory settings)
    {
        super(context);
        this.settings = settings;
    }

    @Override
    public ResourceLocation m_5478_(T entity)
    {
        return this.settings.texture;
    }

    /** Renderer settings: model, texture or colour, and scale. */
    public static class Factory implements EntityRendererProvider<Entity>
    {
        /**
         * The model, colour and scale are stored here but never read in this stub, which draws
         * nothing; the mod's own renderer uses these settings to draw the projectile.
         */
        private Supplier<? extends EntityModel<?>> model;
        private ResourceLocation texture;
        private String color = "#FFFFFF";
        private double scaleX = 1;
        private double scaleY = 1;
        private double scaleZ = 1;

        public Factory setModel(Supplier<? extends EntityModel<?>> model)
        {
            this.model = model;
            return this;
        }

        public Factory setTexture(ResourceLocation texture)
        {
            this.texture = texture;
            return this;
        }

        public Factory setColor(String color)
        {
            this.color = color;
            return this;
        }

        public Factory setScale(double scale)
        {
            return this.setScale(scale, scale, scale);
        }

        public Factory setScale(double x, double y, double z)
        {
            this.scaleX = x;
            this.scaleY = y;
            this.scaleZ = z;
            return this;
        }

        @Override
        public EntityRenderer<Entity> m_174009_(EntityRendererProvider.Context context)
        {
            return new NuProjectileRenderer<>(context, this);
        }
    }
}
