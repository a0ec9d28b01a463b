// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (not the real engine).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Finds the renderer built for an entity's type.
 */
public class EntityRenderDispatcher
{
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Stores the renderer built for a type (the loader fills the dispatcher this way). */
    public void register(EntityType<?> type, EntityRenderer<?> renderer)
    {
        this.renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity)
    {
        // The game instead picks players by arm model.
        return (EntityRenderer<? super T>) this.renderers.get(entity.m_6095_());
    }
}
