// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHealEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted when a living entity heals; the amount may be changed, canceling prevents the heal. */
@Cancelable
public class LivingHealEvent extends LivingEvent
{
    private float amount;

    public LivingHealEvent(LivingEntity entity, float amount)
    {
        super(entity);
        this.amount = amount;
    }

    public float getAmount()
    {
        return this.amount;
    }

    public void setAmount(float amount)
    {
        this.amount = amount;
    }
}
