/*
 * Places a honey pool at a point the user aims at. On each server tick it redraws the honey, slows
 * and pins every living entity inside the pool, and damages all but the user on a slower beat. A
 * use either starts the pool or, while one is active, ends it early. The end hook draws the honey
 * once more and starts the cooldown, so the cooldown begins when the pool stops rather than when
 * it starts. The pool's center and two intervals are instance state shared by the use, tick and
 * end hooks.
 */
package com.garrezo.inofruits.abilities.mitsumitsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

public class MitsuNumaAbility extends Ability
{
    /**
     * RANGE is how far the aim ray reaches to place the pool; RADIUS is the size of the area drawn
     * and searched for targets around that point.
     */
    private static final double RANGE = 18D;
    private static final double RADIUS = 5D;
    private static final float DURATION = 320;
    private static final float COOLDOWN = 300;
    private static final float PULSE_DAMAGE = 2F;
    private static final int PULSE_INTERVAL = 20;
    /**
     * The slow lasts 30 ticks but is reapplied every pool tick, so it holds while a target stands
     * in the pool and runs out shortly after it leaves.
     */
    private static final int SLOW_DURATION = 30;
    private static final int SLOW_AMPLIFIER = 2;
    private static final int DRAW_INTERVAL = 3;
    private static final int DRAW_DENSITY = 18;

    /**
     * The tooltip lines are built from the same constants the hooks use, so changing a constant
     * changes both behavior and description.
     */
    public static final RegistryObject<AbilityCore<MitsuNumaAbility>> INSTANCE = InoRegistry.registerAbility("mitsu_numa", "Mitsu Numa", (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, MitsuNumaAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId, ImmutablePair.of("Pours a big pool of honey that slows down anything standing in it, including the user.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    ContinuousComponent.getTooltip(DURATION),
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(PULSE_DAMAGE)),
                    RangeComponent.getTooltip((float)RADIUS, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/mitsu_numa.png"))
            .setSourceType(SourceType.INDIRECT)
            .setSourceElement(SourceElement.SLIME)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build("inofruits"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onPoolTick)
            .addEndEvent(this::onPoolEnd);

    /**
     * Every use that starts a pool overwrites this before the tick hook reads it.
     */
    private Vec3 center = Vec3.f_82478_;
    private final Interval pulseInterval = new Interval(PULSE_INTERVAL);
    private final Interval drawInterval = new Interval(DRAW_INTERVAL);

    public MitsuNumaAbility(AbilityCore<MitsuNumaAbility> abilityCore)
    {
        super(abilityCore);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Acts as a toggle: a second use stops the running pool, which fires onPoolEnd and its
        // cooldown instead of placing a new pool.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The center is fixed at cast time, so the pool stays where it was placed even if the user
        // moves.
        this.center = WyHelper.rayTraceBlocksAndEntities(entity, RANGE).m_82450_();
        // Both intervals restart so their timing counts from this pool, not from a previous one.
        this.pulseInterval.restartIntervalToZero();
        this.drawInterval.restartIntervalToZero();
        this.continuousComponent.startContinuity(entity, DURATION);

        entity.m_9236_().m_5594_(null, BlockPos.m_274446_(this.center), SoundEvents.f_11967_, SoundSource.PLAYERS, 1.3F, 0.7F);
    }

    private void onPoolTick(LivingEntity entity, IAbility ability)
    {
        // Drawing, effects and damage run only on a server level.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        if (this.drawInterval.canTick())
            MitsuHelper.drawHoney(level, this.center, RADIUS, DRAW_DENSITY);

        // Read once per tick so every target in this tick gets the same pulse decision. If
        // DURATION counts ticks like the intervals, 320 / 20 gives 16 pulses over a full pool.
        boolean doPulse = this.pulseInterval.canTick();
        BlockPos centerBlock = BlockPos.m_274446_(this.center);
        // EVERYTHING includes the user, matching the description: the user is slowed and pinned
        // like anyone else but is excluded from damage below.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, centerBlock, (float)RADIUS, TargetPredicate.EVERYTHING))
        {
            target.m_7292_(new MobEffectInstance(InoEffects.NEBATSUKI.get(), SLOW_DURATION, SLOW_AMPLIFIER, false, false, true));
            MitsuHelper.stickToTheFloor(target);
            if (doPulse && target != entity)
                this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(PULSE_DAMAGE));
        }
    }

    private void onPoolEnd(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            // The final draw and sound happen only on the server; the cooldown below starts on
            // either side.
            MitsuHelper.drawHoney(level, this.center, RADIUS, DRAW_DENSITY);
            level.m_5594_(null, BlockPos.m_274446_(this.center), SoundEvents.f_11964_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }

        // Runs for a timed-out pool and for one stopped by a second use, so either way the 300
        // cooldown starts here.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
