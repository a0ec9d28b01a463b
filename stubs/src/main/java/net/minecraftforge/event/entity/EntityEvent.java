// Stand-in for Forge's net.minecraftforge.event.entity.EntityEvent (not the real Forge).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event
{
    private final Entity entity;

    public EntityEvent(Entity entity)
    {
        this.entity = entity;
    }

    public Entity getEntity()
    {
        return this.entity;
    }

    /** Posted when an entity's size is recalculated; listeners may change the size and eye height. */
    public static class Size extends EntityEvent
    {
        private final Pose pose;
        private EntityDimensions newSize;
        private float newEyeHeight;

        /**
         * The given size and eye height are kept only as the new values here, while Forge's event
         * also keeps them as the old size and eye height.
         */
        public Size(Entity entity, Pose pose, EntityDimensions size, float defaultEyeHeight)
        {
            super(entity);
            this.pose = pose;
            this.newSize = size;
            this.newEyeHeight = defaultEyeHeight;
        }

        public Pose getPose()
        {
            return this.pose;
        }

        public EntityDimensions getNewSize()
        {
            return this.newSize;
        }

        public void setNewSize(EntityDimensions size)
        {
            this.newSize = size;
        }

        public float getNewEyeHeight()
        {
            return this.newEyeHeight;
        }

        public void setNewEyeHeight(float eyeHeight)
        {
            this.newEyeHeight = eyeHeight;
        }
    }
}
