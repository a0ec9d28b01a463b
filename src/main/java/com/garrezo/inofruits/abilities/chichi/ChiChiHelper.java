package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.init.InoParticles;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared Chi-Chi logic: damage scaling off max HP, the blood cost, bleeding, crew checks and
 * blood particles.
 */
public class ChiChiHelper {

  /** Duration of the bleeding effect applied by {@link #bleed}. */
  public static final int BLEED_TICKS = 100;

  /** Blood lost per second at bleeding level I. */
  public static final float BLEED_PER_SECOND = 2F;

  /** Damage tooltip line for a flat base plus a percent of max HP. */
  public static AbilityDescriptionLine.IDescriptionLine damageTooltip(float fixed, float percent) {
    // A highScale of 1 shows a single value instead of a range.
    return damageTooltip(fixed, percent, 1F);
  }

  /**
   * As {@link #damageTooltip(float, float)}, showing a range up to {@code highScale} times the
   * base when {@code highScale} is above 1.
   */
  public static AbilityDescriptionLine.IDescriptionLine damageTooltip(
      float fixed, float percent, float highScale) {
    // The tooltip is worked out each time it is shown, so it follows the entity's current max HP;
    // it shows nothing when there is no entity.
    return (entity, iAbility) -> {
      if (entity == null) {
        return null;
      }
      float base = damage(entity, fixed, percent);
      AbilityStat.Builder stat =
          highScale > 1F
              ? new AbilityStat.Builder(
                  ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, base, base * highScale)
              : new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, base);
      return stat.build().getStatDescription();
    };
  }

  /** Max HP with the body-size health factor divided out. */
  public static float manHealth(LivingEntity entity) {
    // Divides out the health size factor so that a size-boosted host is charged and scaled as if
    // normal-sized.
    return entity.m_21233_() / AkumaSize.bodyFactor(entity, AkumaSize.Family.HEALTH);
  }

  /**
   * Flat base plus a percent of {@link #manHealth}, the percent part divided by the size damage
   * factor.
   */
  public static float damage(LivingEntity entity, @Nullable IAbility ability, float fixed, float percent) {
    // Only the percent part is divided by the damage size factor; the flat part stays the same at
    // every size.
    return fixed
        + manHealth(entity) * percent / 100F / AkumaSize.factor(entity, ability, AkumaSize.Family.DAMAGE);
  }

  public static float scaledDamage(
      LivingEntity entity, @Nullable IAbility ability, float fixed, float percent) {
    return AkumaAbilityHelper.scaledDamage(damage(entity, ability, fixed, percent));
  }

  /** The blood reserve passive, or null when the entity has no ability data. */
  public static BloodReserveAbility gauge(LivingEntity entity) {
    // No ability data gives null, and pay then treats the reserve as empty.
    IAbilityData data = AbilityCapability.get(entity).orElse(null);
    if (data == null) {
      return null;
    }
    // The cast assumes the passive for this core is a BloodReserveAbility.
    return data.getPassiveAbility(BloodReserveAbility.INSTANCE.get());
  }

  /**
   * This overload skips the damage size factor; the tooltip uses it, so the tooltip can differ
   * from the value the spear gets.
   */
  public static float damage(LivingEntity entity, float fixed, float percent) {
    return fixed + manHealth(entity) * percent / 100F;
  }

  public static float scaledDamage(LivingEntity entity, float fixed, float percent) {
    return AkumaAbilityHelper.scaledDamage(damage(entity, fixed, percent));
  }

  /**
   * Pays a blood cost: taken from the reserve first, and whatever is still owed comes out of the
   * host's health as a percent of max HP, at least 1. Returns false and charges nothing when that
   * would take the host's remaining health. Always succeeds on the client.
   */
  public static boolean pay(LivingEntity entity, float cost) {
    // On the client, payment always succeeds and nothing is charged, since the server decides.
    if (entity.m_9236_().f_46443_) {
      return true;
    }
    BloodReserveAbility gauge = gauge(entity);
    // The reserve covers up to the full cost, with health paying only for the part it cannot
    // cover.
    float available = gauge == null ? 0F : Math.min(gauge.getValue(), cost);
    // Example: 40 max HP, cost 2 and 0.5 in the reserve means 40 * 1.5 / 100 = 0.6 is owed, which
    // is raised to the minimum of 1.
    float bloodCost = Math.max(1F, entity.m_21233_() * (cost - available) / 100F);
    boolean bleeds = cost - available > 0F;
    // Refuses when the health cost would take all remaining health, and nothing is charged then,
    // not even from the reserve.
    if (bleeds && bloodCost >= entity.m_21223_()) {
      if (entity instanceof Player player) {
        player.m_5661_(Component.m_237115_("ability.inofruits.chi_chi.too_weak"), true);
      }
      return false;
    }
    // The reserve is drawn only after the check above, so a refused payment leaves it untouched.
    if (gauge != null && available > 0F) {
      gauge.add(entity, -available);
    }
    if (bleeds) {
      entity.m_21153_(entity.m_21223_() - bloodCost);
    }
    return true;
  }

  /** Applies bleeding for {@link #BLEED_TICKS} at the given amplifier. */
  public static void bleed(LivingEntity entity, int amplifier) {
    entity.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, amplifier, false, true));
  }

  public static boolean isBleeding(LivingEntity entity) {
    return entity.m_21023_(ModEffects.BLEEDING.get());
  }

  /** Blood the cut will still take: what the ticks left on the effect come to, at its level. */
  public static float remainingBleed(LivingEntity entity) {
    MobEffectInstance bleeding = entity.m_21124_(ModEffects.BLEEDING.get());
    if (bleeding == null) {
      return 0F;
    }
    // Example: 60 ticks left at amplifier 1 gives 60 / 20 * 2 * 2 = 12.
    return bleeding.m_19557_() / 20F * BLEED_PER_SECOND * (bleeding.m_19564_() + 1);
  }

  /** Same crew, per mineminenomi's faction data; false when no faction data is available. */
  public static boolean sameCrew(LivingEntity a, LivingEntity b) {
    FactionsWorldData data = FactionsWorldData.get();
    if (data == null) {
      return false;
    }
    Crew crew = data.getCrewWithMember(a.m_20148_());
    // Two members with no crew are not counted as the same crew.
    return crew != null && crew == data.getCrewWithMember(b.m_20148_());
  }

  /** Scatters blood drops around the entity, falling in random directions. */
  public static void splash(ServerLevel level, LivingEntity entity, int amount) {
    for (int i = 0; i < amount; i++) {
      RandomSource random = entity.m_217043_();
      drop(
          level,
          entity.m_20185_() + (random.m_188500_() - 0.5D) * 0.6D,
          entity.m_20227_(0.3D + random.m_188500_() * 0.5D),
          entity.m_20189_() + (random.m_188500_() - 0.5D) * 0.6D,
          (random.m_188500_() - 0.5D) * 0.25D,
          -0.02D - random.m_188500_() * 0.12D,
          (random.m_188500_() - 0.5D) * 0.25D);
    }
  }

  /** A line of blood laid between two points. */
  public static void trail(ServerLevel level, Vec3 from, Vec3 to, int steps) {
    Vec3 span = to.m_82546_(from);
    for (int i = 0; i <= steps; i++) {
      // Runs steps + 1 times, so both end points get a drop; a steps of 0 would divide by zero.
      Vec3 point = from.m_82549_(span.m_82490_((double) i / steps));
      // Each drop drifts 2% of the span toward the end point.
      drop(level, point.f_82479_, point.f_82480_, point.f_82481_, span.f_82479_ * 0.02D, span.f_82480_ * 0.02D, span.f_82481_ * 0.02D);
    }
  }

  public static void drop(
      ServerLevel level,
      double x,
      double y,
      double z,
      double motionX,
      double motionY,
      double motionZ) {
    SimpleParticleData particle = new SimpleParticleData(InoParticles.CHI.get());
    particle
        .setMotion(motionX, motionY, motionZ)
        .setLife(10 + level.m_213780_().m_188503_(8))
        .setSize(1.0F);
    // Exactly one particle is sent, with no spread and no extra speed; the motion comes from the
    // particle data.
    level.m_8767_(particle, x, y, z, 1, 0D, 0D, 0D, 0D);
  }
}
