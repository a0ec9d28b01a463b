// Stand-in for the devil-fruit host mod's AlwaysActiveAbilityWrapperGoal, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Makes a mob keep its ability in use: whenever the ability is ready it is used. */
public class AlwaysActiveAbilityWrapperGoal extends Goal
{
    private final Mob mob;
    private final IAbility ability;

    public AlwaysActiveAbilityWrapperGoal(Mob mob, IAbility ability)
    {
        this.mob = mob;
        this.ability = ability;
    }

    @Override
    public boolean m_8036_()
    {
        return this.ability.canUse(this.mob).isSuccess();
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
