/*
 * Josho is a toggled, timed ability that fixes a base point where its user stands at start. Each
 * tick until it ends, it draws a particle column over that point and sets the upward speed of
 * every living entity found in a cylinder there. The start hook records the base and resets
 * heldTicks; the tick hook counts, draws and applies lift; and the end hook turns heldTicks into a
 * cooldown. The base coordinates are shared state read by insideColumn, lift and drawColumn, so
 * they only hold a real position after a start.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Josho: a column of rising air that lifts everything standing inside it,
 * reaching up to 18 blocks. The base point is frozen where the user stood
 * when it started, so the column stays put while the user moves.
 */
public class JoshoAbility extends Ability
{
    /**
     * Horizontal radius of the cylinder tested in insideColumn; drawColumn spreads its particles
     * to 70% of it.
     */
    private static final double RADIUS = 2.5;
    /** Height above the base point where the rising column tops out. */
    private static final double CEILING = 18.0;
    /** Highest upward speed the column grants. */
    private static final double RISE_SPEED = 0.55;
    /** How hard the lift ramps up with remaining height. */
    private static final double RISE_GAIN = 0.35;
    /** Largest downward settle once a target rides past the ceiling. */
    private static final double SINK_CAP = 0.12;
    /**
     * Ticks the column runs unless stopped; it also caps the extra cooldown in onContinuityEnd.
     */
    private static final float DURATION = 160.0F;
    private static final float MIN_COOLDOWN = 140.0F;
    private static final int COLUMN_STEPS = 14;
    private static final int PUFFS_PER_STEP = 2;
    private static final int ANIMATION_TICKS = 12;

    /**
     * The tooltip cooldown, MIN_COOLDOWN + DURATION = 300, is the largest one onContinuityEnd can
     * set.
     */
    public static final RegistryObject<AbilityCore<JoshoAbility>> INSTANCE = InoRegistry.registerAbility("josho", "Josho", (id, name) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of(
                "Creates a column of rising air that lifts anything inside up to 18 blocks.", null));

        return new AbilityCore.Builder<JoshoAbility>(id, name, AbilityCategory.DEVIL_FRUITS, JoshoAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(DURATION),
                        CooldownComponent.getTooltip(MIN_COOLDOWN + DURATION), RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/josho.png"))
                .setSourceElement(SourceElement.AIR)
                .build("inofruits");
    });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

    /**
     * Base point captured at start; all column geometry is measured from here rather than from the
     * user.
     */
    private double baseX, baseY, baseZ;
    private int heldTicks;

    public JoshoAbility(AbilityCore<JoshoAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.animationComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Using it again while active ends the column early and still runs onContinuityEnd.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
        } else
        {
            this.continuousComponent.startContinuity(entity, DURATION);
        }
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability)
    {
        this.heldTicks = 0;
        // Taken once here, so moving afterwards does not move the column.
        this.baseX = entity.m_20185_();
        this.baseY = entity.m_20186_();
        this.baseZ = entity.m_20189_();

        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7F, 1.6F);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability)
    {
        this.heldTicks++;

        // Particles are spawned only when the level is a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            drawColumn(level);
        }

        // The motion changes below are skipped when the level's f_46443_ flag is set.
        if (entity.m_9236_().f_46443_)
        {
            return;
        }

        for (LivingEntity target : insideColumn(entity))
        {
            Vec3 move = target.m_20184_();
            // Only vertical motion is replaced; horizontal motion passes through unchanged, so
            // targets keep drifting as before.
            AbilityHelper.setDeltaMovement(target, move.f_82479_, lift(target, move.f_82480_), move.f_82481_);
            target.f_19789_ = 0.0F; // a lifted target shouldn't build landing damage
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability)
    {
        // Example: a 40-tick hold gives 140 + 40 = 180 cooldown, and a full 160-tick hold gives
        // 300.
        float extraCooldown = Math.min(this.heldTicks, DURATION);
        this.heldTicks = 0;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5F, 0.6F);

        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + extraCooldown);
    }

    // ---------- Lift ----------

    /**
     * Upward speed scaled by how far below the column's ceiling the target is,
     * clamped between a slight sink and {@link #RISE_SPEED}; never slows a
     * target that is already rising faster.
     */
    private double lift(LivingEntity target, double currentUp)
    {
        // depth is positive below the ceiling at baseY + 18 and negative above it.
        double depth = baseY + CEILING - target.m_20186_();
        // Example: at the base, a depth of 18 gives 6.3, clamped to 0.55; one block below the
        // ceiling gives 0.35; one block above gives -0.35, clamped to -0.12.
        double target_speed = Mth.m_14008_(depth * RISE_GAIN, -SINK_CAP, RISE_SPEED);

        // Taking the larger value catches a falling target, so an upward speed of -0.5 below the
        // ceiling becomes 0.35. Above the ceiling, a target moving at -0.08 keeps -0.08, and one
        // still rising at 0.3 keeps rising.
        return Math.max(target_speed, currentUp);
    }

    private List<LivingEntity> insideColumn(LivingEntity entity)
    {
        // The centre is halfway up the column, so the 12.5 area query around it reaches the whole
        // height before the cylinder test narrows the result.
        BlockPos center = BlockPos.m_274561_(this.baseX, this.baseY + CEILING * 0.5, this.baseZ);

        // A target must pass both the area query and the filter; the filter is what gives the
        // column its shape.
        return this.rangeComponent.getTargetsInArea(entity, center, 12.5F, TargetPredicate.EVERYTHING).stream()
                .filter(target ->
                {
                    double dx = target.m_20185_() - this.baseX;
                    double dz = target.m_20189_() - this.baseZ;
                    // The boundary counts as inside: dx 2 and dz 1.5 give 6.25, equal to 2.5
                    // squared, and the target is kept.
                    if (dx * dx + dz * dz > RADIUS * RADIUS)
                        return false;
                    // The vertical band runs from one block below the base to two blocks above the
                    // ceiling, so targets slightly past the top are still held by the negative
                    // lift instead of dropping out.
                    return target.m_20186_() >= this.baseY - 1.0 && target.m_20186_() <= this.baseY + CEILING + 2.0;
                })
                .toList();
    }

    private void drawColumn(ServerLevel level)
    {
        for (int step = 0; step < COLUMN_STEPS; step++)
        {
            // Steps 0 to 13 place puffs from the base up to 18 * 13 / 14 ≈ 16.7 blocks, so no puff
            // sits exactly at the ceiling.
            double y = this.baseY + CEILING * step / COLUMN_STEPS;
            // Each step spawns 2 particles with a spread of 1.75 horizontally and 0.2 vertically
            // around the fixed base, not around the user.
            level.m_8767_(new SimpleParticleData(InoParticles.KAZE.get()),
                    this.baseX, y, this.baseZ, PUFFS_PER_STEP, RADIUS * 0.7, 0.2, RADIUS * 0.7, 0.05);
        }
    }
}
