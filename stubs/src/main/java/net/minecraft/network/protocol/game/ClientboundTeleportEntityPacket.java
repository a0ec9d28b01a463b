// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket (not the real engine).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundTeleportEntityPacket implements Packet<Object>
{
    /**
     * Entity ignored; the game copies its id and position.
     */
    public ClientboundTeleportEntityPacket(Entity entity)
    {
    }
}
