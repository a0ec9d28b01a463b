// Stand-in for Forge's net.minecraftforge.event.PlayLevelSoundEvent (not the real Forge).
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted when a level plays a sound; canceling silences it. */
@Cancelable
public class PlayLevelSoundEvent extends Event
{
    private final Level level;
    @Nullable
    private Holder<SoundEvent> sound;
    private final SoundSource source;

    /**
     * No volume or pitch is taken here, while Forge's event also carries the original and new
     * volume and pitch, and has a setter for the sound.
     */
    public PlayLevelSoundEvent(Level level, Holder<SoundEvent> sound, SoundSource source)
    {
        this.level = level;
        this.sound = sound;
        this.source = source;
    }

    public Level getLevel()
    {
        return this.level;
    }

    @Nullable
    public Holder<SoundEvent> getSound()
    {
        return this.sound;
    }

    public SoundSource getSource()
    {
        return this.source;
    }

    /** A sound played at a position. */
    @Cancelable
    public static class AtPosition extends PlayLevelSoundEvent
    {
        private final Vec3 position;

        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound, SoundSource source)
        {
            super(level, sound, source);
            this.position = position;
        }

        public Vec3 getPosition()
        {
            return this.position;
        }
    }
}
