/*
 * Pulls a target toward the user, and runs only on the server. The first living entity in sight
 * within RANGE is accepted only if it is a crewmate or already bleeding. Otherwise a player is
 * told so and a short cooldown starts, with nothing charged. Only after the blood cost is paid
 * does it play the animation, set the pull, lay the particle rope, play the sound and start the
 * 100-tick cooldown.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Pulls the first entity in sight to the user: a bleeding enemy, or a crewmate.
 *
 * <p>The pull is a velocity set directly on the target; there is no projectile.
 */
public class BloodTetherAbility extends Ability {

  private static final float RANGE = 16F;
  private static final float COST = 1F;

  // how hard the rope pulls per block of distance, and the ceiling on it
  private static final double PULL_PER_BLOCK = 0.3D;
  /**
   * The strength grows by PULL_PER_BLOCK per block and reaches this cap at about 7.3 blocks (2.2 /
   * 0.3), so every target farther away gets the same pull.
   */
  private static final double MAX_PULL = 2.2D;
  // upward push added to every pull
  private static final double LIFT = 0.35D;

  private static final int ANIMATION_TICKS = 10;

  public static final RegistryObject<AbilityCore<BloodTetherAbility>> INSTANCE =
      InoRegistry.registerAbility(
          "blood_tether",
          "Blood Tether",
          (abilityId, registryName) ->
              new AbilityCore.Builder<BloodTetherAbility>(
                      abilityId, registryName, AbilityCategory.DEVIL_FRUITS, BloodTetherAbility::new)
                  .addDescriptionLine(
                      AbilityHelper.registerDescriptionText(
                          "inofruits",
                          abilityId,
                          ImmutablePair.of(
                              "Pulls a bleeding enemy to the user by its own blood, or drags a crewmate out of danger. Costs blood.",
                              null)))
                  .addAdvancedDescriptionLine(
                      AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(100F))
                  .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_tether.png"))
                  .build("inofruits"));

  private final AnimationComponent animationComponent = new AnimationComponent(this);

  public BloodTetherAbility(AbilityCore<BloodTetherAbility> core) {
    super(core);
    this.addComponents(this.animationComponent);
    this.addUseEvent(this::onUseEvent);
  }

  private void onUseEvent(LivingEntity entity, IAbility iAbility) {
    // The client leaves here without starting a cooldown, so targeting, payment and the pull all
    // happen on the server.
    if (!(entity.m_9236_() instanceof ServerLevel level)) {
      return;
    }
    LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE);
    // The crew check runs only when a target was found, so sameCrew never sees null.
    boolean crew = target != null && ChiChiHelper.sameCrew(entity, target);

    // a grab needs something to hold: a hostile already bleeding, or a crewmate
    if (target == null || !(crew || ChiChiHelper.isBleeding(target))) {
      if (entity instanceof Player player) {
        player.m_5661_(Component.m_237115_("ability.inofruits.blood_tether.no_blood"), true);
      }
      this.cooldownComponent.startCooldown(entity, ANIMATION_TICKS);
      return;
    }
    // This comes after the target test, so a missing or invalid target never costs blood.
    if (!ChiChiHelper.pay(entity, COST)) {
      this.cooldownComponent.startCooldown(entity, ANIMATION_TICKS);
      return;
    }
    this.animationComponent.start(entity, InoAnimations.CLENCH_PULL, ANIMATION_TICKS);

    // This points from the target to the user.
    Vec3 toUser = entity.m_20182_().m_82546_(target.m_20182_());
    double distance = toUser.m_82553_();
    Vec3 direction = toUser.m_82541_();
    // A target 5 blocks away is pulled at 1.5, while one 10 blocks away would get 3.0 and is held
    // to 2.2.
    double strength = Math.min(MAX_PULL, distance * PULL_PER_BLOCK);
    // Only an upward direction adds to LIFT, so a target above the user is still lifted rather
    // than driven down. With the user 3 blocks up and 4 across, the distance is 5, direction y is
    // 0.6 and strength is 1.5, giving a vertical speed of 0.35 + 0.9 = 1.25.
    target.m_20334_(
        direction.f_82479_ * strength,
        LIFT + Math.max(0D, direction.f_82480_) * strength,
        direction.f_82481_ * strength);
    // mark the target so the new motion is synced
    target.f_19864_ = true;

    // the rope itself: blood laid in a line between the two
    ChiChiHelper.trail(
        level,
        target.m_20182_().m_82520_(0D, target.m_20206_() * 0.5D, 0D),
        entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.5D, 0D),
        12);
    level.m_5594_(
        null, target.m_20183_(), SoundEvents.f_11939_, SoundSource.PLAYERS, 1.2F, 0.6F);
    // This matches the 100 in the cooldown tooltip, so change both together.
    this.cooldownComponent.startCooldown(entity, 100F);
  }
}
