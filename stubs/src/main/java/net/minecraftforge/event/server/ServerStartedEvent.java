// Stand-in for Forge's net.minecraftforge.event.server.ServerStartedEvent (not the real Forge).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the game bus once the server has started and its levels exist. */
public class ServerStartedEvent extends Event
{
    /**
     * Ignores the server, which Forge keeps.
     */
    public ServerStartedEvent(MinecraftServer server)
    {
    }
}
