// Stand-in for Forge's net.minecraftforge.event.VanillaGameEvent (not the real Forge).
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted when a vanilla game event (a vibration) is emitted; canceling stops it. */
@Cancelable
public class VanillaGameEvent extends Event
{
    private final Level level;
    private final GameEvent vanillaEvent;
    @Nullable
    private final Entity cause;

    /**
     * The position is ignored here, while Forge's event keeps it for getEventPosition().
     */
    public VanillaGameEvent(Level level, GameEvent vanillaEvent, Vec3 position, @Nullable Entity cause)
    {
        this.level = level;
        this.vanillaEvent = vanillaEvent;
        this.cause = cause;
    }

    public Level getLevel()
    {
        return this.level;
    }

    public GameEvent getVanillaEvent()
    {
        return this.vanillaEvent;
    }

    @Nullable
    public Entity getCause()
    {
        return this.cause;
    }
}
