// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (not the real engine).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * A named render state for a texture; here only a label, since nothing is drawn.
 */
public class RenderType
{
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture)
    {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110458_(ResourceLocation texture)
    {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture)
    {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture)
    {
        return new RenderType("eyes", texture);
    }

    @Override
    public String toString()
    {
        return this.name + "[" + this.texture + "]";
    }
}
