/*
 * Defines a blade projectile. The owner-based constructor sets a scaled base damage of 16, a
 * 20-tick life and zero gravity. The type-and-level constructor sets none of these.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class AirBladeProjectile extends NuProjectileEntity {

  private static final float DAMAGE = 16.0F;
  private static final int MAX_LIFE = 20;
  private static final float GRAVITY = 0.0F;

  public AirBladeProjectile(EntityType<? extends AirBladeProjectile> type, Level level) {
    super(type, level);
  }

  public AirBladeProjectile(Level level, LivingEntity owner, Ability ability) {
    super(InoProjectiles.AIR_BLADE.get(), level, owner, ability);

    // The 16 is the input to AkumaAbilityHelper.scaledDamage, so the stored damage is whatever
    // that scaling returns.
    this.setDamage(AkumaAbilityHelper.scaledDamage(DAMAGE));
    this.setMaxLife(MAX_LIFE);
    this.setGravity(GRAVITY);

  }

}
