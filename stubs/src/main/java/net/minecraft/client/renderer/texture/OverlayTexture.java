// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (not the real engine).
package net.minecraft.client.renderer.texture;

/**
 * Packs the hurt-flash overlay coordinates into one int, as the game does.
 */
public class OverlayTexture
{
    public static final int f_118083_ = m_118093_(0, 10);

    public static int m_118088_(float whiteOverlayProgress)
    {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    public static int m_118096_(boolean hurt)
    {
        return hurt ? 3 : 10;
    }

    public static int m_118093_(int u, int v)
    {
        return u | v << 16;
    }
}
