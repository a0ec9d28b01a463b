/*
 * Runs a charged area ability. A use starts a 30-tick continuous phase; during it the user is held
 * in place and a light spiral above them closes in, and the end of the phase fires the burst once.
 * The start, tick and end handlers share the ticks counter: onStart resets it, onTick advances it,
 * and onEnd reads it to tell a full wind-up from a short one. The burst damages and knocks back
 * enemies within 12 blocks, cleanses allies and heals each by 40% of its own max health, refills
 * the horn light through AlicornAbility when the user has it, then plays particles and sounds.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class MoonlightBurstAbility extends Ability {

    private static final float DAMAGE = 40.0F;
    private static final float RADIUS = 12.0F;
    /**
     * Fraction of each ally's own max health restored by the burst, so an ally with 20 max health
     * gains 8 and one with 40 gains 16.
     */
    private static final float HEAL_SHARE = 0.4F;
    /**
     * Wind-up length in ticks; it sets the continuity length, the animation length, the spiral's
     * shrink rate and the threshold onEnd checks.
     */
    private static final int WIND_UP = 30;
    private static final float COOLDOWN = 1200.0F;

    /**
     * The tooltip runs DAMAGE through the same scaledDamage call as onEnd, so the shown damage
     * matches what the burst deals.
     */
    public static final RegistryObject<AbilityCore<MoonlightBurstAbility>> INSTANCE = InoRegistry
        .registerAbility("moonlight_burst", "Moonlight Burst", (abilityId, registryName) -> {
            var descriptionId = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                ImmutablePair.of("The unicorn rears up and releases a burst of light, enemies around are pushed "
                    + "away, allies lose their harmful effects and are healed and the light of the horn is refilled", null));

            return new AbilityCore.Builder(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, MoonlightBurstAbility::new)
                .addDescriptionLine(descriptionId)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/moonlight_burst.png"))
                .setSourceType(SourceType.INDIRECT)
                .setSourceElement(SourceElement.LIGHT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
        });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The continuity drives all three phase handlers, and they coordinate only through the ticks
     * field.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addStartEvent(this::onStart)
        .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /**
     * Ticks counted since the current wind-up began; it is only meaningful between onStart and
     * onEnd.
     */
    private int ticks;

    public MoonlightBurstAbility(AbilityCore<MoonlightBurstAbility> core) {
        super(core);
        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);
        this.addComponents(this.dealDamageComponent, this.animationComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the wind-up is already running does nothing here, so it neither restarts the
        // phase nor resets the counter.
        if (!this.continuousComponent.isContinuous()) {
            this.continuousComponent.startContinuity(entity, WIND_UP);
        }
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Cleared on every start so a count left over from an earlier run cannot let the next
        // burst fire early.
        this.ticks = 0;
        if (InoMorphs.UMA_UMA_WALK.get().isActive(entity)) {
            // The animation runs 40 ticks, longer than the wind-up; onEnd stops it explicitly when
            // the phase ends.
            this.animationComponent.start(entity, InoAnimations.UNICORN_REAR, WIND_UP + 10);
        } else {
            this.animationComponent.start(entity, InoAnimations.HORN_RAISE, WIND_UP + 10);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_,
            SoundSource.PLAYERS, 1.5F, 0.8F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11739_,
            SoundSource.PLAYERS, 2.0F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        this.ticks++;
        // Zeroes horizontal motion every tick and keeps only downward vertical motion, so the user
        // can fall but not move or rise while charging.
        entity.m_20334_(0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);
        // The movement clamp above runs on both sides; particles are only sent from the server.
        if (!(entity.m_9236_() instanceof ServerLevel server)) return;

        // The ring radius shrinks linearly to 0.3: at tick 1 it is about 4.17, at tick 15 it is
        // 2.3, at tick 30 it is 0.3.
        double radius = 4.0D * (1.0D - (double) this.ticks / (double) WIND_UP) + 0.3D;
        for (int i = 0; i < 3; i++) {
            // Three points 120 degrees apart, rotating 0.6 rad per tick, trace a three-armed
            // spiral that tightens as the radius falls.
            double angle = this.ticks * 0.6D + i * Math.PI * 2.0D / 3.0D;
            server.m_8767_(UmaUmaHelper.LIGHT,
                entity.m_20185_() + Math.cos(angle) * radius,
                entity.m_20186_() + entity.m_20206_() + 0.3D,
                entity.m_20189_() + Math.sin(angle) * radius,
                1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The cooldown starts before the completion check, so a wind-up that ends early still
        // costs the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // The burst only fires when the wind-up ran to completion
        if (this.ticks < WIND_UP - 1 || !(entity.m_9236_() instanceof ServerLevel server)) return;

        // Scaled once, then used for every enemy in the area.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        for (LivingEntity target : UmaUmaHelper.enemiesAround(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), RADIUS)) {
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage)) {
                // Direction from the user to the target; the knockback is taken from its
                // normalised x and z.
                Vec3 push = target.m_20182_().m_82546_(entity.m_20182_());
                // A target almost exactly on the user's position gets no horizontal push, because
                // that direction cannot be normalised.
                push = push.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : push.m_82541_().m_82490_(1.4D);
                // A target 3 blocks due east at the same height gets (1.4, 0.6, 0); the upward
                // part is always 0.6, whatever the height difference.
                target.m_5997_(push.f_82479_, 0.6D, push.f_82481_);
                // Flags the target so the new motion is sent to its client.
                target.f_19864_ = true;
            }
        }
        for (LivingEntity ally : UmaUmaHelper.alliesAround(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), RADIUS)) {
            UmaUmaHelper.purify(ally);
            // Heals after the cleanse, using each ally's max health.
            ally.m_5634_(ally.m_21233_() * HEAL_SHARE);
        }
        AlicornAbility alicorn = AlicornAbility.get(entity);
        // Refills the horn light only when the user has an AlicornAbility.
        if (alicorn != null) alicorn.fill(entity);

        server.m_8767_(ParticleTypes.f_123747_, entity.m_20185_(), entity.m_20227_(1.0D), entity.m_20189_(),
            2, 0.0D, 0.0D, 0.0D, 0.0D);
        // Draws a vertical column of light, about 40 points 0.35 apart, reaching just under 14
        // blocks above the user's feet.
        for (double y = 0.0D; y < RADIUS + 2.0D; y += 0.35D) {
            server.m_8767_(UmaUmaHelper.LIGHT, entity.m_20185_(), entity.m_20186_() + y, entity.m_20189_(),
                2, 0.15D, 0.0D, 0.15D, 0.0D);
        }
        for (int j = 0; j < 96; j++) {
            double angle = Math.PI * 2.0D * j / 96.0D;
            // With a count of 0, the offset is used as a direction, so the 96 particles fly
            // outward horizontally at speed 0.9 and form an expanding ring.
            server.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20186_() + 0.4D, entity.m_20189_(),
                0, Math.cos(angle), 0.02D, Math.sin(angle), 0.9D);
        }
        // Three layered sounds with different volumes and pitches mark the release.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_,
            SoundSource.PLAYERS, 1.5F, 1.4F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11738_,
            SoundSource.PLAYERS, 2.0F, 1.6F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_,
            SoundSource.PLAYERS, 3.0F, 0.6F);
    }
}
