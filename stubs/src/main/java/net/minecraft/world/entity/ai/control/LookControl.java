// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl (not the real engine).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head toward a point. */
public class LookControl
{
    protected final Mob mob;
    private boolean hasWanted;
    private double wantedX;
    private double wantedY;
    private double wantedZ;

    public LookControl(Mob mob)
    {
        this.mob = mob;
    }

    /**
     * Both limits are ignored: the next tick snaps the head to the point, where the game turns it
     * at most that far per tick.
     */
    public void m_24960_(Entity entity, float maxYRot, float maxXRot)
    {
        this.m_24946_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    public void m_24946_(double x, double y, double z)
    {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.hasWanted = true;
    }

    /** Points the head (and pitch) at the wanted position. */
    public void m_8128_()
    {
        if (!this.hasWanted) return;
        this.hasWanted = false;
        double dx = this.wantedX - this.mob.m_20185_();
        double dy = this.wantedY - this.mob.m_20188_();
        double dz = this.wantedZ - this.mob.m_20189_();
        this.mob.f_20885_ = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        this.mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
