// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation (not the real engine).
package net.minecraft.client.model.geom;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * The key of a model layer: a model id and a layer name such as "main".
 */
public final class ModelLayerLocation
{
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer)
    {
        this.model = model;
        this.layer = layer;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ModelLayerLocation loc && this.model.equals(loc.model) && this.layer.equals(loc.layer);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.model, this.layer);
    }

    @Override
    public String toString()
    {
        return this.model + "#" + this.layer;
    }
}
