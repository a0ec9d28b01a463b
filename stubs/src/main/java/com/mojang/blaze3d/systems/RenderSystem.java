// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (not the real engine).
package com.mojang.blaze3d.systems;

/**
 * Render state switches; there is no GPU here, so each call does nothing.
 */
public final class RenderSystem
{
    private RenderSystem()
    {
    }

    public static void enableBlend()
    {
    }

    public static void disableBlend()
    {
    }

    public static void defaultBlendFunc()
    {
    }
}
