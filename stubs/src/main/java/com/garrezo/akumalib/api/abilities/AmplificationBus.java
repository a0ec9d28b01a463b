// Replacement for akumalib's AmplificationBus, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** Tells the entity's amplifiable abilities of the given cores that they are (or are no longer) amplified. */
public final class AmplificationBus
{
    private AmplificationBus()
    {
    }

    @SafeVarargs
    public static void push(LivingEntity entity, boolean amplified, RegistryObject<? extends AbilityCore<?>>... cores)
    {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
        {
            return;
        }
        for (RegistryObject<? extends AbilityCore<?>> core : cores)
        {
            IAbility ability = data.getEquippedAbility(core.get());
            if (ability == null)
            {
                ability = data.getPassiveAbility(core.get());
            }
            if (ability instanceof IAmplifiableAbility amplifiable)
            {
                amplifiable.setAmplified(entity, amplified);
            }
        }
    }
}
