package com.garrezo.inofruits.abilities.kanikani;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Yokobashiri. A dash with no wind-up: forward in the Guard point, sideways otherwise. For a few
 * ticks the dash keeps the user's speed along its heading topped up to the dash speed.
 */
public class YokobashiriAbility extends Ability
{
    /** Base horizontal dash speed before size scaling. */
    private static final double DASH_SPEED = 1.5;
    /** Ticks during which the dash speed is maintained. */
    private static final int DASH_TICKS = 10;
    /** Minimum upward velocity given on launch. */
    private static final double LIFT = 0.52;
    /** Sideways motion past which the dash goes to the opposite side. */
    private static final double STRAFE_THRESHOLD = 0.02;
    /** Cooldown in ticks. */
    private static final float COOLDOWN = 80;
    /** Length of the dash animation in ticks. */
    private static final int ANIMATION_TICKS = 8;

    public static final RegistryObject<AbilityCore<YokobashiriAbility>> INSTANCE = InoRegistry.registerAbility(
            "yokobashiri", "Yokobashiri", (abilityId, registryName) ->
            {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Dashes with a burst of speed and no wind up, sideways "
                                + "when in the shell form", null));

                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, YokobashiriAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/yokobashiri.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;

    /** Direction fixed at launch for the whole dash. */
    private Vec3 dashHeading = Vec3.f_82478_;

    public YokobashiriAbility(AbilityCore<YokobashiriAbility> core)
    {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onDashTick);
        this.addComponents(this.animationComponent, this.continuousComponent);

        this.addCanUseCheck(KaniKaniHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // The heading is fixed once here and reused by every dash tick, so turning mid-dash does
        // not steer it.
        this.dashHeading = heading(entity);

        double dashSpeed = this.dashSpeed(entity);
        Vec3 motion = entity.m_20184_();

        // Horizontal speed is added on top of the current motion. Vertical motion is raised to at
        // least LIFT but never lowered, so an existing upward speed is kept.
        AbilityHelper.setDeltaMovement(entity,
                motion.f_82479_ + this.dashHeading.f_82479_ * dashSpeed,
                Math.max(motion.f_82480_, LIFT),
                motion.f_82481_ + this.dashHeading.f_82481_ * dashSpeed);

        this.continuousComponent.startContinuity(entity, DASH_TICKS);
        this.animationComponent.start(entity, ModAnimations.DEMONIC_DASH, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12335_, SoundSource.PLAYERS, 1.2F, 0.6F);
        // The cooldown starts on use, not when the dash ends, so the 80 ticks include the dash
        // itself.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Dash speed scaled by the user's AkumaSize movement factor. */
    private double dashSpeed(LivingEntity entity)
    {
        // Recomputed each tick, so a size change during the dash takes effect at once.
        return DASH_SPEED * AkumaSize.factor(entity, this, AkumaSize.Family.MOVEMENT);
    }

    /**
     * Each dash tick: tops the speed along the heading back up to the dash speed and kicks up dust.
     */
    private void onDashTick(LivingEntity entity, IAbility ability)
    {
        Vec3 motion = entity.m_20184_();
        double dashSpeed = this.dashSpeed(entity);

        // Dot product of velocity with the unit heading, which is the speed along the dash
        // direction. Example: dash speed 1.5 and speed along the heading 0.9 gives a boost of 0.6.
        double speed = motion.f_82479_ * this.dashHeading.f_82479_ + motion.f_82481_ * this.dashHeading.f_82481_;
        // Motion already faster than the dash speed is left alone, so the dash never brakes the
        // user. Sideways drift and vertical motion are never changed.
        if (speed < dashSpeed)
        {
            double boost = dashSpeed - speed;
            AbilityHelper.setDeltaMovement(entity,
                    motion.f_82479_ + this.dashHeading.f_82479_ * boost,
                    motion.f_82480_,
                    motion.f_82481_ + this.dashHeading.f_82481_ * boost);
        }

        if (entity.m_9236_() instanceof ServerLevel level)
            kickUpDust(level, entity, this.dashHeading);
    }

    /**
     * The flat look direction in the Guard point; otherwise the sideways direction, flipped when the
     * user is already moving toward the other side.
     */
    private static Vec3 heading(LivingEntity entity)
    {
        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        // When looking almost straight up or down, the flattened look is near zero and cannot be
        // normalized, so the body yaw supplies the forward direction.
        Vec3 forward = flat.m_82556_() < 1.0E-4D ? Vec3.m_82498_(0.0F, entity.m_146908_()) : flat.m_82541_();

        if (InoMorphs.KANI_KANI_GUARD.get().isActive(entity))
            return forward;

        // Rotates the forward direction 90 degrees in the horizontal plane; it stays unit length
        // because forward is.
        Vec3 sideways = new Vec3(-forward.f_82481_, 0, forward.f_82479_);
        // The dash flips only when the user already moves more than 0.02 toward the opposite side,
        // so tiny drift does not decide the side.
        if (entity.m_20184_().m_82526_(sideways) < -STRAFE_THRESHOLD)
            return sideways.m_82490_(-1.0D);
        return sideways;
    }

    /** A short row of particles behind the user along the dash heading. */
    private static void kickUpDust(ServerLevel level, LivingEntity entity, Vec3 heading)
    {
        for (int i = 0; i < 4; i++)
        {
            // Offsets behind the user run -0.3, -0.46, -0.62 and -0.78 along the heading, giving a
            // short trail.
            double back = -0.3D - i * 0.16D;
            level.m_8767_(ParticleTypes.f_123759_,
                    entity.m_20185_() + heading.f_82479_ * back,
                    entity.m_20186_() + 0.1D,
                    entity.m_20189_() + heading.f_82481_ * back,
                    1, 0.16D, 0.04D, 0.16D, 0.01D);
        }
    }
}
