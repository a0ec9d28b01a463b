// Stand-in for the devil-fruit host mod's RideableAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.abilities;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

/** Passive that lets others ride the user (the morph places the rider); subclasses add the form checks. */
public class RideableAbility extends PassiveAbility
{
    public RideableAbility(AbilityCore<?> core)
    {
        super(core);
    }
}
