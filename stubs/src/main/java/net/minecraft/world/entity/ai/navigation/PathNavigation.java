// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (not the real engine).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks a mob in a straight line toward a point or an entity (the ground is flat). */
public class PathNavigation
{
    protected final Mob mob;
    @Nullable
    private Entity targetEntity;
    private double x;
    private double y;
    private double z;
    private double speed;
    private boolean moving;

    public PathNavigation(Mob mob)
    {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed)
    {
        this.targetEntity = null;
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        this.moving = true;
        // Always true here; the game returns false when no path is found.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed)
    {
        this.m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.targetEntity = entity;
        return true;
    }

    public void m_26573_()
    {
        this.moving = false;
        this.mob.f_20902_ = 0.0F;
        this.targetEntity = null;
    }

    public boolean m_26571_() { return !this.moving; }

    /**
     * One step: turns the mob toward the goal and sets its forward input to the speed times its
     * movement speed, as the game's move control does; its travel adds that to its motion.
     */
    public void m_7638_()
    {
        if (!this.moving) return;
        if (this.targetEntity != null)
        {
            this.x = this.targetEntity.m_20185_();
            this.z = this.targetEntity.m_20189_();
        }
        double dx = this.x - this.mob.m_20185_();
        double dz = this.z - this.mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5)
        {
            this.m_26573_();
            return;
        }
        this.mob.f_20902_ = (float) (this.speed * this.mob.m_21133_(Attributes.f_22279_));
        this.mob.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        this.mob.f_20883_ = this.mob.m_146908_();
    }
}
