/*
 * Fuuheki is a toggled, timed ability that, while active, redraws a spinning particle ring around
 * its user each tick and pushes every projectile not owned by that user straight outward. Using it
 * either starts the continuous component for DURATION ticks or stops it early, and the start, tick
 * and end hooks registered on that component do the rest. heldTicks is the state those hooks
 * share: it is reset on start, counted up each tick and read on end to size the cooldown. Each
 * tick, incoming gathers the candidate projectiles and deflect rewrites each one's motion.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Fuuheki: a continuous ring of spinning air around the user. Every projectile
 * inside the radius that the user did not fire is pushed straight away from them.
 *
 * Cooldown grows with how long it was held, up to a cap.
 */
public class FuuhekiAbility extends Ability
{
    /**
     * Used as the box growth in incoming and as the ring radius in drawWall, so the visible wall
     * and the reach of the deflection match; the tooltip shows the same value as a float.
     */
    private static final double RADIUS = 4.0;
    /** Fraction of incoming speed kept when a projectile is deflected. */
    private static final double DEFLECT_SPEED = 0.5;
    /**
     * Ticks the wall stays up unless stopped; it also caps the extra cooldown added in
     * onContinuityEnd.
     */
    private static final float DURATION = 120.0F;
    private static final float MIN_COOLDOWN = 160.0F;
    private static final int RING_POINTS = 14;
    private static final int RINGS = 3;
    private static final int ANIMATION_TICKS = 14;

    /**
     * The tooltip cooldown is MIN_COOLDOWN + DURATION = 280, which is the largest cooldown
     * onContinuityEnd can set, not the one a short hold gives.
     */
    public static final RegistryObject<AbilityCore<FuuhekiAbility>> INSTANCE = InoRegistry.registerAbility("fuuheki", "Fuuheki", (id, name) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of(
                "Creates a wall of spinning air that deflects every projectile coming within 4 blocks.", null));

        return new AbilityCore.Builder<FuuhekiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, FuuhekiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(DURATION),
                        CooldownComponent.getTooltip(MIN_COOLDOWN + DURATION), RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/fuuheki.png"))
                .setSourceElement(SourceElement.AIR)
                .build("inofruits");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The three hooks chained here run the ability between use and end; onUseEvent only toggles
     * this component.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

    /**
     * Ticks the wall has been up in the current activation; only the continuity hooks write it.
     */
    private int heldTicks;

    public FuuhekiAbility(AbilityCore<FuuhekiAbility> core)
    {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use while active ends the wall early, which still runs onContinuityEnd and so
        // still sets a shorter cooldown.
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
        // Cleared here as well as at the end, so a new activation never inherits an old count.
        this.heldTicks = 0;
        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6F, 1.2F);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability)
    {
        this.heldTicks++;

        // Particles are spawned only when the level is a ServerLevel, and from there the pattern
        // call sends them out.
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            drawWall(level, entity);
        }

        // The projectile motion changes below are skipped when the level's f_46443_ flag is set.
        if (entity.m_9236_().f_46443_)
        {
            return;
        }

        for (Projectile projectile : incoming(entity))
        {
            deflect(entity, projectile);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability)
    {
        // Example: a 50-tick hold gives 160 + 50 = 210 cooldown, and a hold of 120 ticks or more
        // gives 160 + 120 = 280.
        float extraCooldown = Math.min(this.heldTicks, DURATION);
        this.heldTicks = 0;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.4F, 0.8F);

        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + extraCooldown);
    }

    // ---------- Deflection ----------

    private static List<Projectile> incoming(LivingEntity entity)
    {
        // The search area is the user's box grown by RADIUS on every side, so it is a box, not a
        // sphere: a projectile near a corner can be more than 4 blocks away and still be
        // deflected.
        AABB area = entity.m_20191_().m_82400_(RADIUS);
        // Leaving out projectiles whose m_19749_ is the user keeps the user's own shots from being
        // turned back; any other value, null included, passes.
        return entity.m_9236_().m_6443_(Projectile.class, area, projectile ->
                projectile.m_19749_() != entity);
    }

    private static void deflect(LivingEntity entity, Projectile projectile)
    {
        // The new speed is half the incoming speed, so a projectile moving 2.0 per tick leaves at
        // 1.0.
        double speed = projectile.m_20184_().m_82553_() * DEFLECT_SPEED;

        // Push it straight away from the user's eyes; straight up if it sits right on them.
        Vec3 away = projectile.m_20182_().m_82546_(entity.m_146892_());
        // A squared length under 0.0001 means the projectile is within 0.01 blocks of the eye
        // point, where normalising would be unstable.
        if (away.m_82556_() < 0.0001)
            away = new Vec3(0, 1, 0);
        else
            away = away.m_82541_();

        // The 0.1 floor keeps a nearly stopped projectile moving out: an incoming speed of 0.1
        // would give 0.05, which is raised to 0.1.
        projectile.m_20256_(away.m_82490_(Math.max(speed, 0.1)));
        projectile.f_19812_ = true;
    }

    /**
     * Three dotted rings at different heights, spinning, give the visual of a
     * solid wall of moving air without actual particle density.
     */
    private static void drawWall(ServerLevel level, LivingEntity entity)
    {
        // The rings are centred on the user's mid-height.
        double midY = entity.m_20186_() + entity.m_20206_() * 0.5;

        for (int ring = 0; ring < RINGS; ring++)
        {
            // ring - 1 gives offsets of -1, 0 and +1, so for a user 1.8 blocks tall the rings sit
            // 0.81 below, at and 0.81 above mid-height.
            double y = midY + (ring - 1) * (entity.m_20206_() * 0.45);
            for (int point = 0; point < RING_POINTS; point++)
            {
                // Points are 2π/14 apart. The f_19797_ term turns the whole ring 0.15 rad per unit
                // so it spins over time, and ring * 0.4 staggers the three rings so their points
                // do not line up vertically.
                double angle = (Math.PI * 2 * point / RING_POINTS) + entity.f_19797_ * 0.15 + ring * 0.4;
                // Each point spawns one particle with a 0.05 spread and 0.02 speed on a circle of
                // RADIUS around the user's current position, so the wall moves with the user.
                level.m_8767_(new SimpleParticleData(InoParticles.KAZE.get()),
                        entity.m_20185_() + Math.cos(angle) * RADIUS, y, entity.m_20189_() + Math.sin(angle) * RADIUS,
                        1, 0.05, 0.05, 0.05, 0.02);
            }
        }
    }
}
