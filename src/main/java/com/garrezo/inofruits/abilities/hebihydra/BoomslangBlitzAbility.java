/*
 * A head-first dash built on MoveAbility. Constants fix its damage, speed, range, hold time and
 * cooldown, and the getters hand them out, with damage scaled the same way as in the tooltip. The
 * start and tick overrides call the superclass first, then add the pose, a launch sound, a
 * per-tick m_183634_ call and a trail of particles. onTargetHit pushes each struck target along
 * the user's look direction and spawns a burst of hit particles at the target.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

/**
 * Heavy Point dash: the user lunges forward head first, hitting everyone in the way and knocking them back.
 */
public class BoomslangBlitzAbility extends MoveAbility {

   /**
    * DAMAGE is stored raw. The tooltip and getDamage both pass it through scaledDamage so the
    * shown and returned values agree.
    */
   private static final float DAMAGE = 10.0f;
   /**
    * HOLD_TIME, SPEED and RANGE are reached only through their getters below.
    */
   private static final int HOLD_TIME = 5;
   private static final double SPEED = 1.1;
   private static final float RANGE = 1.6f;
   private static final float COOLDOWN = 200.0f;

   /**
    * The tooltip lists the cooldown and scaled damage, not range or speed.
    */
   public static final RegistryObject<AbilityCore<BoomslangBlitzAbility>> INSTANCE =
         InoRegistry.registerAbility("boomslang_blitz", "Boomslang Blitz", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                  new Pair[]{ImmutablePair.of(
                        "The user lunges forward with the heads first, hitting everyone in the way and knocking them back", null)});

            return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, BoomslangBlitzAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                  .setIcon(new ResourceLocation("inofruits", "textures/abilities/boomslang_blitz.png"))
                  .setSourceType(SourceType.PHYSICAL)
                  .setSourceHakiNature(SourceHakiNature.HARDENING)
                  .build("inofruits");
         });

   public BoomslangBlitzAbility(AbilityCore<BoomslangBlitzAbility> core) {
      super(core);

      // Only a can-use check is added, so HEAVY_POINT gates starting the dash; no continue-use
      // check is registered here.
      this.addCanUseCheck(HydraHelper.HEAVY_POINT);
      // Replaces the inherited hitResetInterval with an Interval of 25.
      this.hitResetInterval = new Interval(25);
   }

   @Override
   protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
      // The superclass start runs first, then the pose and the launch sound at the user's
      // position.
      super.startContinuityEvent(entity, ability);
      HydraHelper.pose(entity, 1, 8);
      entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_LUNGE.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
   }

   @Override
   protected void duringContinuity(LivingEntity entity, IAbility ability) {
      super.duringContinuity(entity, ability);

      // Called on every continuity tick, after the superclass update.
      entity.m_183634_();
      // Trail particles are spawned only on a ServerLevel: two per tick at m_20227_(0.3), spread
      // 0.3 sideways and 0.2 vertically, with zero speed.
      if (entity.m_9236_() instanceof ServerLevel level) {
         level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20227_(0.3),
               entity.m_20189_(), 2, 0.3, 0.2, 0.3, 0.0);
      }
   }

   public void onTargetHit(LivingEntity user, LivingEntity target, float damage, DamageSource source) {
      Vec3 look = user.m_20154_();
      // The push takes the look vector's x and z times 1.3 with a fixed 0.4 lift. A look of (1, 0,
      // 0) gives (1.3, 0.4, 0); a downward look shrinks the horizontal push while the lift stays.
      target.m_5997_(look.f_82479_ * 1.3, 0.4, look.f_82481_ * 1.3);
      target.f_19864_ = true;

      // Eight hit particles at the target's m_20227_(0.6), spawned only on a ServerLevel.
      if (user.m_9236_() instanceof ServerLevel level) {
         level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6),
               target.m_20189_(), 8, 0.3, 0.3, 0.3, 0.15);
      }
   }

   @Override
   public void appendDescription(Player player, AbilityTooltip tooltip) {
      AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.HYDRA_HEAVY);
      super.appendDescription(player, tooltip);
   }

   /**
    * Returns the raw constant. Among the getters, only getDamage applies scaling.
    */
   public float getDashCooldown() {
      return COOLDOWN;
   }

   public float getDamage() {
      return AkumaAbilityHelper.scaledDamage(DAMAGE);
   }

   public float getRange() {
      return RANGE;
   }

   public double getSpeed() {
      return SPEED;
   }

   public int getHoldTime() {
      return HOLD_TIME;
   }
}
