// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (not the real engine).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A thrown or shot entity with an owner; it moves by its delta each tick and subclasses detect hits. */
public abstract class Projectile extends Entity
{
    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level)
    {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) { this.owner = owner; }

    @Nullable
    public Entity m_19749_() { return this.owner; }

    /** Sets the motion along (x, y, z) at the velocity, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy)
    {
        double spread = 0.0172275 * inaccuracy;
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_(this.triangle(spread), this.triangle(spread),
                this.triangle(spread)).m_82490_(velocity);
        this.m_20256_(dir);
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        this.m_146922_((float) Math.toDegrees(Math.atan2(dir.f_82479_, dir.f_82481_)));
        this.m_146926_((float) Math.toDegrees(Math.atan2(dir.f_82480_, horizontal)));
    }

    private double triangle(double spread)
    {
        return (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()) * spread;
    }

    /** Shoots along a rotation, adding the shooter's own motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy)
    {
        float rad = (float) Math.PI / 180F;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + zRot) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        this.m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 motion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(motion.f_82479_, shooter.m_20096_() ? 0.0 : motion.f_82480_, motion.f_82481_));
    }

    protected void m_6532_(HitResult result)
    {
        // A block hit here only reaches the hook below; the game's Projectile also sends a
        // projectile-land game event at the struck block.
        if (result.m_6662_() == HitResult.Type.ENTITY) this.m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) this.m_8060_((BlockHitResult) result);
    }

    protected void m_5790_(EntityHitResult result)
    {
    }

    /**
     * This hook does nothing in this stub; the game's Projectile passes the hit to the struck
     * block's state so the block can react to the projectile.
     */
    protected void m_8060_(BlockHitResult result)
    {
    }
}
