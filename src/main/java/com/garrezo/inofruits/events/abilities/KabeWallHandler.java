package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.tsuchitsuchi.KabeAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles a player breaking a raised Kabe wall block on the server: the normal
 * break is cancelled, the block is removed directly and the wall forgets it.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KabeWallHandler {

    private KabeWallHandler() {
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only a server-side Level is handled; client-side breaks and other level accessors fall
        // through to the regular break.
        if (!(event.getLevel() instanceof Level level) || level.m_5776_()) {
            return;
        }

        BlockPos pos = event.getPos();
        if (!KabeAbility.isRaisedWall(level, pos)) {
            return;
        }

        // Cancel the regular break and remove the wall block directly instead.
        event.setCanceled(true);
        // The second argument is false, so the wall block is removed without dropping items.
        level.m_7471_(pos, false);
        // Runs after removal so the wall no longer tracks a position that is now empty.
        KabeAbility.forgetRaisedWall(level, pos);
    }
}
