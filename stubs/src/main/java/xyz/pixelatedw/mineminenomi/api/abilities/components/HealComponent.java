// Stand-in for the devil-fruit host mod's HealComponent, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HealComponent extends AbilityComponent
{
    public HealComponent(IAbility ability)
    {
        super(ability);
    }

    /** Heals the target through Minecraft's heal (which posts LivingHealEvent). */
    public void healTarget(LivingEntity entity, LivingEntity target, float amount)
    {
        target.m_5634_(amount);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float amount)
    {
        return (entity, ability) -> new AbilityStat.Builder(Component.m_237113_("Heal"), amount).build().getStatDescription();
    }
}
