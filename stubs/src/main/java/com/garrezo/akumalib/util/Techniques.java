// Replacement for akumalib's Techniques, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public final class Techniques
{
    private Techniques()
    {
    }

    /** Whether the entity's ability of this core is running right now. */
    public static boolean isRunning(LivingEntity entity, AbilityCore<?> core)
    {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
        {
            return false;
        }
        IAbility ability = data.getEquippedAbility(core);
        return ability instanceof Ability running && running.isContinuous();
    }
}
