/*
 * Drops a short burst of light strikes around an aimed point. A use starts a ContinuousComponent
 * channel of INTERVAL × STRIKES ticks; its start event fixes the target point and dimension, its
 * tick event fires one lance every INTERVAL calls, and its end event clears the target and starts
 * the cooldown. Each lance picks a random impact within SPREAD of the target and sends column,
 * burst and flash particles plus a sound. It then damages every enemy within BLAST of that impact,
 * found by UmaUmaHelper's scan. The events share the target, dimension and tick count, and a null
 * target marks the strike as finished.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
 * Starfall - while the short channel runs, lances of light fall at random
 * points around the spot the user aimed at, damaging enemies near each impact.
 * The beam and the impact sound fire together on each strike.
 */
public class StarfallAbility extends Ability
{
    /**
     * Base damage per lance, scaled by scaledDamage in both the tooltip and onTick; an enemy
     * caught by all five lances takes five times the scaled amount.
     */
    private static final float DAMAGE = 6;
    /** Number of lances per cast. */
    private static final int STRIKES = 5;
    /**
     * Calls between lances; with STRIKES it sets the channel length, 5 × 5 = 25 ticks.
     */
    private static final int INTERVAL = 5;
    /**
     * Radius of the disc around the target where lances may land.
     */
    private static final double SPREAD = 3;
    /**
     * Hit radius around each impact; being smaller than SPREAD, a lance landing 3 blocks off
     * misses an enemy standing right on the aim point, since 3 exceeds 2.
     */
    private static final double BLAST = 2D;
    /**
     * Reach passed to aimPoint when the target is chosen, and shown in the tooltip.
     */
    private static final float RANGE = 30;
    private static final float COOLDOWN = 320;

    public static final RegistryObject<AbilityCore<StarfallAbility>> INSTANCE = InoRegistry.registerAbility("starfall", "Starfall",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, StarfallAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                            Pair.of("Makes 5 lances of light fall on the spot the user is looking at, damaging the enemies where they land.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/starfall.png"))
                    .setSourceType(SourceType.INDIRECT)
                    .setSourceElement(SourceElement.LIGHT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inofruits"));

    private final DealDamageComponent dealDamageComponent;
    private final ContinuousComponent continuousComponent;

    /**
     * Aim point fixed in onStart; null outside a channel, which onTick treats as nothing to do.
     */
    private Vec3 target;
    private ResourceKey<Level> zoneDimension;
    private int ticks;

    public StarfallAbility(AbilityCore<StarfallAbility> core)
    {
        super(core);

        this.dealDamageComponent = new DealDamageComponent(this);

        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);

        this.addComponents(
                this.dealDamageComponent,
                this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A use while the channel already runs is ignored, so the strike cannot be stopped early
        // or restarted mid-burst.
        if (!this.continuousComponent.isContinuous())
        {
            // Runs long enough for every lance, one each INTERVAL ticks, starting immediately.
            this.continuousComponent.startContinuity(entity, INTERVAL * STRIKES);
        }
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Aim is taken once here, so all lances fall around where the user looked at cast time,
        // even if they turn afterwards.
        this.target = AkumaTargeting.aimPoint(entity, RANGE);
        this.zoneDimension = entity.m_9236_().m_46472_();
        // Resetting to 0 makes the first lance fall on the very first tick.
        this.ticks = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 2F, 1.4F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Returns once the end event has nulled the target, and on any level that is not a server
        // level.
        if (this.target == null || !(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        // Leaving the cast dimension ends the channel, so no lance falls on the stored coordinates
        // in another level.
        if (entity.m_9236_().m_46472_() != this.zoneDimension)
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Lances fall on ticks 0, 5, 10, 15 and 20, which is 5 strikes within the 25-tick channel.
        if (this.ticks++ % INTERVAL != 0)
        {
            return;
        }

        // One lance per interval: a light column crashing onto a point inside
        // the spread radius, with the beam visual and impact sound together.
        double angle = entity.m_217043_().m_188500_() * Math.PI * 2;
        // The square root of the random fraction spreads impacts evenly by area over the 3-block
        // disc; the impact keeps the target's height since the vertical offset is 0.
        double offset = Math.sqrt(entity.m_217043_().m_188500_()) * SPREAD;
        Vec3 impact = this.target.m_82520_(Math.cos(angle) * offset, 0, Math.sin(angle) * offset);

        // The column, drawn from eight blocks up down to the ground.
        for (double y = 8; y > 0; y -= 0.4D)
        {
            level.m_8767_(UmaUmaHelper.LIGHT,
                    impact.f_82479_, impact.f_82480_ + y, impact.f_82481_,
                    1, 0.03D, 0D, 0.03D, 0D);
        }
        level.m_8767_(ParticleTypes.f_123810_,
                impact.f_82479_, impact.f_82480_ + 0.2, impact.f_82481_,
                12, 0.4D, 0.1D, 0.4D, 0.12D);
        level.m_8767_(ParticleTypes.f_123747_,
                impact.f_82479_, impact.f_82480_ + 0.3, impact.f_82481_,
                1, 0D, 0D, 0D, 0D);
        // Played at the impact point rather than at the user, so the sound comes from where each
        // lance lands.
        level.m_6263_(null, impact.f_82479_, impact.f_82480_, impact.f_82481_,
                SoundEvents.f_144242_, SoundSource.PLAYERS, 1.6F, 0.7F);

        // Scaled once per lance, so every enemy under the same lance takes the same amount.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        for (LivingEntity enemy : UmaUmaHelper.enemiesAround(entity,
                impact.f_82479_, impact.f_82480_, impact.f_82481_, BLAST))
        {
            // Each enemy inside the 2-block sphere is hit once per lance; enemiesAround already
            // leaves the caster out.
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, enemy, damage);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Clearing the target makes any later tick return early, and the cooldown starts only when
        // the channel ends.
        this.target = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
