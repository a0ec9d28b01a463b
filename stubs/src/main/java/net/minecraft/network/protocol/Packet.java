// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (not the real engine).
package net.minecraft.network.protocol;

public interface Packet<T>
{
}
