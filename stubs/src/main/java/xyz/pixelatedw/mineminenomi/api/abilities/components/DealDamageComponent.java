// Stand-in for the devil-fruit host mod's DealDamageComponent, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class DealDamageComponent extends AbilityComponent
{
    public DealDamageComponent(IAbility ability)
    {
        super(ability);
    }

    /** The ability's damage source, carrying its source types, element and haki nature. */
    public AbilityDamageSource getDamageSource(LivingEntity attacker)
    {
        return ModDamageSources.getInstance().ability(attacker, this.getAbility().getCore());
    }

    /** Hurts the target through Minecraft's hurt; true when the hit landed. */
    public boolean hurtTarget(LivingEntity attacker, LivingEntity target, float damage)
    {
        return this.hurtTarget(attacker, target, damage, this.getDamageSource(attacker));
    }

    /** Hurts the target with a source the caller prepared. */
    public boolean hurtTarget(LivingEntity attacker, LivingEntity target, float damage, DamageSource source)
    {
        return target.m_6469_(source, damage);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float damage)
    {
        return getTooltip(damage, damage);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max)
    {
        return (entity, ability) -> new AbilityStat.Builder(Component.m_237113_("Damage"), min, max).build().getStatDescription();
    }
}
