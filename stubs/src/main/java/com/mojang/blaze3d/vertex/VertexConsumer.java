// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer (not the real engine).
package com.mojang.blaze3d.vertex;

/**
 * Receives vertices; the stand-in draws nothing.
 */
public interface VertexConsumer
{
}
