// Stand-in for Forge's net.minecraftforge.common.MinecraftForge (not the real Forge).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge
{
    /** The game bus: entity, level, player and server events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
