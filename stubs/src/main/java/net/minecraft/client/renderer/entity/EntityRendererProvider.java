// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (not the real engine).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Builds the renderer of an entity type from the shared context.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity>
{
    EntityRenderer<T> m_174009_(Context context);

    /** What renderers are built from; here the baked model layers. */
    class Context
    {
        private final EntityModelSet modelSet;

        public Context(EntityModelSet modelSet)
        {
            this.modelSet = modelSet;
        }

        public ModelPart m_174023_(ModelLayerLocation location)
        {
            return this.modelSet.m_171103_(location);
        }
    }
}
