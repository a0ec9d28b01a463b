// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerEvent (not the real Forge).
package net.minecraftforge.event.entity.player;

import java.io.File;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent
{
    private final Player player;

    public PlayerEvent(Player player)
    {
        super(player);
        this.player = player;
    }

    @Override
    public Player getEntity()
    {
        return this.player;
    }

    /** Posted when a player's saved data is read from the world's player folder. */
    public static class LoadFromFile extends PlayerEvent
    {
        public LoadFromFile(Player player, File originDirectory, String playerUUID)
        {
            // Drops directory and UUID, which Forge keeps.
            super(player);
        }
    }
}
