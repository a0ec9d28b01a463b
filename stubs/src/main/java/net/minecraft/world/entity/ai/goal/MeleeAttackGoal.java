// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal (not the real engine).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Walks to the target and hits it once every 20 ticks when in reach. */
public class MeleeAttackGoal extends Goal
{
    protected final PathfinderMob mob;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private int ticksUntilNextAttack;
    private int ticksUntilNextPath;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen)
    {
        this.mob = mob;
        this.speed = speed;
        this.followEvenIfNotSeen = followEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_()
    {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && (this.followEvenIfNotSeen || !this.mob.m_21573_().m_26571_());
    }

    @Override
    public void m_8056_()
    {
        // Unlike the game, starting neither resets the attack cooldown nor marks the mob
        // aggressive, so a countdown left from an earlier run carries over.
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), this.speed);
        this.ticksUntilNextPath = 0;
    }

    @Override
    public void m_8041_()
    {
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_()
    {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return;
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--this.ticksUntilNextPath <= 0)
        {
            this.ticksUntilNextPath = 10;
            this.mob.m_21573_().m_5624_(target, this.speed);
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        double reach = this.mob.m_20205_() * 2.0F * this.mob.m_20205_() * 2.0F + target.m_20205_();
        if (this.ticksUntilNextAttack == 0 && this.mob.m_20280_(target) <= reach)
        {
            this.ticksUntilNextAttack = 20;
            // The game also swings the mob's main hand here; this stub does not.
            this.mob.m_7327_(target);
        }
    }
}
