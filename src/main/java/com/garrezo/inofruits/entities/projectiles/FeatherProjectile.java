/*
 * Defines a feather projectile with a scaled base damage of 6, a 14-tick life and zero gravity.
 * Only the owner-based constructor sets these values, and no hit handling is overridden.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class FeatherProjectile extends NuProjectileEntity {

  private static final float DAMAGE = 6.0F;
  private static final int MAX_LIFE = 14;
  private static final float GRAVITY = 0.0F;

  public FeatherProjectile(EntityType<? extends FeatherProjectile> type, Level level) {
    super(type, level);
  }

  public FeatherProjectile(Level level, LivingEntity owner, Ability ability) {
    super(InoProjectiles.FEATHER.get(), level, owner, ability);

    this.setDamage(AkumaAbilityHelper.scaledDamage(DAMAGE));
    this.setMaxLife(MAX_LIFE);
    this.setGravity(GRAVITY);

  }

}
