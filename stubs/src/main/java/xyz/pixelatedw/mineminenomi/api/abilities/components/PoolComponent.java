// Stand-in for the devil-fruit host mod's PoolComponent (abilities of a pool cannot run together), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** While this ability runs it holds its pools for the entity; another running member of a pool blocks its use. */
public class PoolComponent extends AbilityComponent
{
    private final List<AbilityPool> pools;

    public PoolComponent(IAbility ability, AbilityPool... pools)
    {
        super(ability);
        this.pools = List.of(pools);
        if (ability instanceof Ability owner)
        {
            owner.addCanUseCheck(this::checkPools);
        }
    }

    private Result checkPools(LivingEntity entity, IAbility ability)
    {
        for (AbilityPool pool : this.pools)
        {
            IAbility other = pool.getInUse().get(entity);
            if (other != null && other != ability && other instanceof Ability running && running.isInUse())
            {
                return Result.fail(Component.m_237113_("").m_7220_(ability.getDisplayName()).m_130946_(" cannot be used while ")
                        .m_7220_(other.getDisplayName()).m_130946_(" is active"));
            }
        }
        return Result.success();
    }

    @Override
    public void tick(LivingEntity entity)
    {
        boolean running = this.getAbility() instanceof Ability ability && ability.isInUse();
        for (AbilityPool pool : this.pools)
        {
            if (running)
            {
                pool.getInUse().put(entity, this.getAbility());
            }
            else
            {
                pool.getInUse().remove(entity, this.getAbility());
            }
        }
    }
}
