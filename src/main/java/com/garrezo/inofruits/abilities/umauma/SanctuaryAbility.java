/*
 * Runs a channelled healing zone: a use toggles a ContinuousComponent, whose start event fixes the
 * zone's centre and dimension. Its tick event draws the zone and pulses it, and its end event
 * clears the centre and starts the cooldown. The tick event counts its own calls from zero. It
 * draws particles on every tenth call, and on every fortieth it buffs allies and damages and
 * weakens enemies found by UmaUmaHelper's sphere scans around the fixed centre. The events share
 * centre, zoneDimension and ticks, so onStart must run first, and a null centre marks the zone as
 * gone.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Sanctuary - continuous AoE: while maintained, every 40 ticks the circle
 * around the spot where it was cast gives allies the purified effect and
 * regeneration, while enemies inside take damage and are weakened. A rotating
 * 64-point light ring plus a few scattered particles mark the area every
 * 10 ticks.
 */
public class SanctuaryAbility extends Ability
{
    /**
     * Serves as both the ring's radius and the scan radius; the scans test squared distance (144),
     * so the zone is really a 12-block sphere rather than a flat disc.
     */
    private static final float RADIUS = 12;
    /** Max channel length: 12 seconds. */
    private static final int DURATION = 240;
    /** Heal/purify pulse rate. */
    private static final int PULSE = 40;
    /**
     * Base damage per enemy per pulse, passed through scaledDamage both in the tooltip and in
     * onTick, so the shown value matches what is dealt.
     */
    private static final float PULSE_DAMAGE = 4F;
    /**
     * Length of every pulse effect; at 50 it outlasts the 40-tick gap between pulses by 10 ticks,
     * so a target that stays inside keeps the effects without a lapse.
     */
    private static final int HOLD = 50;
    private static final float COOLDOWN = 1000;

    public static final RegistryObject<AbilityCore<SanctuaryAbility>> INSTANCE = InoRegistry.registerAbility("sanctuary", "Sanctuary",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SanctuaryAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                            Pair.of("Creates a circle of light where the user stands. Allies inside regenerate and are immune to "
                                    + "harmful effects, enemies inside are burned and weakened.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(DURATION),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(PULSE_DAMAGE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/sanctuary.png"))
                    .setSourceType(SourceType.INDIRECT)
                    .setSourceElement(SourceElement.LIGHT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inofruits"));

    private final DealDamageComponent dealDamageComponent;
    private final ContinuousComponent continuousComponent;

    /** Where the zone stands; null once the channel ends. */
    private Vec3 centre;
    /**
     * Dimension the zone was cast in; centre holds bare coordinates that only mean anything in
     * that level, so onTick compares this against the user's current dimension.
     */
    private ResourceKey<Level> zoneDimension;
    /**
     * Counts onTick calls since onStart reset it to 0; both the drawing and the pulse schedules
     * are derived from it.
     */
    private int ticks;

    public SanctuaryAbility(AbilityCore<SanctuaryAbility> core)
    {
        super(core);

        this.dealDamageComponent = new DealDamageComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        // Shared gate that allows use only while one of the two Uma Uma morphs is active.
        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);

        this.addComponents(
                this.dealDamageComponent,
                this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Acts as a toggle: a use while the channel runs stops it early, otherwise it starts a
        // channel of at most DURATION ticks.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
        }
        else
        {
            this.continuousComponent.startContinuity(entity, DURATION);
        }
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // The centre is captured once here, so the zone stays where it was cast even as the user
        // walks away.
        this.centre = entity.m_20182_();
        this.zoneDimension = entity.m_9236_().m_46472_();
        // Resetting to 0 makes the very first tick both draw the ring and pulse.
        this.ticks = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 2F, 1.2F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Returns without work once the end event has nulled centre, and on any level that is not
        // a server level, where the scans and particle sends are not done.
        if (this.centre == null || !(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        // Leaving the cast dimension ends the channel instead of pulsing the stored coordinates in
        // another level.
        if (entity.m_9236_().m_46472_() != this.zoneDimension)
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Boundary ring + scattered light particles, every 10 ticks.
        int tick = this.ticks++;
        // With the post-increment the first call sees 0, so drawing happens on calls 0, 10, 20 and
        // so on.
        if (tick % 10 == 0)
        {
            this.drawCircle(level, tick);
        }

        // Pulses land on calls 0, 40, 80 and so on; every other call ends here after the drawing
        // step.
        if (tick % PULSE != 0)
        {
            return;
        }

        // alliesAround counts the caster as an ally, so the user is buffed too while standing
        // inside the zone.
        for (LivingEntity ally : UmaUmaHelper.alliesAround(entity,
                this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_, RADIUS))
        {
            ally.m_7292_(new MobEffectInstance(InoEffects.PURIFIED.get(), HOLD, 0, false, false, true));
            ally.m_7292_(new MobEffectInstance(MobEffects.f_19605_, HOLD, 1, false, false, true));
        }

        // Scaled once per pulse, outside the loop, so every enemy in the same pulse takes the same
        // amount.
        float damage = AkumaAbilityHelper.scaledDamage(PULSE_DAMAGE);
        for (LivingEntity enemy : UmaUmaHelper.enemiesAround(entity,
                this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_, RADIUS))
        {
            this.dealDamageComponent.hurtTarget(entity, enemy, damage);
            // Unlike the ally effects, which hide their particles, this one shows them; lasting
            // HOLD, it too carries over to the next pulse.
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, HOLD, 0, false, true, true));
            level.m_8767_(ParticleTypes.f_123810_,
                    enemy.m_20185_(), enemy.m_20227_(0.5), enemy.m_20189_(), 4, 0.2D, 0.3D, 0.2D, 0.02D);
        }
    }

    /** Draws the zone's boundary ring plus a few light particles scattered inside. */
    private void drawCircle(ServerLevel level, int ticks)
    {
        // A 64-point ring along the radius, slowly rotating with the tick count.
        int points = 64;
        // Rotation grows 0.01 radians per tick; since drawing happens every 10 ticks the ring
        // turns 0.1 radians between draws, about 2.4 radians over a full 240-tick channel.
        double rotate = ticks * 0.01D;
        for (int i = 0; i < points; i++)
        {
            // Points sit 2π/64 apart, about 0.098 radians, which at radius 12 puts neighbours
            // roughly 1.2 blocks apart along the ring.
            double angle = (Math.PI * 2 * i / points) + rotate;
            level.m_8767_(UmaUmaHelper.LIGHT,
                    this.centre.f_82479_ + Math.cos(angle) * RADIUS,
                    this.centre.f_82480_ + 0.15,
                    this.centre.f_82481_ + Math.sin(angle) * RADIUS,
                    1, 0, 0, 0, 0);
        }
        for (int i = 0; i < 10; i++)
        {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // Taking the square root of the random fraction spreads the 10 points evenly by area
            // across the disc; a plain fraction times RADIUS would crowd them toward the centre.
            double distance = Math.sqrt(level.f_46441_.m_188500_()) * RADIUS;
            level.m_8767_(ParticleTypes.f_123810_,
                    this.centre.f_82479_ + Math.cos(angle) * distance,
                    this.centre.f_82480_ + 0.2,
                    this.centre.f_82481_ + Math.sin(angle) * distance,
                    1, 0D, 0.05D, 0D, 0.02D);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Clearing centre makes any later tick return early, and starting the cooldown here means
        // it begins when the channel ends rather than when it starts.
        this.centre = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
