/*
 * On an entity hit, after the superclass handling and the m_5776_ check, a living target gets
 * MOVEMENT_BLOCKED for 20 ticks and the f_19597_ effect for 80 ticks. Then splat puts gum
 * particles and a sound at the entity's mid-height. On a block hit, splat runs at the block's
 * center instead. The owner-based constructor sets a scaled base damage of 2, a 26-tick life and
 * 0.05 gravity.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.abilities.gamugamu.GamuHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A wad of gum that roots and slows the living entity it hits.
 */
public class GumWadProjectile extends NuProjectileEntity {

  private static final float DAMAGE = 2.0F;
  private static final int ROOT_DURATION = 20; // ~1s movement lock
  private static final int SLOW_DURATION = 80;
  private static final int SLOW_AMPLIFIER = 1;
  private static final int MAX_LIFE = 26;
  private static final float GRAVITY = 0.05F;

  public GumWadProjectile(EntityType<? extends GumWadProjectile> type, Level level) {
    super(type, level);
  }

  public GumWadProjectile(Level level, LivingEntity shooter, Ability ability) {
    super(InoProjectiles.GUM_WAD.get(), level, shooter, ability);
    this.setDamage(AkumaAbilityHelper.scaledDamage(DAMAGE));
    this.setMaxLife(MAX_LIFE);
    this.setGravity(GRAVITY);
  }

  @Override
  public void m_5790_(EntityHitResult result) {
    super.m_5790_(result);
    if (this.m_9236_().m_5776_()) {
      return;
    }
    Entity entity = result.m_82443_();
    if (entity instanceof LivingEntity living) {
      // MOVEMENT_BLOCKED is given an inline amplifier of 1, while the second effect takes its
      // amplifier from SLOW_AMPLIFIER.
      living.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ROOT_DURATION, 1, false, true));
      living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_DURATION, SLOW_AMPLIFIER, false, true));
    }
    // Non-living entities still get the splat. Its y is raised by half of m_20206_, so an entity
    // at y 64 with an m_20206_ of 1.8 splats at y 64.9.
    splat(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_());
  }

  @Override
  public void m_8060_(BlockHitResult result) {
    super.m_8060_(result);
    if (this.m_9236_().m_5776_()) {
      return;
    }
    BlockPos pos = result.m_82425_();
    // Adding 0.5 to each coordinate centers the splat in the struck block.
    splat(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
  }

  /**
   * splat is shared by both hit handlers. The particles need a ServerLevel, but the sound goes
   * through m_9236_ whatever its type, at the BlockPos that m_274561_ builds from (x, y, z).
   */
  private void splat(double x, double y, double z) {
    if (this.m_9236_() instanceof ServerLevel level) {
      level.m_8767_(GamuHelper.GUM, x, y, z, 12, 0.25, 0.25, 0.25, 0.02D);
    }
    this.m_9236_().m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_12384_, SoundSource.PLAYERS, 1.0F,
        1.5F);
  }
}
