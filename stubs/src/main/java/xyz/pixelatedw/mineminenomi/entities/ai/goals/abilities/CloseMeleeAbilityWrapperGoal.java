// Stand-in for the devil-fruit host mod's CloseMeleeAbilityWrapperGoal, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Makes a mob use its ability on a target standing next to it. */
public class CloseMeleeAbilityWrapperGoal extends Goal
{
    private final Mob mob;
    private final IAbility ability;

    public CloseMeleeAbilityWrapperGoal(Mob mob, IAbility ability)
    {
        this.mob = mob;
        this.ability = ability;
    }

    @Override
    public boolean m_8036_()
    {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_20280_(target) < 9.0D && this.ability.canUse(this.mob).isSuccess();
    }

    @Override
    public boolean m_8045_()
    {
        return false;
    }

    @Override
    public void m_8056_()
    {
        this.ability.use(this.mob);
    }
}
