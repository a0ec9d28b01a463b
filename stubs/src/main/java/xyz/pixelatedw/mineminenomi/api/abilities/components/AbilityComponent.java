// Stand-in for the devil-fruit host mod's AbilityComponent (a piece of behaviour attached to an ability), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public abstract class AbilityComponent
{
    private final IAbility ability;

    protected AbilityComponent(IAbility ability)
    {
        this.ability = ability;
    }

    public IAbility getAbility()
    {
        return this.ability;
    }

    /** Called every world tick while the owner holds the ability. */
    public void tick(LivingEntity entity)
    {
    }

    /** The host let go of the ability's key. */
    public void onKeyReleased(LivingEntity entity)
    {
    }

    /** True while this component keeps the ability running (continuous, charging...). */
    public boolean isInUse()
    {
        return false;
    }

    /** A short state for listings, or null when there is nothing to tell. */
    @Nullable
    public String describeState()
    {
        return null;
    }
}
