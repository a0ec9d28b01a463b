// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (not the real engine).
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

/**
 * Screen drawing helpers; there is no screen here, so nothing is drawn.
 */
public class GuiGraphics
{
    public void m_280246_(float red, float green, float blue, float alpha)
    {
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color)
    {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight)
    {
    }
}
