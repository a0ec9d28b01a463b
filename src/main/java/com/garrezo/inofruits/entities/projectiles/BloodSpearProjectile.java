/*
 * Defines a spear projectile with a 24-tick life and slight 0.01 gravity. After the superclass
 * handles an entity hit, m_5790_ calls ChiChiHelper bleed and splash on a living target, but only
 * when AkumaTargeting counts that target as an enemy of the owner.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.abilities.chichi.ChiChiHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class BloodSpearProjectile extends NuProjectileEntity {

  private static final int MAX_LIFE = 24;
  private static final float GRAVITY = 0.01F;

  public BloodSpearProjectile(EntityType<? extends BloodSpearProjectile> type, Level level) {
    super(type, level);
  }

  /**
   * Unlike the other projectiles here, the damage is stored as given, without scaledDamage, so
   * callers must pass the final value.
   */
  public BloodSpearProjectile(Level level, LivingEntity owner, Ability ability, float damage) {
    super(InoProjectiles.BLOOD_SPEAR.get(), level, owner, ability);

    this.setDamage(damage);
    this.setMaxLife(MAX_LIFE);
    this.setGravity(GRAVITY);

  }

  @Override
  public void m_5790_(EntityHitResult result) {
    super.m_5790_(result);

    // The bleed and splash helpers take a ServerLevel, so any other level stops here.
    if (!(this.m_9236_() instanceof ServerLevel level)) {
      return;
    }

    // Non-living hits and hits on the owner get no bleed, although the superclass hit handling
    // above has already run in either case.
    if (!(result.m_82443_() instanceof LivingEntity target) || target == this.getOwner()) {
      return;
    }

    if (AkumaTargeting.isEnemy(this.getOwner(), target)) {
      ChiChiHelper.bleed(target, 0);
      ChiChiHelper.splash(level, target, 12);
    }
  }
}
