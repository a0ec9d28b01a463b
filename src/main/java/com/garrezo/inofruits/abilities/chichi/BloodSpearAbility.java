/*
 * Throws a blood spear on use. The blood cost is charged first through ChiChiHelper.pay. Only a
 * paid use plays the throw animation, fires the spear, plays its sound and starts the 60-tick
 * cooldown. A failed payment charges nothing and starts a cooldown only as long as the animation.
 * createProjectile works out the spear's damage from the thrower's max HP.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.inofruits.entities.projectiles.BloodSpearProjectile;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Throws a spear of hardened blood that makes the target bleed. Paid for in blood.
 */
public class BloodSpearAbility extends Ability {

  // hit scales with max HP
  private static final float FIXED = 6F;
  /**
   * Percent of the thrower's size-adjusted max HP added to FIXED: with 20 max HP and both size
   * factors at 1, the hit is 6 + 20 * 3 / 100 = 6.6 before scaledDamage.
   */
  private static final float PERCENT = 3.0F;
  /**
   * pay draws this from the reserve first and takes the rest from health as that percent of max
   * HP, at least 1. With 0.5 in reserve and 20 max HP, the 1.5 still owed comes to 0.3 and is
   * raised to 1 HP.
   */
  private static final float COST = 2F;
  private static final float SPEED = 2.4F;
  private static final int ANIMATION_TICKS = 10;

  /**
   * The 60 in the cooldown tooltip mirrors the cooldown started at the end of onUseEvent, so
   * change both together.
   */
  public static final RegistryObject<AbilityCore<BloodSpearAbility>> INSTANCE =
      InoRegistry.registerAbility(
          "blood_spear",
          "Blood Spear",
          (abilityId, registryName) ->
              new AbilityCore.Builder<BloodSpearAbility>(
                      abilityId, registryName, AbilityCategory.DEVIL_FRUITS, BloodSpearAbility::new)
                  .addDescriptionLine(
                      AbilityHelper.registerDescriptionText(
                          "inofruits",
                          abilityId,
                          ImmutablePair.of(
                              "Throws a spear of the user's hardened blood that makes the target bleed. Costs blood.",
                              null)))
                  .addAdvancedDescriptionLine(
                      AbilityDescriptionLine.NEW_LINE,
                      CooldownComponent.getTooltip(60F),
                      ChiChiHelper.damageTooltip(FIXED, PERCENT))
                  .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_spear.png"))
                  .setSourceType(SourceType.PROJECTILE, SourceType.SLASH)
                  .setSourceHakiNature(SourceHakiNature.IMBUING)
                  .build("inofruits"));

  private final AnimationComponent animationComponent = new AnimationComponent(this);
  private final ProjectileComponent projectileComponent =
      new ProjectileComponent(this, this::createProjectile);

  public BloodSpearAbility(AbilityCore<BloodSpearAbility> core) {
    super(core);
    this.addComponents(this.projectileComponent, this.animationComponent);
    this.addUseEvent(this::onUseEvent);
  }

  private NuProjectileEntity createProjectile(LivingEntity entity) {
    // Passing this ability lets the size damage factor divide the percent part of the damage.
    return new BloodSpearProjectile(
        entity.m_9236_(), entity, this, ChiChiHelper.scaledDamage(entity, this, FIXED, PERCENT));
  }

  private void onUseEvent(LivingEntity entity, IAbility iAbility) {
    // On failure, pay has already told a player they are too weak and charged nothing, so all that
    // is left here is a short cooldown.
    if (!ChiChiHelper.pay(entity, COST)) {
      this.cooldownComponent.startCooldown(entity, ANIMATION_TICKS);
      return;
    }
    this.animationComponent.start(entity, ModAnimations.THROW_SPEAR, ANIMATION_TICKS);
    this.projectileComponent.shoot(entity, SPEED, 0F);
    entity.m_9236_()
        .m_5594_(
            null,
            entity.m_20183_(),
            InoSounds.BLOOD_SPEAR.get(),
            SoundSource.PLAYERS,
            1.2F,
            0.9F);
    // Started last, so only a paid throw earns the full cooldown.
    this.cooldownComponent.startCooldown(entity, 60F);
  }
}
