/*
 * While held, keeps an upright rectangle of gum particles fixed in front of the user and reflects
 * projectiles that cross it while heading toward the user. onUse toggles a ContinuousComponent for
 * up to HOLD_TIME ticks. onStart fixes the sheet's frame (centre, normal, across) from the user's
 * pose at that moment, and the sheet stays there rather than following the user. onTick draws the
 * sheet and tests nearby projectiles on the server. onEnd clears the frame and starts the
 * cooldown.
 */
package com.garrezo.inofruits.abilities.gamugamu;

import com.garrezo.akumalib.util.Shots;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hanekaeshi – rebounding gum: a broad sheet of gum is stretched in front of
 * the user. Projectiles that cross it are sent back at whoever fired them.
 * Lasts up to {@code 80} ticks.
 */
public class HanekaeshiAbility extends Ability {

   private static final int HOLD_TIME = 80;
   private static final float COOLDOWN = 240.0F;

   // The sheet hangs a couple of blocks in front of the user.
   private static final double DISTANCE = 2.0;
   /**
    * Half extents in the sheet's own frame: 2.5 along across, 1.75 vertically, and 0.9 on each
    * side of the plane along normal.
    */
   private static final double HALF_WIDTH = 2.5;
   private static final double HALF_HEIGHT = 1.75;
   private static final double HALF_DEPTH = 0.9;
   /** How much of its speed a returned projectile keeps. */
   private static final double RESTITUTION = 0.9;

   public static final RegistryObject<AbilityCore<HanekaeshiAbility>> INSTANCE =
           InoRegistry.registerAbility("hanekaeshi", "Hanekaeshi", (id, name) -> {
              Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                      new Pair[]{ImmutablePair.of("Stretches a sheet of gum in front of the user, every projectile that hits it bounces back at whoever threw it.", null)});
              return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, HanekaeshiAbility::new)
                      .addDescriptionLine(components)
                      .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                              CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME))
                      .setIcon(new ResourceLocation("inofruits", "textures/abilities/hanekaeshi.png"))
                      .build("inofruits");
           });

   private final ContinuousComponent continuousComponent;

   /**
    * World point at the sheet's middle. It is null outside an activation, and onTick checks for
    * that to skip all work.
    */
   private Vec3 centre;
   /** Horizontal normal of the sheet, pointing away from the user. */
   private Vec3 normal;
   /** Horizontal axis the sheet spans (perpendicular to {@link #normal}). */
   private Vec3 across;
   private int ticks;
   /**
    * UUIDs of projectiles already reflected in the current activation. onStart and onEnd both
    * clear it, so a projectile can be reflected again in a later activation.
    */
   private final Set<UUID> bounced = new HashSet<>();

   public HanekaeshiAbility(AbilityCore<HanekaeshiAbility> core) {
      super(core);

      this.continuousComponent = new ContinuousComponent(this)
              .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);

      this.addComponents(this.continuousComponent);
      this.addUseEvent(this::onUse);
   }

   /**
    * Acts as a toggle: a use while the sheet is active ends it early through stopContinuity.
    */
   private void onUse(LivingEntity entity, IAbility ability) {
      if (this.continuousComponent.isContinuous()) {
         this.continuousComponent.stopContinuity(entity);
      } else {
         this.continuousComponent.startContinuity(entity, HOLD_TIME);
      }
   }

   private void onStart(LivingEntity entity, IAbility ability) {
      Vec3 look = entity.m_20154_();
      Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
      // When the horizontal part of the look vector is too small to give a direction, as when
      // looking straight up or down, a fixed +Z normal is used instead.
      this.normal = flat.m_82556_() < 1.0E-4 ? new Vec3(0.0, 0.0, 1.0) : flat.m_82541_();
      // A quarter turn of the normal in the horizontal plane gives the width axis; for normal (0,
      // 0, 1), across is (-1, 0, 0).
      this.across = new Vec3(-this.normal.f_82481_, 0.0, this.normal.f_82479_);
      // The centre sits DISTANCE (2) blocks along the normal from the user's position, raised by
      // 0.55 times m_20206_.
      this.centre = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.55, 0.0)
              .m_82549_(this.normal.m_82490_(DISTANCE));
      this.ticks = 0;
      this.bounced.clear();

      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.4F, 0.7F);
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      if (!(entity.m_9236_() instanceof ServerLevel serverLevel) || this.centre == null) {
         return;
      }

      // Because of the post-increment, the sheet is drawn on ticks 0, 4, 8 and so on: visible on
      // the first tick, then every fourth.
      if (this.ticks++ % 4 == 0) {
         drawSheet(serverLevel);
      }

      // Generous box around the sheet to catch projectiles arriving
      // close to its plane.
      AABB box = new AABB(this.centre, this.centre).m_82377_(3.5, 2.75, 3.5);
      // The query skips projectiles whose m_19749_ is the user, any already in bounced, and any
      // failing m_6084_.
      for (Projectile projectile : serverLevel.m_6443_(Projectile.class, box,
              p -> p.m_6084_() && p.m_19749_() != entity && !this.bounced.contains(p.m_20148_()))) {
         // Exact test in the sheet's frame. The offset is projected on normal and across, and its
         // plain vertical part is used for height because the sheet is upright. For example, a
         // projectile 3 blocks to the side fails inWidth (3 > 2.5).
         Vec3 rel = projectile.m_20182_().m_82546_(this.centre);
         boolean nearPlane = Math.abs(rel.m_82526_(this.normal)) <= HALF_DEPTH;
         boolean inWidth = Math.abs(rel.m_82526_(this.across)) <= HALF_WIDTH;
         boolean inHeight = Math.abs(rel.f_82480_) <= HALF_HEIGHT;
         if (!nearPlane || !inWidth || !inHeight) {
            continue;
         }

         Vec3 velocity = projectile.m_20184_();
         // A negative dot product means the projectile moves against the normal, toward the user.
         // Projectiles moving away from the user or parallel to the sheet pass through untouched.
         double into = velocity.m_82526_(this.normal);
         if (into >= 0.0) {
            continue;
         }

         // Mirrors the velocity across the plane as v − 2(v·n)n, then scales it by RESTITUTION.
         // For example, velocity (0, 0, −1) against normal (0, 0, 1) gives into = −1 and reflected
         // (0, 0, 0.9).
         Vec3 reflected = velocity.m_82546_(this.normal.m_82490_(2.0 * into)).m_82490_(RESTITUTION);
         // Send it back, then mirror its velocity off the sheet.
         Shots.turnBack(projectile, entity);
         // reflected was computed from the velocity read before Shots.turnBack ran. Setting it
         // afterwards makes the mirrored velocity the last one applied.
         projectile.m_20256_(reflected);

         // While the projectile is still inside the box on later ticks, this entry keeps it from
         // being reflected again.
         this.bounced.add(projectile.m_20148_());

         serverLevel.m_8767_(GamuHelper.GUM, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                 8, 0.2, 0.2, 0.2, 0.0);
         serverLevel.m_5594_(null, projectile.m_20183_(), SoundEvents.f_12387_,
                 SoundSource.PLAYERS, 1.2F, 1.3F);
      }
   }

   /**
    * Draws the stretched sheet of gum as a rectangular grid of particles.
    */
   private void drawSheet(ServerLevel serverLevel) {
      // u runs from −2.5 to 2.3 and v from −1.75 to 1.25 in 0.6 steps, giving 9 × 6 = 54 particles
      // per draw. The last column and row stop short of the edges because 0.6 does not divide the
      // extents.
      double step = 0.6;
      for (double u = -HALF_WIDTH; u <= HALF_WIDTH; u += step) {
         for (double v = -HALF_HEIGHT; v <= HALF_HEIGHT; v += step) {
            Vec3 point = this.centre.m_82549_(this.across.m_82490_(u)).m_82520_(0.0, v, 0.0);
            serverLevel.m_8767_(GamuHelper.GUM, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.05, 0.05, 0.05, 0.0);
         }
      }
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      // With centre cleared, every later onTick returns early until onStart rebuilds the frame.
      this.centre = null;
      this.bounced.clear();
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 1.0F, 0.8F);
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
