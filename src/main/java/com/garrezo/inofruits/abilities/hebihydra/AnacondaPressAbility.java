/*
 * The press runs in three stages. A use press starts a charge, the charge end launches the user on
 * a computed arc, and the flight end triggers the area slam and the cooldown. The fields leaping
 * and airborne carry state between these callbacks. leaping is cleared at charge start and set
 * only after a launch, so a flight end slams only after a real leap. Launch velocity comes from
 * two helpers: leapSpeed sizes the horizontal speed for the distance, and leapLift searches for a
 * vertical speed whose arc matches the planned air time. The f_46443_ guards keep motion, effects,
 * damage and cooldowns to one branch, while the pose calls run before those guards.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Guard Point move: a charge, a leap toward the aimed point, and then a slam that damages enemies around the landing.
 * The damage is highest at the centre and falls off towards the rim.
 */
public class AnacondaPressAbility extends Ability {

   /** Maximum damage at the exact point of impact. */
   private static final float CENTRE_DAMAGE = 18.0f;
   /** Damage left over at the very rim of the crash. */
   private static final float EDGE_DAMAGE = 9.0f;
   /** Reach of the crash; bursts fall off linearly from the centre to here. */
   public static final float RADIUS = 4.0f;
   /** Farthest leap, before the user's size scales it. */
   private static final double LEAP_RANGE = 12.0;
   /** Time spent curling up before the spring. */
   private static final float CHARGE_TIME = 20.0f;
   /** Longest the user can stay in the air before the crash is forced. */
   private static final float FLIGHT_TIME = 50.0f;
   /** Ticks in the air before landing on the ground or in water ends the flight. */
   private static final int MIN_FLIGHT = 4;
   /** Divisor applied to the computed horizontal leap speed. */
   private static final double GROUND_LOSS = 0.65;
   /**
    * Cooldown started when a flight ends. A charge that fizzles uses 10 instead.
    */
   private static final float COOLDOWN = 400.0f;

   public static final RegistryObject<AbilityCore<AnacondaPressAbility>> INSTANCE =
         InoRegistry.registerAbility("anaconda_press", "Anaconda Press", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                  new Pair[]{ImmutablePair.of("The hydra jumps where the user is looking and lands with its whole weight, crushing "
                        + "everyone under it. The damage is higher in the middle.", null)});

            return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AnacondaPressAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE_TIME),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        DealDamageComponent.getTooltip(
                              AkumaAbilityHelper.scaledDamage(EDGE_DAMAGE),
                              AkumaAbilityHelper.scaledDamage(CENTRE_DAMAGE)))
                  .setIcon(new ResourceLocation("inofruits", "textures/abilities/anaconda_press.png"))
                  .setSourceType(SourceType.PHYSICAL, SourceType.BLUNT)
                  .setSourceHakiNature(SourceHakiNature.HARDENING)
                  .build("inofruits");
         });

   /**
    * Charge start poses the user and blocks movement. Charge end performs the launch.
    */
   private final ChargeComponent chargeComponent = new ChargeComponent(this)
         .addStartEvent(this::onChargeStart)
         .addEndEvent(this::onChargeEnd);
   /**
    * The flight is a continuous phase capped at FLIGHT_TIME. Its tick event counts airborne and
    * its end event does the slam.
    */
   private final ContinuousComponent flightComponent = new ContinuousComponent(this, true)
         .addTickEvent(this::onFlightTick)
         .addEndEvent(this::onFlightEnd);
   /**
    * Damage component passed into hurtBurst for every slam target.
    */
   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

   /**
    * Flight ticks counted since launch on the f_46443_-false branch. It is reset to 0 just before
    * the flight starts.
    */
   private int airborne;
   /** Whether this flight was the leap, as opposed to a charge cancelled before it fired. */
   private boolean leaping;

   public AnacondaPressAbility(AbilityCore<AnacondaPressAbility> core) {
      super(core);

      // GUARD_POINT is checked both to start the ability and to keep using it.
      this.addCanUseCheck(HydraHelper.GUARD_POINT);
      this.addContinueUseCheck(HydraHelper.GUARD_POINT);
      this.addComponents(chargeComponent, flightComponent, dealDamageComponent);
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // Presses are ignored while a charge or flight is running, so a second press cannot restart
      // the charge mid-move.
      if (this.chargeComponent.isCharging() || this.flightComponent.isContinuous()) {
         return;
      }
      this.chargeComponent.startCharging(entity, CHARGE_TIME);
   }

   private void onChargeStart(LivingEntity entity, IAbility ability) {
      this.leaping = false;
      HydraHelper.pose(entity, 8, 70);

      if (!entity.m_9236_().f_46443_) {
         // The effect's duration of 20 matches CHARGE_TIME, and onChargeEnd removes it explicitly.
         entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 20, 1, false, false));
      }
   }

   private void onChargeEnd(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_().f_46443_) {
         return;
      }

      entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());

      // If the morph ended mid-charge, the leap fizzles.
      if (!InoMorphs.HYDRA_GUARD.get().isActive(entity)) {
         // The fizzle path sets only a cooldown of 10 and never starts the flight, so no slam can
         // follow.
         HydraHelper.endPose(entity, 8);
         this.cooldownComponent.startCooldown(entity, 10);
         return;
      }

      // The aim point is taken within a range from AkumaTargeting.sizedRange. The leap length is
      // then capped by AkumaSize.reach, so a far aim point still gives a shorter leap in the same
      // direction.
      Vec3 aim = AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, LEAP_RANGE));
      double dx = aim.f_82479_ - entity.m_20185_();
      double dz = aim.f_82481_ - entity.m_20189_();
      double distance = Math.sqrt(dx * dx + dz * dz);
      double leapDistance = Math.min(distance, AkumaSize.reach(entity, this, LEAP_RANGE));

      // Air time grows with distance. A 0-block leap gets 9 ticks, and a 12-block leap gets 9 +
      // 7.2 = 16.2.
      double airTicks = 9.0 + leapDistance * 0.6;
      double speed = leapSpeed(leapDistance, airTicks);
      // Below 0.001 blocks of horizontal offset, the horizontal launch is zeroed instead of
      // dividing by a near-zero distance. The lift still applies, giving a straight hop.
      double launchX = distance < 0.001 ? 0.0 : dx / distance * speed;
      double launchZ = distance < 0.001 ? 0.0 : dz / distance * speed;
      AbilityHelper.setDeltaMovement(entity, launchX, leapLift(airTicks), launchZ);

      entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_LUNGE.get(), SoundSource.PLAYERS, 1.3f, 0.7f);

      // The counter and flag are set before startContinuity so the flight's tick and end callbacks
      // see the new leap.
      this.airborne = 0;
      this.leaping = true;
      this.flightComponent.startContinuity(entity, FLIGHT_TIME);
   }

   /**
    * Horizontal speed that covers {@code distance} blocks in {@code ticks} ticks with the 0.91 per-tick air friction,
    * divided by {@link #GROUND_LOSS}.
    */
   private static double leapSpeed(double distance, double ticks) {
      // Speed v decaying by 0.91 per tick covers v(1 - 0.91^t)/0.09 blocks, solved here for v. For
      // 12 blocks over 16.2 ticks, 0.91^16.2 ≈ 0.217, so v = 1.08 / 0.783 ≈ 1.38, and dividing by
      // 0.65 gives about 2.12.
      double facingSpeed = distance * 0.09 / (1.0 - Math.pow(0.91, ticks));
      return facingSpeed / GROUND_LOSS;
   }

   /** Initial jump lift whose arc takes about {@code targetAirTime} ticks to fall back to the starting height. */
   private static double leapLift(double targetAirTime) {
      double loLift = 0.1;
      double hiLift = 3.0;
      // Bisection over 24 rounds between lifts of 0.1 and 3.0. This narrows the bracket to about
      // 2.9 / 2^24 ≈ 1.7e-7.
      for (int i = 0; i < 24; i++) {
         double velocity = (loLift + hiLift) * 0.5;
         double y = 0.0;
         double v = velocity;
         int airTicks = 0;
         // Simulates the arc tick by tick: height first, then 0.08 gravity and 0.98 drag on the
         // speed. The loop stops once height drops to 0 or after 200 ticks, which bounds the work
         // for large lifts.
         do {
            y += v;
            v = (v - 0.08) * 0.98;
            airTicks++;
         } while (y > 0.0 && airTicks < 200);

         // An integer tick count is compared with a fractional target, so for 16.2 the arc must
         // last 17 ticks to count. Too short raises the lower bound; otherwise the upper bound
         // drops.
         if (airTicks < targetAirTime) {
            loLift = velocity;
         } else {
            hiLift = velocity;
         }
      }
      // Returns the upper bound, the side of the bracket whose arc reached the target air time.
      return hiLift;
   }

   private void onFlightTick(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_().f_46443_) {
         return;
      }

      // m_183634_ is called on every flight tick and again at flight end.
      entity.m_183634_();
      this.airborne++;

      // Ticks 1 to 3 skip the landing test, so m_20096_ or m_20069_ at take-off cannot end the
      // flight. Later, either one stops it; otherwise FLIGHT_TIME ends it.
      if (this.airborne >= MIN_FLIGHT && (entity.m_20096_() || entity.m_20069_())) {
         this.flightComponent.stopContinuity(entity);
      }
   }

   private void onFlightEnd(LivingEntity entity, IAbility ability) {
      // endPose runs before the f_46443_ return, so both branches undo the pose.
      HydraHelper.endPose(entity, 8);

      if (entity.m_9236_().f_46443_) {
         return;
      }

      entity.m_183634_();

      // The slam needs a real leap and the HYDRA_GUARD morph still active at landing.
      if (this.leaping && InoMorphs.HYDRA_GUARD.get().isActive(entity)) {
         this.slam(entity);
      }

      // Cleared so that a later flight end without a new launch cannot slam.
      this.leaping = false;
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }

   /** Radial burst damage with knockback up and away, falling off toward {@link #RADIUS}. */
   private void slam(LivingEntity entity) {
      // The search box is the user's box grown by RADIUS sideways and 2 vertically. Its corners
      // reach beyond RADIUS, and the distance test below filters them out.
      AABB search = entity.m_20191_().m_82377_(RADIUS, 2.0, RADIUS);
      List<LivingEntity> targets = entity.m_9236_().m_6443_(LivingEntity.class, search,
            t -> t != entity && t.m_6084_() && AkumaTargeting.isEnemy(entity, t));

      for (LivingEntity target : targets) {
         double dx = target.m_20185_() - entity.m_20185_();
         double dz = target.m_20189_() - entity.m_20189_();
         // Only horizontal offsets count, so vertical offset inside the 2-block band does not
         // reduce damage.
         double distance = Math.sqrt(dx * dx + dz * dz);
         // Falls off from the centre to the rim, measured from the edge of the user's hitbox.
         distance = Math.max(0.0, distance - entity.m_20205_() * 0.5);

         if (distance > RADIUS) {
            continue;
         }
         // Linear falloff: a distance of 0 gives 18, 2 gives 18 - 9 * 0.5 = 13.5, and 4 gives 9,
         // all before scaledDamage.
         float damage = CENTRE_DAMAGE - (CENTRE_DAMAGE - EDGE_DAMAGE) * (float) (distance / RADIUS);
         // Knockback follows only when hurtBurst reports a hit.
         if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
               AkumaAbilityHelper.scaledDamage(damage))) {
            continue;
         }

         // The push uses the raw offsets, so it grows with distance. A target 3 blocks out along x
         // gets 0.45 sideways, and one at the exact centre gets none.
         target.m_5997_(dx * 0.15, 0.45, dz * 0.15);
         target.f_19864_ = true;
      }

      entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_PRESS.get(), SoundSource.PLAYERS, 1.6f, 0.9f);
      if (entity.m_9236_() instanceof ServerLevel level) {
         // Block particles need a state beneath the user that fails m_60795_. The second burst is
         // spawned either way.
         BlockState ground = level.m_8055_(entity.m_20183_().m_7495_());
         if (!ground.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                  entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 60, 2.0, 0.1, 2.0, 0.2);
         }
         level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(),
               30, 2.0, 0.1, 2.0, 0.05);
      }
   }

   @Override
   public void appendDescription(Player player, AbilityTooltip tooltip) {
      // The morph requirement line is added before the inherited description.
      AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.HYDRA_GUARD);
      super.appendDescription(player, tooltip);
   }
}
