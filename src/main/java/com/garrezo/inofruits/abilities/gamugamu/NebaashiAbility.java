/*
 * Each tick, cling rewrites the owner's motion in one of three ways: a fixed upward climb, a zero
 * vertical hold, or a slight upward hang under a block. The f_19862_ branch is tested first, so
 * the ceiling probe runs only when that flag is clear. Every branch keeps horizontal motion
 * clamped or unchanged and then sets f_19789_ to 0. cling is static and keeps no state of its own,
 * so every tick decides afresh from the entity's current flags and surroundings.
 */
package com.garrezo.inofruits.abilities.gamugamu;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class NebaashiAbility extends PassiveAbility {

   /**
    * Upward speed set on each climbing tick. It is slightly above the 0.15 horizontal bound.
    */
   private static final double CLIMB_SPEED = 0.16;
   /**
    * Per-axis horizontal bound used by climb and hold. For example, an x motion of 0.4 is cut to
    * 0.15, while -0.05 passes unchanged.
    */
   private static final double CLIMB_CLAMP = 0.15;
   /**
    * Height above the top face of m_20191_ at which underACeiling probes for a block.
    */
   private static final double CEILING_REACH = 0.12;
   private static final double HANG_DRIFT = 0.01;

   public static final RegistryObject<AbilityCore<NebaashiAbility>> INSTANCE =
         InoRegistry.registerAbility("nebaashi", "Nebaashi", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                  new Pair[]{ImmutablePair.of("Sticky gum on the feet lets the user climb walls and hang from ceilings.", null)});

            return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                  NebaashiAbility::new)
                  .addDescriptionLine(desc)
                  .setIcon(new ResourceLocation("inofruits", "textures/abilities/nebaashi.png"))
                  .build("inofruits");
         });

   public NebaashiAbility(AbilityCore<NebaashiAbility> core) {
      super(core);
      // Registers the static cling method as this passive's during-passive event. No instance
      // fields are involved.
      this.addDuringPassiveEvent(NebaashiAbility::cling);
   }

   /**
    * Sticks the entity to a vertical surface it is touching or to the ceiling it
    * is under. Crouching disables the effect.
    */
   public static void cling(LivingEntity entity) {
      if (entity.m_6144_()) {
         return;
      }

      if (entity.f_19862_) {
         // A positive f_20902_ climbs even when m_20096_ is true. Without it, the hold applies
         // only off the ground, so standing beside a wall leaves motion untouched.
         if (entity.f_20902_ > 0) {
            climb(entity);
         } else if (!entity.m_20096_()) {
            hold(entity);
         }
      } else if (!entity.m_20096_() && underACeiling(entity.m_9236_(), entity)) {
         hang(entity);
      }
   }

   private static void climb(LivingEntity entity) {
      Vec3 delta = entity.m_20184_();
      AbilityHelper.setDeltaMovement(entity,
            Mth.m_14008_(delta.f_82479_, -CLIMB_CLAMP, CLIMB_CLAMP),
            CLIMB_SPEED,
            Mth.m_14008_(delta.f_82481_, -CLIMB_CLAMP, CLIMB_CLAMP));
      // Reset here, in hold and in hang, so whichever branch runs leaves f_19789_ at zero.
      entity.f_19789_ = 0;
   }

   private static void hold(LivingEntity entity) {
      Vec3 delta = entity.m_20184_();
      AbilityHelper.setDeltaMovement(entity,
            Mth.m_14008_(delta.f_82479_, -CLIMB_CLAMP, CLIMB_CLAMP),
            0,
            Mth.m_14008_(delta.f_82481_, -CLIMB_CLAMP, CLIMB_CLAMP));
      entity.f_19789_ = 0;
   }

   private static void hang(LivingEntity entity) {
      Vec3 delta = entity.m_20184_();
      // A small upward drift of 0.01 per tick, instead of zero, keeps the entity pressed
      // against the ceiling. Horizontal motion is left unclamped.
      AbilityHelper.setDeltaMovement(entity, delta.f_82479_, HANG_DRIFT, delta.f_82481_);
      entity.f_19789_ = 0;
   }

   private static boolean underACeiling(Level level, LivingEntity entity) {
      // The probe uses the entity's m_20185_ and m_20189_, so only the block at that single column
      // is tested. A block overhanging just the edge of the box does not count.
      BlockPos above = BlockPos.m_274561_(entity.m_20185_(),
            entity.m_20191_().f_82292_ + CEILING_REACH, entity.m_20189_());
      BlockState state = level.m_8055_(above);
      // The m_60838_ test of that block state at that position alone decides whether hang runs.
      return state.m_60838_(level, above);
   }
}
