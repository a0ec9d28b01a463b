// Stand-in for the devil-fruit host mod's ModAbilityPools, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool;

public class ModAbilityPools
{
    /** Guard abilities: only one can be in use at a time. */
    public static final AbilityPool GUARD_ABILITY = new AbilityPool("guard_ability");
}
