// Stand-in for Minecraft's net.minecraft.nbt.Tag (not the real engine).
package net.minecraft.nbt;

public interface Tag
{
    /** getId: the NBT type number */
    byte m_7060_();

    /** copy */
    Tag m_6426_();
}
