/*
 * Registers a ring ability centred on the user. On use it starts an animation and removes
 * purifiable effects from the user. It then splits each other entity the range component finds
 * within RANGE: enemies take scaled burst damage, three times as much if undead, and on a hit lose
 * weak beneficial effects; everyone else is purified like the user. Particles go out only on a
 * server level, while the sound and cooldown follow on every use. Effect removal always walks a
 * copied list, since removing from the live collection while iterating it could throw
 * ConcurrentModificationException.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * <p>Shio-barai. The user throws salt out in a ring: the user and every
 * non-enemy within {@code RANGE} are cleared of every purifiable effect, and
 * every enemy within {@code RANGE} takes {@value #DAMAGE} damage
 * ({@value #UNDEAD_DAMAGE} if undead, checked via {@link ShioHelper#isUndead}).
 * Enemies that are hit lose their beneficial effects of amplifier
 * {@value #STRIP_AMPLIFIER} or lower.</p>
 */
public class ShioBaraiAbility extends Ability {

    /**
     * Base value before scaling; it is also the only damage the tooltip shows.
     */
    private static final float DAMAGE = 12.0F;
    /**
     * Replaces DAMAGE for undead targets, three times the normal amount before scaling.
     */
    private static final float UNDEAD_DAMAGE = 36.0F;
    /**
     * Sets both the search area and the particle spread, which uses half of it, five blocks per
     * axis.
     */
    private static final float RANGE = 10.0F;
    /**
     * Amplifiers 0 and 1 are stripped: Strength II (amplifier 1) is removed, Strength III
     * (amplifier 2) stays.
     */
    private static final int STRIP_AMPLIFIER = 1;
    private static final float COOLDOWN = 240.0F;

    private static final int PARTICLE_COUNT = 120;
    private static final int ANIMATION_TICKS = 14;

    public static final RegistryObject<AbilityCore<ShioBaraiAbility>> INSTANCE = InoRegistry.registerAbility(
            "shio_barai", "Shio-barai",
            (id, name) -> {
                Component[] info = AbilityHelper.registerDescriptionText(
                        "inofruits", id,
                        ImmutablePair.of("Throws salt in a ring around the user, burning undead enemies and removing bad effects from allies.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShioBaraiAbility::new)
                        .addDescriptionLine(info)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/shio_barai.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ShioBaraiAbility(AbilityCore<ShioBaraiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Starts the animation before any effects, so it plays even when no one else is in range.
        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS, ANIMATION_TICKS);

        // The user is always purified.
        purify(entity);

        // The EVERYTHING predicate returns allies and neutrals too, since the loop sorts them
        // itself; the unchecked cast assumes every element is a LivingEntity.
        List<LivingEntity> targets = (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(
                entity, RANGE, TargetPredicate.EVERYTHING);
        for (LivingEntity target : targets) {
            // The user was already purified above and must not be hurt or purified twice.
            if (target == entity) {
                continue;
            }
            // The continue at the end of this branch ensures an enemy is never purified, even when
            // the hit fails.
            if (ModEntityPredicates.getEnemyFactions(entity).test(target)) {
                float amount = ShioHelper.isUndead(target) ? UNDEAD_DAMAGE : DAMAGE;
                // Stripping depends on the hit landing, so a blocked or cancelled hit leaves the
                // enemy's effects intact.
                if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(amount))) {
                    strip(target);
                }
                continue;
            }
            // Anything not matched as an enemy faction, neutral mobs included, is purified.
            purify(target);
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            // 120 particles half a block above the feet; the spread values are offsets per axis,
            // so the ring is a scattered cloud rather than an exact circle.
            level.m_8767_(new SimpleParticleData(InoParticles.SHIO.get()),
                    entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                    PARTICLE_COUNT, RANGE * 0.5, 0.6, RANGE * 0.5, 0.02);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_,
                SoundSource.PLAYERS, 0.8F, 1.6F);

        // Starts regardless of how many entities were affected.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Removes each effect whose type ShioHelper reports as purifiable, the whole effect at once
     * rather than one level of it.
     */
    private static void purify(LivingEntity entity) {
        for (MobEffectInstance instance : snapshot(entity)) {
            if (ShioHelper.isPurifiable(instance.m_19544_())) {
                entity.m_21195_(instance.m_19544_());
            }
        }
    }

    /**
     * An effect is removed only when it is beneficial and its amplifier is at most
     * STRIP_AMPLIFIER; harmful and neutral effects are never touched.
     */
    private static void strip(LivingEntity entity) {
        for (MobEffectInstance instance : snapshot(entity)) {
            if (instance.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL && instance.m_19564_() <= STRIP_AMPLIFIER) {
                entity.m_21195_(instance.m_19544_());
            }
        }
    }

    // Copy of the active effects, so they can be removed while iterating.
    private static List<MobEffectInstance> snapshot(LivingEntity entity) {
        return new ArrayList<>(entity.m_21220_());
    }
}
