// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.ContainerEntity (not the real engine).
package net.minecraft.world.entity.vehicle;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

/** A vehicle with storage (a chest boat, a minecart with chest). */
public interface ContainerEntity extends Container
{
    /** Fills the container from its loot table first; there are no loot tables here. */
    default void m_219949_(@Nullable Player player)
    {
    }
}
