// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEntityUseItemEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEntityUseItemEvent extends LivingEvent
{
    private LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration)
    {
        // Drops item and duration, which Forge keeps.
        super(entity);
    }

    /** Posted when an entity starts using an item; canceling stops the use. */
    @Cancelable
    public static class Start extends LivingEntityUseItemEvent
    {
        public Start(LivingEntity entity, ItemStack item, int duration)
        {
            super(entity, item, duration);
        }
    }
}
