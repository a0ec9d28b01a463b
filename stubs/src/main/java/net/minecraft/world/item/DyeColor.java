// Stand-in for Minecraft's net.minecraft.world.item.DyeColor (not the real engine).
package net.minecraft.world.item;

public enum DyeColor
{
    WHITE("white", 0xF9FFFE, 0xFFFFFF),
    ORANGE("orange", 0xF9801D, 0xFF681F),
    MAGENTA("magenta", 0xC74EBD, 0xFF00FF),
    LIGHT_BLUE("light_blue", 0x3AB3DA, 0x9AC0CD),
    YELLOW("yellow", 0xFED83D, 0xFFFF00),
    LIME("lime", 0x80C71F, 0xBFFF00),
    PINK("pink", 0xF38BAA, 0xFF69B4),
    GRAY("gray", 0x474F52, 0x808080),
    LIGHT_GRAY("light_gray", 0x9D9D97, 0xD3D3D3),
    CYAN("cyan", 0x169C9C, 0x00FFFF),
    PURPLE("purple", 0x8932B8, 0xA020F0),
    BLUE("blue", 0x3C44AA, 0x0000FF),
    BROWN("brown", 0x835432, 0x8B4513),
    GREEN("green", 0x5E7C16, 0x00FF00),
    RED("red", 0xB02E26, 0xFF0000),
    BLACK("black", 0x1D1D21, 0x000000);

    private final String name;
    private final float[] diffuse;
    private final int textColor;

    /**
     * The game's DyeColor also carries a map colour and a firework colour; this stub keeps only
     * the name, the diffuse colour and the text colour.
     */
    DyeColor(String name, int diffuse, int textColor)
    {
        this.name = name;
        this.diffuse = new float[] {(diffuse >> 16 & 255) / 255.0F, (diffuse >> 8 & 255) / 255.0F, (diffuse & 255) / 255.0F};
        this.textColor = textColor;
    }

    /** getId */
    public int m_41060_()
    {
        return this.ordinal();
    }

    /** getName */
    public String m_41065_()
    {
        return this.name;
    }

    /** getTextureDiffuseColors */
    public float[] m_41068_()
    {
        return this.diffuse;
    }

    /** getTextColor */
    public int m_41071_()
    {
        return this.textColor;
    }

    /** byId; out of range gives WHITE */
    public static DyeColor m_41053_(int id)
    {
        return id < 0 || id >= values().length ? WHITE : values()[id];
    }
}
