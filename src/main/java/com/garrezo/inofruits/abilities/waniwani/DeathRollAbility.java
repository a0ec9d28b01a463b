package com.garrezo.inofruits.abilities.waniwani;

import com.garrezo.akumalib.api.abilities.GrabAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Death Roll — a jaw-grab built on {@link GrabAbility}, played with the
 * {@link InoAnimations#DEATH_ROLL} hold animation.
 *
 * <p>While held the target takes a small bite on an interval. On a completed
 * release a final hard bite lands and makes the target dizzy; it hits harder
 * in water and when the grab started out of the crawl.
 */
public class DeathRollAbility extends GrabAbility {
    /** Damage of one in-hold bite. */
    private static final float MAUL_DAMAGE = 1.0F;
    /** Final bite on release. */
    private static final float FINISH_DAMAGE = 8.0F;
    /** Extra final damage in water, and again when the grab started from the crawl. */
    private static final float WATER_BONUS = 4.0F;

    /** Ticks between bites while held. */
    private static final int MAUL_INTERVAL = 10;

    /** Maximum hold time. */
    private static final float HOLD_TIME = 60F;
    /**
     * Passed to GrabAbility alongside HOLD_TIME, COOLDOWN and HELD_DISTANCE, in the order the
     * super constructor takes them.
     */
    private static final float REACH_TIME = 20F;
    private static final float COOLDOWN = 240F;
    private static final float HELD_DISTANCE = 2F;
    /**
     * Dizzy length in ticks, applied only when the finishing bite hits.
     */
    private static final int DIZZY_DURATION = 80;

    public static final RegistryObject<AbilityCore<DeathRollAbility>> INSTANCE = InoRegistry.registerAbility("death_roll",
            "Death Roll", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                        new Pair[]{ImmutablePair.of("Grabs the target in the user's jaws and rolls, hurting it until released.",
                                null)});
                return new AbilityCore.Builder<DeathRollAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DeathRollAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(FINISH_DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/death_roll.png"))
                        .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    /**
     * Gates onHoldTick so a bite lands at most once per MAUL_INTERVAL ticks, not every tick.
     */
    private final Interval maulInterval = new Interval(MAUL_INTERVAL);
    /** Whether the grab started while crawling. */
    private boolean fromCrawl;

    public DeathRollAbility(AbilityCore<DeathRollAbility> core) {
        super(core, REACH_TIME, HOLD_TIME, COOLDOWN, HELD_DISTANCE);

        // The walking form is needed both to start and to keep rolling.
        this.addCanUseCheck(WaniWaniHelper.WALK_POINT);
        // Checked during the hold as well, so the user has to stay in the walking form for the
        // whole roll.
        this.addContinueUseCheck(WaniWaniHelper.WALK_POINT);
    }

    @Override
    protected AnimationId<?> getHoldAnimation() {
        return InoAnimations.DEATH_ROLL;
    }

    @Override
    protected void onGrabbed(LivingEntity entity, LivingEntity target) {
        // Restarted on every grab so the bite timing counts from this grab and not from a previous
        // one.
        this.maulInterval.restartIntervalToZero();
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Must be read before endCrawl; once the crawl is ended the bonus could no longer be
        // detected.
        this.fromCrawl = WaniWaniHelper.isCrawling(entity);
        if (this.fromCrawl) {
            // Grabbing ends the crawl; its bonus is applied on release.
            WaniWaniHelper.endCrawl(entity);
        }

        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11865_,
                SoundSource.PLAYERS, 1.1F, 0.6F);
    }

    @Override
    protected void onHoldTick(LivingEntity entity, LivingEntity target) {
        if (!this.maulInterval.canTick()) {
            return;
        }

        // A small tick of damage while the roll goes on.
        this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(MAUL_DAMAGE));
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(),
                    3, 0.2D, 0.2D, 0.2D, 0.0D);
        }
    }

    @Override
    protected void onRelease(LivingEntity entity, LivingEntity target, boolean completed) {
        // Copied and cleared before the early return, so an interrupted grab never carries the
        // crawl bonus into the next grab.
        boolean fromCrawl = this.fromCrawl;
        this.fromCrawl = false;

        // Only a completed roll lands the finishing bite.
        if (!completed) {
            return;
        }

        // The water bonus is added here and the crawl bonus below, so the same WATER_BONUS can
        // count twice. Before scaling that gives 8 dry, 12 in water or from the crawl, and 16 from
        // the crawl in water.
        float damage = FINISH_DAMAGE + (isInWater(entity) ? WATER_BONUS : 0F);
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AkumaAbilityHelper.scaledDamage(damage + (fromCrawl ? WATER_BONUS : 0F)))) {
            // Dizziness follows only when hurtBurst reports a hit; the sounds below play either
            // way.
            target.m_7292_(new MobEffectInstance(ModEffects.DIZZY.get(), DIZZY_DURATION, 0));
        }

        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11958_,
                SoundSource.PLAYERS, 1.2F, 0.55F);
        // Water is checked again here, at sound time, separately from the damage check.
        if (isInWater(entity)) {
            entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11917_,
                    SoundSource.PLAYERS, 1.0F, 0.5F);
        }
    }

    /** Whether the user is in or under water. */
    private boolean isInWater(LivingEntity entity) {
        // Both checks are ORed, so either one alone counts as being in water.
        return entity.m_204029_(FluidTags.f_13131_) || entity.m_20069_();
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // The required-morph line is added before the base description so it shows first.
        AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.WANI_WANI_WALK);
        super.appendDescription(player, tooltip);
    }
}
