// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingKnockBackEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted before a living entity is knocked back; canceling prevents the knockback. */
@Cancelable
public class LivingKnockBackEvent extends LivingEvent
{
    /**
     * Final here; Forge lets listeners change these.
     */
    private final float strength;
    private final double ratioX;
    private final double ratioZ;

    public LivingKnockBackEvent(LivingEntity target, float strength, double ratioX, double ratioZ)
    {
        super(target);
        this.strength = strength;
        this.ratioX = ratioX;
        this.ratioZ = ratioZ;
    }

    public float getStrength()
    {
        return this.strength;
    }

    public double getRatioX()
    {
        return this.ratioX;
    }

    public double getRatioZ()
    {
        return this.ratioZ;
    }
}
