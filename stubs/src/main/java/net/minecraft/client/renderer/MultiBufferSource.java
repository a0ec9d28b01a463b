// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (not the real engine).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Hands out a vertex consumer per render type.
 */
public interface MultiBufferSource
{
    VertexConsumer m_6299_(RenderType type);

    /** The game's shared buffers; every consumer it hands out discards what it is given. */
    class BufferSource implements MultiBufferSource
    {
        private static final VertexConsumer DISCARD = new VertexConsumer()
        {
        };

        @Override
        public VertexConsumer m_6299_(RenderType type)
        {
            return DISCARD;
        }
    }
}
