// Stand-in for the devil-fruit host mod's CloneHumanoidRenderer (draws nothing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.renderers.entities.mobs;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.CloneEntity;

/** Draws a clone with its owner's look. */
public class CloneHumanoidRenderer extends EntityRenderer<CloneEntity>
{
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public CloneHumanoidRenderer(EntityRendererProvider.Context context)
    {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(CloneEntity entity)
    {
        // Always the default wide player skin here, unlike the mod's renderer, which shows the
        // owner's look.
        return DEFAULT_TEXTURE;
    }

    public static class Factory implements EntityRendererProvider<CloneEntity>
    {
        @Override
        public EntityRenderer<CloneEntity> m_174009_(EntityRendererProvider.Context context)
        {
            return new CloneHumanoidRenderer(context);
        }
    }
}
