/*
 * The direct hit deals a scaled 3. Both hit handlers then call burst at a center point: the struck
 * entity's m_20182_ position or the middle of the struck block. burst collects living entities in
 * a cube around that point and keeps only those inside a sphere of the spawn-size radius. Each
 * kept entity takes Fuusen ability damage and is shoved outward. The 40-tick life and 0.008
 * gravity are set only by the owner-based constructor.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inofruits.abilities.gamugamu.FuusenAbility;
import com.garrezo.inofruits.abilities.gamugamu.GamuHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * On impact with an entity or a block it bursts, damaging every living entity
 * in range except the owner and pushing them away from the burst.
 */
public class GumBubbleProjectile extends NuProjectileEntity {

  private static final float DIRECT_DAMAGE = 3.0F; // bubble itself
  private static final float BURST_DAMAGE = 8.0F; // swirl splash
  private static final float BURST_RADIUS = 3.5F; // plus spawn-size growth
  private static final double KNOCKBACK = 0.9D;
  private static final int MAX_LIFE = 40;
  private static final float GRAVITY = 0.008F;

  public GumBubbleProjectile(EntityType<? extends GumBubbleProjectile> type, Level level) {
    super(type, level);
  }

  public GumBubbleProjectile(Level level, LivingEntity shooter, Ability ability) {
    super(InoProjectiles.GUM_BUBBLE.get(), level, shooter, ability);

    this.setDamage(AkumaAbilityHelper.scaledDamage(DIRECT_DAMAGE));
    this.setMaxLife(MAX_LIFE);
    this.setGravity(GRAVITY);
  }

  @Override
  public void m_5790_(EntityHitResult result) {
    super.m_5790_(result);
    if (this.m_9236_().m_5776_()) {
      return;
    }
    burst(result.m_82443_().m_20182_());
  }

  @Override
  public void m_8060_(BlockHitResult result) {
    super.m_8060_(result);
    if (this.m_9236_().m_5776_()) {
      return;
    }
    BlockPos pos = result.m_82425_();
    // Adding 0.5 to each coordinate centers the burst in the block, so block (10, 64, -3) bursts
    // at (10.5, 64.5, -2.5).
    burst(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5));
  }

  private void burst(Vec3 center) {
    if (!(this.m_9236_() instanceof ServerLevel level)) {
      return;
    }

    // The owner is read once and used both to exclude it from the burst and as the attacker in the
    // damage source. If getOwner returns null, no entity matches it and nobody is excluded.
    LivingEntity owner = this.getOwner();
    // Spawn-size factor grows both reach and splash damage of the burst
    double radius = AkumaSpawnSize.reach(this, BURST_RADIUS);
    // The cube only narrows the search; the squared-distance test below trims its corners. With
    // radius 3.5, an entity 3 blocks off on two axes has a squared distance of 18, which is more
    // than 12.25, so it is skipped.
    AABB area = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
        center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
    for (LivingEntity foe : level.m_45976_(LivingEntity.class, area)) {
      if (foe == owner || foe.m_20182_().m_82557_(center) > radius * radius) {
        continue;
      }
      // The scaled burst damage is multiplied by the DAMAGE spawn-size factor, so a factor of 1.5
      // yields 1.5 times scaledDamage(8).
      foe.m_6469_(ModDamageSources.getInstance().ability(this, owner, FuusenAbility.INSTANCE.get()),
          AkumaAbilityHelper.scaledDamage(BURST_DAMAGE)
              * AkumaSpawnSize.factor(this, AkumaSize.Family.DAMAGE));
      Vec3 outward = foe.m_20182_().m_82546_(center);
      // An entity at the center has no outward direction, so it is sent straight up by KNOCKBACK
      // instead of normalizing a near-zero vector.
      if (outward.m_82556_() < 1.0E-4) {
        foe.m_5997_(0, KNOCKBACK, 0);
      } else {
        Vec3 hurl = outward.m_82541_().m_82490_(KNOCKBACK);
        // The vertical part is made positive and raised by 0.3, so entities below the center are
        // still lifted. For example, an entity straight below gets a y of 0.9 + 0.3 = 1.2.
        foe.m_5997_(hurl.f_82479_, Math.abs(hurl.f_82480_) + 0.3D, hurl.f_82481_);
      }
      foe.f_19864_ = true;
    }
    // The particles and sound are produced once per burst at the center, even when no entity was
    // in range.
    level.m_8767_(GamuHelper.GUM, center.f_82479_, center.f_82480_, center.f_82481_, 40, 1.4000000000000001, 1.05,
        1.4000000000000001, 0.12D);
    level.m_5594_(null, BlockPos.m_274561_(center.f_82479_, center.f_82480_, center.f_82481_), SoundEvents.f_12388_,
        SoundSource.PLAYERS, 1.4F, 0.6F);
  }
}
