/*
 * Registers Neba Dan as a devil-fruit ability that, on each use, spits one GumWadProjectile from
 * the user, plays a sound and starts a short cooldown. The constructor wires a ProjectileComponent
 * built on createProjectile, and every use goes through onUseEvent. There is no animation
 * component, so a use plays no animation.
 */
package com.garrezo.inofruits.abilities.gamugamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.GumWadProjectile;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Neba Dan – sticky gum wad: spits a ball of gum at the target.
 */
public class NebaDanAbility extends Ability {

   /**
    * The wad flies at 1.4 with an inaccuracy of 1.0: twice Fuusen's speed, and a wider spread.
    */
   private static final float PROJECTILE_SPEED = 1.4F;
   private static final float PROJECTILE_INACCURACY = 1.0F;
   /**
    * DAMAGE is read here only for the tooltip, after AkumaAbilityHelper.scaledDamage. The 40-tick
    * cooldown is the shortest among these gum abilities, against 160 to 240 for the others.
    */
   private static final float DAMAGE = 2.0F;
   private static final float COOLDOWN = 40.0F;

   /**
    * Registered under the id neba_dan. Its source types are projectile and blunt, with slime
    * element and imbuing haki nature, where Fuusen uses special.
    */
   public static final RegistryObject<AbilityCore<NebaDanAbility>> INSTANCE =
           InoRegistry.registerAbility("neba_dan", "Neba Dan", (id, name) -> {
              Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                      new Pair[]{ImmutablePair.of("Spits a ball of gum that sticks the target in place for a second", null)});
              return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, NebaDanAbility::new)
                      .addDescriptionLine(components)
                      .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                              CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                      .setIcon(new ResourceLocation("inofruits", "textures/abilities/neba_dan.png"))
                      .setSourceType(SourceType.PROJECTILE, SourceType.BLUNT)
                      .setSourceElement(SourceElement.SLIME)
                      .setSourceHakiNature(SourceHakiNature.IMBUING)
                      .build("inofruits");
           });

   private final ProjectileComponent projectileComponent;

   public NebaDanAbility(AbilityCore<NebaDanAbility> core) {
      super(core);

      this.projectileComponent = new ProjectileComponent(this, this::createProjectile);

      this.addComponents(this.projectileComponent);
      this.addUseEvent(this::onUseEvent);
   }

   /**
    * Factory called by ProjectileComponent on every shot. It builds a new GumWadProjectile from
    * the user's m_9236_, the user and this ability.
    */
   private NuProjectileEntity createProjectile(LivingEntity entity) {
      return new GumWadProjectile(entity.m_9236_(), entity, this);
   }

   /**
    * Fires the shot and plays a sound at the user's position with pitch 1.4 and a null player
    * argument. It then starts the 40-tick cooldown on the inherited cooldownComponent, so the next
    * use has to wait it out.
    */
   private void onUseEvent(LivingEntity entity, IAbility ability) {
      this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);

      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 1.0F, 1.4F);
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
