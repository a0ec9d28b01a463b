// Stand-in for Minecraft's net.minecraft.client.Minecraft (not the real engine).
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

/**
 * The client singleton: settings, the local player (none until one joins), model layers,
 * renderers and render buffers.
 */
public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_()
    {
        return INSTANCE;
    }

    public EntityModelSet m_167973_()
    {
        return this.entityModels;
    }

    public EntityRenderDispatcher m_91290_()
    {
        return this.entityRenderDispatcher;
    }

    public RenderBuffers m_91269_()
    {
        return this.renderBuffers;
    }
}
