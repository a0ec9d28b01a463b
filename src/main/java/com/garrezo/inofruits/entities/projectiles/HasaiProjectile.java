/*
 * The owner-based constructor chooses normal or amplified values for damage, life, collision size,
 * blast size, blast damage and block resistance. It also lets the projectile pass through entities
 * and blocks and registers onTickEvent. Each tick event scatters particles and, when blastInterval
 * allows, builds an AbilityExplosion at the projectile that spares the owner and records the
 * blocks it removes. throwDebris then spawns up to 24 of those blocks as falling blocks launched
 * away from the projectile.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

/**
 * Flies through entities and blocks, exploding at intervals along its path and
 * throwing the broken blocks outward as debris.
 */
public class HasaiProjectile extends NuProjectileEntity {

  private static final float DAMAGE = 13.0F;
  private static final float AMPLIFIED_DAMAGE = 28.0F;
  private static final int MAX_LIFE = 26;
  private static final int AMPLIFIED_MAX_LIFE = 44;
  private static final double COLLISION = 2.2D;
  private static final double AMPLIFIED_COLLISION = 3.2D;
  private static final float BLAST = 2.6F;
  private static final float AMPLIFIED_BLAST = 4.0F;
  private static final float BLAST_DAMAGE = 4.0F;
  private static final float AMPLIFIED_BLAST_DAMAGE = 6.0F;
  private static final float BLOCK_RESISTANCE = 2.4F;
  private static final float AMPLIFIED_BLOCK_RESISTANCE = 1.8F;
  private static final int MAX_THROWN_BLOCKS = 24;
  private static final double DEBRIS_PUSH = 1.6D;
  private static final double DEBRIS_LIFT = 1.1D;
  private static final float GRAVITY = 0.0F;

  /**
   * blastInterval gates only the explosion part of onTickEvent. Because it is an instance field,
   * each projectile keeps its own interval.
   */
  private final Interval blastInterval = new Interval(2);
  private final boolean amplified;

  public HasaiProjectile(EntityType<? extends HasaiProjectile> type, Level level) {
    // This constructor fixes amplified to false and registers no tick event, so nothing here
    // triggers blasts or debris.
    super(type, level);
    this.amplified = false;
  }

  /**
   * @param amplified {@code true} for the stronger, longer-lived variant.
   */
  public HasaiProjectile(Level level, LivingEntity owner, IAbility ability, boolean amplified) {
    super(InoProjectiles.HASAI.get(), level, owner, ability);

    this.amplified = amplified;
    this.setDamage(AkumaAbilityHelper.scaledDamage(amplified ? AMPLIFIED_DAMAGE : DAMAGE));
    this.setMaxLife(amplified ? AMPLIFIED_MAX_LIFE : MAX_LIFE);
    this.setGravity(GRAVITY);
    this.setPassThroughEntities();
    this.setPassThroughBlocks();
    this.setEntityCollisionSize(amplified ? AMPLIFIED_COLLISION : COLLISION);
    this.addTickEvent(100, this::onTickEvent);
  }

  private void onTickEvent() {
    if (!(this.m_9236_() instanceof ServerLevel level)) {
      return;
    }

    // Each of the 6 particles gets its own WyHelper.randomDouble() offset, times 1.4, on each
    // axis. The remaining arguments are 1 and zeros, so all the scatter comes from these offsets.
    for (int i = 0; i < 6; i++) {
      level.m_8767_(ParticleTypes.f_123759_, this.m_20185_() + WyHelper.randomDouble() * 1.4,
          this.m_20186_() + WyHelper.randomDouble() * 1.4, this.m_20189_() + WyHelper.randomDouble() * 1.4, 1,
          0.0D, 0.0D, 0.0D, 0.0D);
    }

    // Particles are drawn before this check, so they appear on every tick event even when no blast
    // fires.
    if (!this.blastInterval.canTick()) {
      return;
    }

    ExplosionComponent.createExplosion(this, component -> {
      AbilityExplosion explosion = component.createExplosion(this, this.getOwner(), this.m_20185_(), this.m_20186_(),
          this.m_20189_(), this.amplified ? AMPLIFIED_BLAST : BLAST);
      explosion.setStaticDamage(
          AkumaAbilityHelper.scaledDamage(this.amplified ? AMPLIFIED_BLAST_DAMAGE : BLAST_DAMAGE));
      explosion.setStaticBlockResistance(this.amplified ? AMPLIFIED_BLOCK_RESISTANCE : BLOCK_RESISTANCE);
      // All these settings are applied before m_46061_ runs. With addRemovedBlocksToList set, the
      // explosion records the blocks it removes, and throwDebris reads them afterwards through
      // getBlownStates.
      explosion.setProtectOwnerFromFalling(true);
      explosion.setExplosionSound(false);
      explosion.setSmokeParticles(null);
      explosion.setDamageOwner(false);
      explosion.addRemovedBlocksToList();
      explosion.m_46061_();

      // throwDebris runs inside the same callback right after m_46061_, so it sees only the blocks
      // this blast removed.
      this.throwDebris(explosion);
    });
  }

  private void throwDebris(AbilityExplosion explosion) {
    List<AbilityExplosion.RemovedBlock> blocks = explosion.getBlownStates();

    int count = 0;
    for (AbilityExplosion.RemovedBlock block : blocks) {
      // At most MAX_THROWN_BLOCKS (24) falling blocks spawn per blast; any further removed blocks
      // are not thrown.
      if (count >= MAX_THROWN_BLOCKS) {
        break;
      }
      // Each falling block is built from the removed block's recorded pos and state.
      FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(this.m_9236_(), block.pos(), block.state());
      fallingBlock.f_31943_ = false;
      fallingBlock.f_31942_ = 1;

      // The direction points from the projectile to the block. A block at the projectile's own
      // position has no usable direction, so it falls back to straight up instead of normalizing a
      // near-zero vector.
      Vec3 direction = fallingBlock.m_20182_().m_82546_(this.m_20182_());
      if (direction.m_82556_() < 1.0E-4) {
        direction = new Vec3(0, 1, 0);
      } else {
        direction = direction.m_82541_();
      }

      // Upward speed is DEBRIS_LIFT plus the direction's y times DEBRIS_PUSH. A block level with
      // the projectile rises at 1.1, one directly above at 1.1 + 1.6 = 2.7, and one directly below
      // gets 1.1 - 1.6 = -0.5.
      AbilityHelper.setDeltaMovement(fallingBlock, direction.f_82479_ * DEBRIS_PUSH,
          DEBRIS_LIFT + direction.f_82480_ * DEBRIS_PUSH, direction.f_82481_ * DEBRIS_PUSH);
      count++;
    }
  }
}
