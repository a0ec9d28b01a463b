/*
 * Lets an airborne user float down. A can-use check refuses use while m_20096_ is true, and a use
 * triggers a ContinuousComponent for up to DURATION ticks. Each tick of that hold damps downward
 * motion, zeroes f_19789_, keeps the balloon animation looping and emits gum particles. The hold
 * stops itself on the first tick m_20096_ is true again. onEnd then stops the animation, plays a
 * sound and starts the cooldown.
 */
package com.garrezo.inofruits.abilities.gamugamu;

import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Kikyu – gum balloon: while airborne the user puffs a balloon of gum
 * and floats down gently. While held, falling is slowed and fall damage
 * is prevented. Ends on landing.
 */
public class KikyuAbility extends Ability {

   /** Factor applied to the downward speed every tick while held. */
   private static final double FALL_DAMPING = 0.5;

   /**
    * All values are in ticks. The hold lasts up to 200 and the cooldown 160; particles appear
    * every 10 ticks, and the 20-tick animation restarts every 20.
    */
   private static final float DURATION = 200.0F;
   private static final float COOLDOWN = 160.0F;
   private static final int PUFF_INTERVAL = 10;
   private static final int ANIMATION_TIME = 20;

   public static final RegistryObject<AbilityCore<KikyuAbility>> INSTANCE =
           InoRegistry.registerAbility("kikyu", "Kikyu", (id, name) -> {
              Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                      new Pair[]{ImmutablePair.of("The user blows a gum balloon in the air and floats down safely from any height", null)});
              return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, KikyuAbility::new)
                      .addDescriptionLine(components)
                      .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                              ContinuousComponent.getTooltip(DURATION), CooldownComponent.getTooltip(COOLDOWN))
                      .setIcon(new ResourceLocation("inofruits", "textures/abilities/kikyu.png"))
                      .build("inofruits");
           });

   private final AnimationComponent animationComponent;
   private final ContinuousComponent continuousComponent;

   public KikyuAbility(AbilityCore<KikyuAbility> core) {
      super(core);

      this.animationComponent = new AnimationComponent(this);
      this.continuousComponent = new ContinuousComponent(this)
              .addStartEvent(this::onStart).addTickEvent(this::onFloatTick).addEndEvent(this::onEnd);

      this.addComponents(this.animationComponent, this.continuousComponent);
      // This check runs before onUseEvent. A failing Result carries the kikyu.requires_air
      // translation key as its message.
      this.addCanUseCheck(KikyuAbility::onlyInTheAir);
      this.addUseEvent(this::onUseEvent);
   }

   private static Result onlyInTheAir(LivingEntity entity, IAbility ability) {
      if (entity.m_20096_()) {
         return Result.fail(Component.m_237115_("ability.inofruits.kikyu.requires_air"));
      }
      return Result.success();
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      this.continuousComponent.triggerContinuity(entity, DURATION);
   }

   private void onStart(LivingEntity entity, IAbility ability) {
      this.animationComponent.start(entity, InoAnimations.BALLOON_HANG, ANIMATION_TIME);
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.0F, 1.4F);
   }

   private void onFloatTick(LivingEntity entity, IAbility ability) {
      // Touching down ends the hold at once rather than waiting out DURATION. The return skips the
      // slowing on that final tick.
      if (entity.m_20096_()) {
         this.continuousComponent.stopContinuity(entity);
         return;
      }

      // Reset on every tick of the hold, so f_19789_ cannot build up during the float.
      entity.f_19789_ = 0.0F;
      Vec3 movement = entity.m_20184_();
      // Only downward speed is damped; upward motion is left alone. For example, a vertical speed
      // of −0.8 becomes −0.4 on that tick, with the horizontal parts unchanged.
      if (movement.f_82480_ < 0.0) {
         AbilityHelper.setDeltaMovement(entity, movement.f_82479_, movement.f_82480_ * FALL_DAMPING, movement.f_82481_);
      }

      // Restarting the 20-tick animation every 20 ticks of f_19797_ keeps it looping for the whole
      // hold. Its phase follows the entity's counter, not the start of the hold.
      if (entity.f_19797_ % ANIMATION_TIME == 0) {
         this.animationComponent.start(entity, InoAnimations.BALLOON_HANG, ANIMATION_TIME);
      }

      // Particles are emitted only on a ServerLevel: two every tenth tick, 0.6 above m_20186_ plus
      // m_20206_.
      if (entity.f_19797_ % PUFF_INTERVAL == 0 && entity.m_9236_() instanceof ServerLevel serverLevel) {
         serverLevel.m_8767_(GamuHelper.GUM,
                 entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.6, entity.m_20189_(),
                 2, 0.18, 0.1, 0.18, 0.0);
      }
   }

   /**
    * Stops the looping animation, plays a closing sound and starts the 160-tick cooldown. The
    * cooldown is counted from the end of the hold, not from the use.
    */
   private void onEnd(LivingEntity entity, IAbility ability) {
      this.animationComponent.stop(entity);
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 1.0F, 0.8F);
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
