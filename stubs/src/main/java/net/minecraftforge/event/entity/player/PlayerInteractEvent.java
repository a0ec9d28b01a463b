// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent (not the real Forge).
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent
{
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos)
    {
        super(player);
        // The hand is dropped here; Forge keeps it for getHand and getItemStack.
        this.pos = pos;
    }

    public BlockPos getPos()
    {
        return this.pos;
    }

    public Level getLevel()
    {
        return getEntity().m_9236_();
    }

    /** A player right-clicks with an item in the air; canceling stops the use. */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent
    {
        public RightClickItem(Player player, InteractionHand hand)
        {
            super(player, hand, player.m_20183_());
        }
    }

    /** A player right-clicks a block; canceling stops the use. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent
    {
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos)
        {
            super(player, hand, pos);
        }
    }
}
