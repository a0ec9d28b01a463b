// Stand-in for Minecraft's net.minecraft.world.item.DyeColor (not the real engine).
package net.minecraft.world.item;

public enum DyeColor
{
    WHITE("white", 0xF9FFFE, 0xF0F0F0),
    ORANGE("orange", 0xF9801D, 0xEB8844),
    MAGENTA("magenta", 0xC74EBD, 0xC354CD),
    LIGHT_BLUE("light_blue", 0x3AB3DA, 0x6689D3),
    YELLOW("yellow", 0xFED83D, 0xDECF2A),
    LIME("lime", 0x80C71F, 0x41CD34),
    PINK("pink", 0xF38BAA, 0xD88198),
    GRAY("gray", 0x474F52, 0x434343),
    LIGHT_GRAY("light_gray", 0x9D9D97, 0xABABAB),
    CYAN("cyan", 0x169C9C, 0x287697),
    PURPLE("purple", 0x8932B8, 0x7B2FBE),
    BLUE("blue", 0x3C44AA, 0x253192),
    BROWN("brown", 0x835432, 0x51301A),
    GREEN("green", 0x5E7C16, 0x3B511A),
    RED("red", 0xB02E26, 0xB3312C),
    BLACK("black", 0x1D1D21, 0x1E1B1B);

    private final String name;
    private final float[] diffuse;
    private final int fireworkColor;

    DyeColor(String name, int diffuse, int fireworkColor)
    {
        this.name = name;
        this.diffuse = new float[] {(diffuse >> 16 & 255) / 255.0F, (diffuse >> 8 & 255) / 255.0F, (diffuse & 255) / 255.0F};
        this.fireworkColor = fireworkColor;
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

    /** getFireworkColor */
    public int m_41071_()
    {
        return this.fireworkColor;
    }

    /** byId; out of range gives WHITE */
    public static DyeColor m_41053_(int id)
    {
        return id < 0 || id >= values().length ? WHITE : values()[id];
    }
}
