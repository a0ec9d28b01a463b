// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (not the real engine).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType
{
    /** STONE */
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F, SoundEvent.m_262824_(new ResourceLocation("block.stone.break")));

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;

    /**
     * Unlike vanilla, only the break sound is kept, not step, place, hit or fall.
     */
    public SoundType(float volume, float pitch, SoundEvent breakSound)
    {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
    }

    /** getVolume */
    public float m_56773_()
    {
        return this.volume;
    }

    /** getPitch */
    public float m_56774_()
    {
        return this.pitch;
    }

    /** getBreakSound */
    public SoundEvent m_56775_()
    {
        return this.breakSound;
    }
}
