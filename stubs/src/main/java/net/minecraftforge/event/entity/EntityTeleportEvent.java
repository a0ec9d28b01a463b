// Stand-in for Forge's net.minecraftforge.event.entity.EntityTeleportEvent (not the real Forge).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted before an entity teleports; canceling keeps it in place. */
@Cancelable
public class EntityTeleportEvent extends EntityEvent
{
    protected double targetX;
    /**
     * Unlike Forge, this stub has no getters or setters for the target, so listeners can neither
     * read nor move it.
     */
    protected double targetY;
    protected double targetZ;

    public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ)
    {
        super(entity);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    /** An ender pearl lands. */
    @Cancelable
    public static class EnderPearl extends EntityTeleportEvent
    {
        public EnderPearl(Entity entity, double targetX, double targetY, double targetZ)
        {
            super(entity, targetX, targetY, targetZ);
        }
    }

    /** A chorus fruit is eaten. */
    @Cancelable
    public static class ChorusFruit extends EntityTeleportEvent
    {
        public ChorusFruit(Entity entity, double targetX, double targetY, double targetZ)
        {
            super(entity, targetX, targetY, targetZ);
        }
    }

    /** An enderman or shulker teleports itself. */
    @Cancelable
    public static class EnderEntity extends EntityTeleportEvent
    {
        public EnderEntity(Entity entity, double targetX, double targetY, double targetZ)
        {
            super(entity, targetX, targetY, targetZ);
        }
    }
}
