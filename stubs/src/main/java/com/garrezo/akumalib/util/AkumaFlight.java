// Replacement for akumalib's AkumaFlight, written from the add-on's calls.
package com.garrezo.akumalib.util;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** Switches a form's flight passive on when the form starts and off when it ends. */
public final class AkumaFlight
{
    private AkumaFlight()
    {
    }

    public static void takeOff(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> flight)
    {
        TwoFormFlightAbility ability = find(entity, flight);
        if (ability != null)
        {
            ability.setFlying(entity, true);
        }
    }

    public static void land(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> flight)
    {
        TwoFormFlightAbility ability = find(entity, flight);
        if (ability != null)
        {
            ability.setFlying(entity, false);
        }
    }

    private static TwoFormFlightAbility find(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> flight)
    {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
        {
            return null;
        }
        IAbility ability = data.getPassiveAbility(flight.get());
        return ability instanceof TwoFormFlightAbility form ? form : null;
    }
}
