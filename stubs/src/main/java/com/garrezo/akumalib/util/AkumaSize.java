// Replacement for akumalib's AkumaSize, written from the add-on's calls.
package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.morph.FormSizes;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The user's body size and what it does to abilities. Size is the Size attribute times the
 * declared size of the active form; each family grows with it by its own power.
 */
public final class AkumaSize
{
    public enum Family
    {
        /** Damage grows in step with the size. */
        DAMAGE(1.0D),
        /** Health grows in step with the size. */
        HEALTH(1.0D),
        /** Speeds and jumps grow with the square root of the size. */
        MOVEMENT(0.5D);

        private final double power;

        Family(double power)
        {
            this.power = power;
        }

        public float of(float size)
        {
            return (float) Math.pow(size, this.power);
        }
    }

    private AkumaSize()
    {
    }

    /** The whole body size, 1 for a normal body. */
    public static float size(@Nullable LivingEntity entity)
    {
        return entity == null ? 1.0F : SizeScale.outsideForm(entity) * FormSizes.of(entity);
    }

    /** The family's factor from the body alone, whatever ability is running. */
    public static float bodyFactor(LivingEntity entity, Family family)
    {
        return family.of(size(entity));
    }

    public static float factor(@Nullable LivingEntity entity, Family family)
    {
        return factor(entity, null, family);
    }

    /** The family's factor for an ability of this user; 1 while scaling is fixed. */
    public static float factor(@Nullable LivingEntity entity, @Nullable IAbility ability, Family family)
    {
        return AbilityContext.isFixed() ? 1.0F : family.of(size(entity));
    }

    /** A distance of the ability, grown in step with the user's size. */
    public static float reach(@Nullable LivingEntity entity, @Nullable IAbility ability, double base)
    {
        return (float) (base * (AbilityContext.isFixed() ? 1.0F : size(entity)));
    }

    /** Deals an already scaled hit as a burst from the user; true when it landed. */
    public static boolean hurt(LivingEntity user, @Nullable IAbility ability, LivingEntity target, DamageSource source, float damage)
    {
        target.f_19802_ = 0;
        return target.m_6469_(source, damage);
    }
}
