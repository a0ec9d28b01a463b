// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEvent extends EntityEvent
{
    private final LivingEntity livingEntity;

    public LivingEvent(LivingEntity entity)
    {
        super(entity);
        this.livingEntity = entity;
    }

    @Override
    public LivingEntity getEntity()
    {
        return this.livingEntity;
    }

    /** Posted each tick of a living entity; canceling skips that tick. */
    @Cancelable
    public static class LivingTickEvent extends LivingEvent
    {
        public LivingTickEvent(LivingEntity e)
        {
            super(e);
        }
    }

    /** Posted when a living entity jumps. */
    public static class LivingJumpEvent extends LivingEvent
    {
        public LivingJumpEvent(LivingEntity e)
        {
            super(e);
        }
    }

    /** Posted when another entity checks how far away this one can be seen. */
    public static class LivingVisibilityEvent extends LivingEvent
    {
        private double visibilityModifier;

        public LivingVisibilityEvent(LivingEntity livingEntity, Entity lookingEntity, double originalMultiplier)
        {
            // The looking entity is dropped here; Forge keeps it for getLookingEntity.
            super(livingEntity);
            this.visibilityModifier = originalMultiplier;
        }

        public void modifyVisibility(double mod)
        {
            this.visibilityModifier *= mod;
        }

        public double getVisibilityModifier()
        {
            return this.visibilityModifier;
        }
    }
}
