/*
 * Defines a bone thrown as a BoomerangProjectile. The owner-based constructor sets a scaled base
 * damage of 6, or 10 when amplified, and an outbound time of 20 ticks. BoomerangProjectile handles
 * flight and return.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.api.entities.projectiles.BoomerangProjectile;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public class BoneThrowProjectile extends BoomerangProjectile {

  private static final float DAMAGE = 6.0F;
  private static final float AMPLIFIED_DAMAGE = 10.0F;
  private static final int OUTBOUND_TICKS = 20;

  public BoneThrowProjectile(EntityType<? extends BoneThrowProjectile> type, Level level) {
    super(type, level);
  }

  /**
   * @param amplified {@code true} for the higher damage variant.
   */
  public BoneThrowProjectile(Level level, LivingEntity owner, Ability ability, boolean amplified) {
    super(InoProjectiles.BONE_THROW.get(), level, owner, ability);

    this.setDamage(AkumaAbilityHelper.scaledDamage(amplified ? AMPLIFIED_DAMAGE : DAMAGE));
    // Only the outbound ticks are set here, not the max life or gravity that the other projectiles
    // set.
    this.setOutboundTicks(OUTBOUND_TICKS);
  }
}
