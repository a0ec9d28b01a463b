// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (not the real engine).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The registered layer definitions, baked into fresh part trees on request.
 */
public class EntityModelSet
{
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    /** Starts with the game's own player layers (wide and slim arms). */
    public EntityModelSet()
    {
        // Preloaded here; the game's set stays empty until a resource reload fills it.
        this.roots.put(ModelLayers.PLAYER, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
        this.roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
    }

    /** Adds or replaces the definition baked for a layer (the loader fills the set this way). */
    public void register(ModelLayerLocation location, LayerDefinition definition)
    {
        this.roots.put(location, definition);
    }

    public ModelPart m_171103_(ModelLayerLocation location)
    {
        LayerDefinition definition = this.roots.get(location);
        if (definition == null)
        {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.m_171564_();
    }
}
