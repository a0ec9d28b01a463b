// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted when a mob picks a new target; canceling keeps the old one. */
@Cancelable
public class LivingChangeTargetEvent extends LivingEvent
{
    /**
     * Final here; Forge also lets listeners set a new target.
     */
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget)
    {
        super(entity);
        this.newTarget = originalTarget;
    }

    public LivingEntity getNewTarget()
    {
        return this.newTarget;
    }
}
