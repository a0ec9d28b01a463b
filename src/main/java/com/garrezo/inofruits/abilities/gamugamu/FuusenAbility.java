/*
 * Registers Fuusen as a devil-fruit ability that, on each use, fires one GumBubbleProjectile from
 * the user, plays a raise-arms animation and a sound, then starts the cooldown. The constructor
 * wires in a ProjectileComponent, whose factory is createProjectile, and an AnimationComponent,
 * and hooks onUseEvent as the use handler. Every activation therefore flows through onUseEvent
 * into those two components and the inherited cooldownComponent.
 */
package com.garrezo.inofruits.abilities.gamugamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.GumBubbleProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Fuusen – gum bubble: the user blows a slow, floating bubble of gum that
 * pops on whatever it touches.
 */
public class FuusenAbility extends Ability {

   /**
    * Speed and spread passed to ProjectileComponent.shoot. The bubble moves at half the Neba Dan
    * wad's speed (0.7 against 1.4) and spreads less.
    */
   private static final float PROJECTILE_SPEED = 0.7F;
   private static final float PROJECTILE_INACCURACY = 0.4F;
   /**
    * In this class the two damages and BURST_RADIUS are read only to build the advanced tooltip.
    * Each damage is passed through AkumaAbilityHelper.scaledDamage first.
    */
   private static final float DIRECT_DAMAGE = 3.0F;
   private static final float BURST_DAMAGE = 8.0F;
   private static final float BURST_RADIUS = 3.5F;
   /**
    * Cooldown in ticks, used by both the tooltip and startCooldown so the two cannot drift apart.
    */
   private static final float COOLDOWN = 220.0F;
   private static final int ANIMATION_TICKS = 10;

   /**
    * Registered under the id fuusen. The lambda first registers the description text under the
    * inofruits namespace, then builds the core with its tooltip lines, icon and damage-source
    * tags: blunt and indirect, slime element, special haki nature.
    */
   public static final RegistryObject<AbilityCore<FuusenAbility>> INSTANCE =
           InoRegistry.registerAbility("fuusen", "Fuusen", (id, name) -> {
              Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                      new Pair[]{ImmutablePair.of("The user blows a gum bubble that floats slowly and pops on whatever it touches.", null)});
              return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, FuusenAbility::new)
                      .addDescriptionLine(components)
                      .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                              CooldownComponent.getTooltip(COOLDOWN),
                              DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DIRECT_DAMAGE),
                                      AkumaAbilityHelper.scaledDamage(BURST_DAMAGE)),
                              RangeComponent.getTooltip(BURST_RADIUS, RangeComponent.RangeType.AOE))
                      .setIcon(new ResourceLocation("inofruits", "textures/abilities/fuusen.png"))
                      .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                      .setSourceElement(SourceElement.SLIME)
                      .setSourceHakiNature(SourceHakiNature.SPECIAL)
                      .build("inofruits");
           });

   private final ProjectileComponent projectileComponent;
   private final AnimationComponent animationComponent;

   public FuusenAbility(AbilityCore<FuusenAbility> core) {
      super(core);

      // Both components are created before addComponents runs; calling addComponents first would
      // register null fields.
      this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
      this.animationComponent = new AnimationComponent(this);

      this.addComponents(this.projectileComponent, this.animationComponent);
      this.addUseEvent(this::onUseEvent);
   }

   /**
    * Factory called by ProjectileComponent on every shot. It builds a new GumBubbleProjectile from
    * the user's m_9236_, the user and this ability, so each shot gets its own entity.
    */
   private NuProjectileEntity createProjectile(LivingEntity entity) {
      return new GumBubbleProjectile(entity.m_9236_(), entity, this);
   }

   /**
    * Runs on every use. It fires one projectile and starts a 10-tick RAISE_ARMS animation. It then
    * plays a sound at the user's position with pitch 1.2 and a null player argument, and finally
    * starts the 220-tick cooldown.
    */
   private void onUseEvent(LivingEntity entity, IAbility ability) {
      this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
      this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);

      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11774_, SoundSource.PLAYERS, 1.0F, 1.2F);
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
