// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent (not the real engine).
package net.minecraft.world.level.gameevent;

/** A vibration-making game event; the mod compares them by identity. */
public class GameEvent
{
    public static final GameEvent f_157770_ = new GameEvent();
    public static final GameEvent f_157784_ = new GameEvent();
    public static final GameEvent f_157785_ = new GameEvent();
    public static final GameEvent f_157786_ = new GameEvent();
    public static final GameEvent f_157815_ = new GameEvent();
}
