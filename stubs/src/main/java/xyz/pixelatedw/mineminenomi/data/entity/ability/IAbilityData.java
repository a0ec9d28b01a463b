// Stand-in for the devil-fruit host mod's IAbilityData, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** An entity's abilities: the unlocked cores, the equipped (usable) ones and the passives. */
public interface IAbilityData
{
    /** Unlocks the core and adds a fresh instance to the equipped or passive list. */
    void addUnlockedAbility(AbilityCore<?> core);

    void removeUnlockedAbility(AbilityCore<?> core);

    boolean hasUnlockedAbility(AbilityCore<?> core);

    List<IAbility> getEquippedAbilities();

    @Nullable
    <T extends IAbility> T getEquippedAbility(AbilityCore<T> core);

    List<IAbility> getPassiveAbilities();

    List<IAbility> getPassiveAbilities(Predicate<IAbility> filter);

    @Nullable
    <T extends IAbility> T getPassiveAbility(AbilityCore<T> core);

    boolean hasPassiveAbility(AbilityCore<?> core);
}
