// Stand-in for the devil-fruit host mod's SourceImmunityAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;

/** Passive that cancels attacks whose damage source its immunity covers. */
public class SourceImmunityAbility extends PassiveAbility
{
    /** No immunity at all. */
    public static final SourceImmunityInfo EMPTY = new SourceImmunityInfo();

    protected final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this);
    private final SourceImmunityInfo immunity;

    public SourceImmunityAbility(AbilityCore<?> core, SourceImmunityInfo immunity)
    {
        super(core);
        this.immunity = immunity;
        this.addComponents(this.damageTakenComponent);
        this.damageTakenComponent.addOnAttackEvent(this::immunityCheck);
    }

    private float immunityCheck(LivingEntity entity, IAbility ability, DamageSource source, float damage)
    {
        return !this.isAbilityDisabled() && this.immunity.isImmune(source) ? 0 : damage;
    }

    /** Damage sources an immunity covers: by damage type, or by any rule. */
    public static class SourceImmunityInfo
    {
        private final List<Predicate<DamageSource>> rules = new ArrayList<>();

        public SourceImmunityInfo addSourceRule(Predicate<DamageSource> rule)
        {
            this.rules.add(rule);
            return this;
        }

        @SafeVarargs
        public final SourceImmunityInfo addSourceImmunities(ResourceKey<DamageType>... types)
        {
            for (ResourceKey<DamageType> type : types)
            {
                this.rules.add(source -> source.m_276093_(type));
            }
            return this;
        }

        public boolean isImmune(DamageSource source)
        {
            return this.rules.stream().anyMatch(rule -> rule.test(source));
        }
    }
}
