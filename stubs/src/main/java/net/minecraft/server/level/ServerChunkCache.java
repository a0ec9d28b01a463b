// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (not the real engine).
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache
{
    /** broadcast(entity, packet): no clients to send to */
    public void m_8445_(Entity entity, Packet<?> packet)
    {
    }
}
