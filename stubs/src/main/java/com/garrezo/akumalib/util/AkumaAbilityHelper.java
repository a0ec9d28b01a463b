// Replacement for akumalib's AkumaAbilityHelper, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

public final class AkumaAbilityHelper
{
    private AkumaAbilityHelper()
    {
    }

    /**
     * Damage scaled by the size of the user whose ability is running (see {@link AbilityContext});
     * unchanged at normal size, when no user is known, or while scaling is fixed.
     */
    public static float scaledDamage(float damage)
    {
        LivingEntity user = AbilityContext.user();
        return user == null ? damage : damage * AkumaSize.factor(user, null, AkumaSize.Family.DAMAGE);
    }

    /**
     * A burst hit: lands even while the target is still invulnerable from an earlier hit.
     *
     * @return whether the damage was dealt
     */
    public static boolean hurtBurst(DealDamageComponent component, LivingEntity attacker, LivingEntity target, float damage)
    {
        target.f_19802_ = 0;
        return component.hurtTarget(attacker, target, damage);
    }

    /** A burst hit with a source the caller prepared (piercing, bypasses...). */
    public static boolean hurtBurst(DealDamageComponent component, LivingEntity attacker, LivingEntity target, float damage, DamageSource source)
    {
        target.f_19802_ = 0;
        return target.m_6469_(source, damage);
    }

    /** True on the ground; otherwise tells a player they must stand on the ground. */
    public static boolean ensureOnGroundOrNotify(LivingEntity entity)
    {
        if (entity.m_20096_())
        {
            return true;
        }
        if (entity instanceof Player player)
        {
            player.m_5661_(Component.m_237115_("ability.akumalib.message.on_ground"), true);
        }
        return false;
    }

    /** Tooltip line: how much the user's size multiplies the projectile's damage. */
    public static AbilityDescriptionLine.IDescriptionLine getProjectileTooltipsScaled()
    {
        return (entity, ability) -> Component.m_237110_("ability.akumalib.projectile_damage_scale",
                String.format(Locale.ENGLISH, "%.2f", AkumaSize.factor(entity, ability, AkumaSize.Family.DAMAGE)));
    }
}
