// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEntityUseItemEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEntityUseItemEvent extends LivingEvent
{
    private final ItemStack item;
    private int duration;

    private LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration)
    {
        super(entity);
        this.item = item;
        this.duration = duration;
    }

    public ItemStack getItem()
    {
        return this.item;
    }

    public int getDuration()
    {
        return this.duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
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
