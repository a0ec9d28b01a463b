// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent (not the real Forge).
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Client registration of model layers, entity renderers and render layers, fired on the mod bus. */
public abstract class EntityRenderersEvent extends Event
{
    /** Collects each model layer's definition; the game bakes them afterwards. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent
    {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers;

        public RegisterLayerDefinitions(Map<ModelLayerLocation, Supplier<LayerDefinition>> layers)
        {
            this.layers = layers;
        }

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier)
        {
            if (this.layers.putIfAbsent(layerLocation, supplier) != null)
            {
                throw new IllegalStateException("Duplicate layer definition " + layerLocation);
            }
        }
    }

    /** Collects the renderer provider of each entity type. */
    public static class RegisterRenderers extends EntityRenderersEvent
    {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers;

        public RegisterRenderers(Map<EntityType<?>, EntityRendererProvider<?>> renderers)
        {
            this.renderers = renderers;
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider)
        {
            this.renderers.put(entityType, provider);
        }
    }

    /** Fired once the renderers exist, so layers can be added to them. */
    public static class AddLayers extends EntityRenderersEvent
    {
        private final Map<String, EntityRenderer<? extends Player>> skins;
        private final EntityRendererProvider.Context context;

        public AddLayers(Map<String, EntityRenderer<? extends Player>> skins, EntityRendererProvider.Context context)
        {
            this.skins = skins;
            this.context = context;
        }

        /** The player skin names ("default", "slim"). */
        public Set<String> getSkins()
        {
            return this.skins.keySet();
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player>> R getSkin(String skinName)
        {
            return (R) this.skins.get(skinName);
        }

        public EntityRendererProvider.Context getContext()
        {
            return this.context;
        }
    }
}
