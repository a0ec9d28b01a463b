/*
 * Defines a cotton bale projectile. The constructor sets a scaled base damage of 4, a 45-tick
 * life, 0.06 gravity and an entity collision size of 1.1, and it registers a tick event that draws
 * cotton through WataHelper. When the bale hits a living entity, after the superclass handling,
 * the entity is nudged, covered in a larger cotton burst, and a sound plays at its position.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.inofruits.abilities.watawata.WataHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class CottonBaleProjectile extends NuProjectileEntity {

  private static final float DAMAGE = 4.0F;
  private static final double PUSH = 1.4D;
  private static final double LIFT = 0.45D;
  private static final int MAX_LIFE = 45;
  private static final float GRAVITY = 0.06F;
  private static final double COLLISION = 1.1D;

  public CottonBaleProjectile(EntityType<? extends CottonBaleProjectile> type, Level level) {
    super(type, level);
  }

  public CottonBaleProjectile(Level level, LivingEntity owner, Ability ability) {
    super(InoProjectiles.COTTON_BALE.get(), level, owner, ability);

    this.setDamage(AkumaAbilityHelper.scaledDamage(DAMAGE));
    this.setMaxLife(MAX_LIFE);
    this.setGravity(GRAVITY);
    this.setEntityCollisionSize(COLLISION);
    // The tick event is registered only by this constructor, so a bale built with the
    // type-and-level constructor leaves no cotton trail from this hook.
    this.addTickEvent(100, this::onTickEvent);
  }

  /**
   * The trail is drawn only in a ServerLevel, at the bale's own m_20182_ position, with arguments
   * 0.55 and 4.
   */
  private void onTickEvent() {
    if (this.m_9236_() instanceof ServerLevel level) {
      WataHelper.drawCotton(level, this.m_20182_(), 0.55D, 4);
    }
  }

  @Override
  public void m_5790_(EntityHitResult result) {
    super.m_5790_(result);

    if (this.m_9236_().m_5776_()) {
      return;
    }

    // Non-living hits get no nudge, cotton or sound, only the superclass hit handling.
    if (result.m_82443_() instanceof LivingEntity living) {
      // The bale's m_20184_ vector is passed with PUSH 1.4 and LIFT 0.45.
      AkumaMotion.nudgeAlong(living, this.m_20184_(), PUSH, LIFT);
      if (this.m_9236_() instanceof ServerLevel level) {
        // The burst is raised 0.9 above the target's m_20182_ position and drawn with arguments
        // 1.3 and 20, both larger than the trail's 0.55 and 4.
        WataHelper.drawCotton(level, living.m_20182_().m_82520_(0, 0.9D, 0), 1.3D, 20);
      }
      this.m_9236_().m_5594_(null, living.m_20183_(), SoundEvents.f_12640_, SoundSource.PLAYERS, 1.3F, 0.6F);
    }
  }
}
