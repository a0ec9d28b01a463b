// Stand-in for the devil-fruit host mod's FactionHurtByTargetGoal, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.entities.ai.goals;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets whoever last hurt the mob, if the filter accepts it. */
public class FactionHurtByTargetGoal extends Goal
{
    private final Mob mob;
    private final Predicate<Entity> filter;

    public FactionHurtByTargetGoal(Mob mob, Predicate<Entity> filter)
    {
        this.mob = mob;
        this.filter = filter;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_()
    {
        LivingEntity attacker = this.mob.m_21188_();
        return attacker != null && attacker.m_6084_() && attacker != this.mob.m_5448_() && this.filter.test(attacker);
    }

    @Override
    public boolean m_8045_()
    {
        return false;
    }

    @Override
    public void m_8056_()
    {
        this.mob.m_6710_(this.mob.m_21188_());
    }
}
