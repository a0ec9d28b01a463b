/*
 * Defines a force bolt projectile with a 25-tick life; gravity is left unset. Its damage is
 * MAX_DAMAGE times a multiplier supplied by the caller, then scaled by AkumaAbilityHelper. After
 * the superclass handles an entity hit, m_5790_ adds a particle puff and a sound.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class ForceBoltProjectile extends NuProjectileEntity {

  /** Damage at a multiplier of 1; the constructor scales it. */
  public static final float MAX_DAMAGE = 24.0F;

  private static final int MAX_LIFE = 25;

  public ForceBoltProjectile(EntityType<? extends ForceBoltProjectile> type, Level level) {
    super(type, level);
  }

  public ForceBoltProjectile(Level level, LivingEntity owner, Ability ability, float damageMultiplier) {
    super(InoProjectiles.FORCE_BOLT.get(), level, owner, ability);
    // The multiplier applies before scaling, so 0.5 gives scaledDamage(12). Nothing clamps the
    // multiplier, so values above 1 give more than MAX_DAMAGE.
    this.setDamage(AkumaAbilityHelper.scaledDamage(MAX_DAMAGE * damageMultiplier));
    this.setMaxLife(MAX_LIFE);
  }

  @Override
  public void m_5790_(EntityHitResult result) {
    super.m_5790_(result);
    if (this.m_9236_().m_5776_()) {
      return;
    }
    if (this.m_9236_() instanceof ServerLevel level) {
      // The 12 particles appear at the bolt's own position, not at the struck entity's.
      level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 12, 0.2, 0.2, 0.2, 0.08);
    }
    // The sound plays whether or not the ServerLevel branch above ran, at the block position of
    // the bolt.
    this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1, 0.7F);
  }
}
