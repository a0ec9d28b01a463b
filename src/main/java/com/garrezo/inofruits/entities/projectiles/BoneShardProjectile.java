/*
 * Defines a short-lived bone shard projectile with a 12-tick life and 0.03 gravity. Its base
 * damage is 2, or 4 when the amplified flag is set, and then passes through AkumaAbilityHelper
 * scaling.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class BoneShardProjectile extends NuProjectileEntity {

  private static final float DAMAGE = 2.0F;
  private static final float AMPLIFIED_DAMAGE = 4.0F;
  private static final int MAX_LIFE = 12;
  private static final float GRAVITY = 0.03F;

  public BoneShardProjectile(EntityType<? extends BoneShardProjectile> type, Level level) {
    super(type, level);
  }

  public BoneShardProjectile(Level level, LivingEntity owner, Ability ability, boolean amplified) {
    super(InoProjectiles.BONE_SHARD.get(), level, owner, ability);

    // The flag picks the base value before scaling is applied, so amplified gives scaledDamage(4),
    // which equals twice scaledDamage(2) only if that scaling is linear.
    this.setDamage(AkumaAbilityHelper.scaledDamage(amplified ? AMPLIFIED_DAMAGE : DAMAGE));
    this.setMaxLife(MAX_LIFE);
    this.setGravity(GRAVITY);

  }

}
