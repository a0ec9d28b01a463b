// Replacement for akumalib's SharedCooldowns, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Abilities that share one cooldown: when either starts its cooldown, the other starts the same
 * cooldown. The link is hooked on each user's ability instances when they use or tick.
 */
public final class SharedCooldowns
{
    private static final List<RegistryObject<? extends AbilityCore<?>>[]> LINKS = new ArrayList<>();
    private static final Set<IAbility> HOOKED = Collections.newSetFromMap(new WeakHashMap<>());
    private static boolean spreading;

    private SharedCooldowns()
    {
    }

    @SuppressWarnings("unchecked")
    public static void link(RegistryObject<? extends AbilityCore<?>> first, RegistryObject<? extends AbilityCore<?>> second)
    {
        LINKS.add(new RegistryObject[] { first, second });
    }

    private static void hook(LivingEntity entity)
    {
        if (LINKS.isEmpty())
        {
            return;
        }
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
        {
            return;
        }
        for (RegistryObject<? extends AbilityCore<?>>[] link : LINKS)
        {
            IAbility first = data.getEquippedAbility(link[0].get());
            IAbility second = data.getEquippedAbility(link[1].get());
            if (first instanceof Ability a && second instanceof Ability b)
            {
                hookOne(a, b);
                hookOne(b, a);
            }
        }
    }

    private static void hookOne(Ability from, Ability to)
    {
        if (!HOOKED.add(from))
        {
            return;
        }
        CooldownComponent source = from.getCooldownComponent();
        source.addStartEvent((entity, ability) ->
        {
            if (spreading)
            {
                return;
            }
            spreading = true;
            try
            {
                to.getCooldownComponent().startCooldown(entity, source.getCooldown());
            }
            finally
            {
                spreading = false;
            }
        });
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAbilityUse(AbilityUseEvent.Pre event)
    {
        hook(event.getEntity());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event)
    {
        hook(event.getEntity());
    }
}
