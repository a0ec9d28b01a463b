/*
 * Cancels, on the server side only, the joining of any item entity whose stack
 * BaiBaiCloneEntity.isCloneCopy flags, so clone copies never exist as dropped items.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.entities.mobs.BaiBaiCloneEntity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps clone copies from ever joining the world as item entities.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BaiBaiCloneItemHandler {
    private BaiBaiCloneItemHandler() {}

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // The pattern binds item only when the entity is an ItemEntity, so every other entity type
        // passes through.
        if (!event.getLevel().m_5776_()
                && event.getEntity() instanceof ItemEntity item
                && BaiBaiCloneEntity.isCloneCopy(item.m_32055_()))
            event.setCanceled(true);
    }
}
