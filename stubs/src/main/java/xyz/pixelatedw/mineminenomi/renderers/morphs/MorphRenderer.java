// Stand-in for the devil-fruit host mod's MorphRenderer (draws nothing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Renders an entity as a full morph, with the morph's model and texture. */
public class MorphRenderer<T extends LivingEntity, M extends EntityModel<T>> extends LivingEntityRenderer<T, M>
{
    private final MorphInfo info;

    public MorphRenderer(EntityRendererProvider.Context context, MorphInfo info, M model)
    {
        super(context, model, info.getShadowSize());
        this.info = info;
    }

    @Override
    public ResourceLocation m_5478_(T entity)
    {
        return this.info.getTexture(entity);
    }

    public static class Factory<T extends LivingEntity> implements EntityRendererProvider<T>
    {
        private final MorphInfo info;
        private final EntityModel<T> model;

        public Factory(MorphInfo info, EntityModel<T> model)
        {
            this.info = info;
            this.model = model;
        }

        @Override
        public EntityRenderer<T> m_174009_(EntityRendererProvider.Context context)
        {
            return new MorphRenderer<>(context, this.info, this.model);
        }
    }
}
