// Replacement for akumalib's AkumaReactions, written from the add-on's calls.
package com.garrezo.akumalib.api.effects;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;

/**
 * Element reactions on hurt bodies. Registered reactions change the damage while their condition
 * holds (a fire hit on a cotton body, say). Built in: a fire hit dries a soaked body. Abilities
 * spared for an element never set off that element's reactions.
 */
public final class AkumaReactions
{
    @FunctionalInterface
    public interface Reaction
    {
        float react(LivingEntity entity, DamageSource source, float damage);
    }

    private record Rule(Predicate<DamageSource> source, Predicate<LivingEntity> holds, Reaction reaction)
    {
    }

    private static final List<Rule> RULES = new ArrayList<>();
    private static final Map<SourceElement, Set<RegistryObject<? extends AbilityCore<?>>>> SPARED = new EnumMap<>(SourceElement.class);

    private AkumaReactions()
    {
    }

    /** While the body passes holds, hits whose source passes the test have their damage changed by the reaction. */
    public static void on(Predicate<DamageSource> source, Predicate<LivingEntity> holds, Reaction reaction)
    {
        RULES.add(new Rule(source, holds, reaction));
    }

    /** Hits of this ability set off none of this element's reactions. */
    public static void spare(SourceElement element, RegistryObject<? extends AbilityCore<?>> ability)
    {
        SPARED.computeIfAbsent(element, e -> new HashSet<>()).add(ability);
    }

    private static boolean isSpared(SourceElement element, DamageSource source)
    {
        if (!(source instanceof AbilityDamageSource ability) || ability.getAbilityCore() == null)
        {
            return false;
        }
        for (RegistryObject<? extends AbilityCore<?>> spared : SPARED.getOrDefault(element, Set.of()))
        {
            if (spared.get() == ability.getAbilityCore())
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isFire(DamageSource source)
    {
        return source.m_269533_(DamageTypeTags.f_268745_)
                || source instanceof AbilityDamageSource ability && ability.hasElement(SourceElement.FIRE);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event)
    {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();
        boolean fireSpared = isFire(source) && isSpared(SourceElement.FIRE, source);
        float damage = event.getAmount();
        for (Rule rule : RULES)
        {
            if (!fireSpared && rule.source().test(source) && rule.holds().test(entity))
            {
                damage = rule.reaction().react(entity, source, damage);
            }
        }
        event.setAmount(damage);

        if (isFire(source) && !fireSpared)
        {
            for (MobEffectInstance effect : List.copyOf(entity.m_21220_()))
            {
                if (AkumaEffectGroups.isIn(effect.m_19544_(), AkumaStates.SOAKED))
                {
                    entity.m_21195_(effect.m_19544_());
                }
            }
        }
    }
}
