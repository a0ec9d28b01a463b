package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.api.abilities.CarryAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Claw carry that seizes the nearest foe in the forward cone, or a crouching ally when no foe is
 * found; the ally branch deals no damage and only ends by the ally standing up and crouching
 * again.
 */
public class TalonGrabAbility extends CarryAbility {

    // Damage dealt to the snatched prey. Expressed in raw points and scaled at runtime.
    private static final float SEIZE_DAMAGE = 10.0F;
    // Base reach of the claw strike, expanded by the akuma's size.
    private static final float RANGE = 3.0F;
    // Half-angle of the cone in front of the user where targets are searched.
    private static final float HALF_ANGLE = 50.0F;
    // Ticks between summoning the claws and the snatch connecting.
    private static final int WINDUP = 6;
    // Slack added to the reach when checking that the target is still close enough.
    private static final double SEIZE_MARGIN = 1.0;
    // Longest hold on an enemy, in ticks (4 seconds).
    private static final float HOLD_TIME = 80.0F;
    // Longest hold on a crouching ally, in ticks (10 seconds).
    private static final float ALLY_HOLD_TIME = 200.0F;
    // Cooldown in ticks (16 seconds).
    private static final float COOLDOWN = 320.0F;
    // Movement speed while carrying prey.
    public static final float LOADED_SPEED = 0.6F;

    private static final String KEY = "ability.inofruits.talon_grab.";

    public static final RegistryObject<AbilityCore<TalonGrabAbility>> INSTANCE = InoRegistry.registerAbility("talon_grab",
            "Talon Grab", (id, name) -> {
                Component[] descriptions = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of(
                                "Grabs the closest enemy in front of the user with the talons and carries it while flying "
                                                + "for up to 4 seconds. The enemy is released if it hits the user.", null),
                        ImmutablePair.of(
                                "The grab misses if the enemy moves away or is guarding when the talons close. "
                                        + "The user flies slower while carrying an enemy",
                                null),
                        ImmutablePair.of(
                                "If there is no enemy in range, an ally who is crouching is carried instead for 10 seconds "
                                        + "without taking damage, the ally can crouch again to be released.",
                                null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TalonGrabAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/talon_grab.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    // Whether the current target is an ally rather than prey.
    private boolean friendly;
    // Whether the carried ally has stood up since being lifted, meaning the next crouch asks to be set down.
    private boolean stoodUp;

    /**
     * Both use and continuation require GriffonHelper.EITHER_POINT, so the carry can be stopped
     * partway when that check fails.
     */
    public TalonGrabAbility(AbilityCore<TalonGrabAbility> core) {
        super(core);
        this.addCanUseCheck(GriffonHelper.EITHER_POINT);
        this.addContinueUseCheck(GriffonHelper.EITHER_POINT);
    }

    @Override
    protected float getHoldTime() {
        // Read at carry time, so findTarget must have set friendly before this is asked; an ally
        // is held 200 ticks, prey 80.
        return this.friendly ? ALLY_HOLD_TIME : HOLD_TIME;
    }

    @Override
    protected CarryAbility.Escape getEscape() {
        // A willing passenger does not thrash to break free; only crouching sets them down.
        return this.friendly ? CarryAbility.Escape.none() : CarryAbility.Escape.anyBlow();
    }

    /**
     * True only while something is actually held; friendly alone stays set after a release until
     * the next findTarget.
     */
    public boolean carriesAlly() {
        return this.friendly && this.carried() != null;
    }

    @Override
    protected float getCooldown() {
        return COOLDOWN;
    }

    @Override
    protected int getWindup() {
        return WINDUP;
    }

    @Nullable
    @Override
    protected LivingEntity findTarget(LivingEntity living) {
        // One sized range is shared by the foe and ally searches, so both cones reach equally far.
        double range = AkumaTargeting.sizedRange(living, RANGE);
        LivingEntity target = GriffonHelper.prey(living, range, HALF_ANGLE);
        // Reset before each search so an ally flag from an earlier carry cannot carry over to
        // prey.
        this.friendly = false;
        if (target == null) {
            // With no foe in range, an ally who asked to be carried is taken instead.
            target = GriffonHelper.passenger(living, range, HALF_ANGLE);
            this.friendly = target != null;
        }
        // Claws do not lift something far bulkier than the wielder.
        return target == null || target.m_20205_() > living.m_20205_() * 2 ? null : target;
    }

    @Override
    protected boolean stillInReach(LivingEntity living, LivingEntity target) {
        // Reach is recomputed at the snatch with a one-block slack, so prey that drifted slightly
        // during the windup is still caught.
        double reach = AkumaSize.reach(living, this, AkumaTargeting.sizedRange(living, RANGE)) + SEIZE_MARGIN;
        // Compares squared distance against squared reach to avoid a square root; with reach 4.0
        // the limit is 16.0.
        return target.m_20280_(living) <= reach * reach;
    }

    @Override
    protected boolean isRefused(LivingEntity living, LivingEntity target) {
        // An enemy guarding turns away, while an ally would gladly be lifted up.
        return !this.friendly && this.isGuarding(target);
    }

    @Override
    protected void onReach(LivingEntity living, LivingEntity target) {
        // Swings as the talons close.
        living.m_21011_(InteractionHand.MAIN_HAND, true);
        living.m_9236_().m_5594_(null, living.m_20183_(), InoSounds.GRIFFON_SCREECH.get(),
                SoundSource.PLAYERS, 1.2F, 1.0F);
    }

    @Override
    protected void onSeized(LivingEntity living, LivingEntity target) {
        // The ally path skips damage and particles and plays the carry animation for 200, matching
        // ALLY_HOLD_TIME.
        if (this.friendly) {
            // The ally is lifted without taking damage.
            this.stoodUp = false;
            this.animationComponent.start(living, InoAnimations.GRIFFON_CARRY, 200);
            return;
        }
        // Hurts the prey; the carry only goes on if it survives.
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, living, target,
                AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE));
        // Stops before particles and animation when the blow kills the prey, so nothing plays for
        // a dead target.
        if (!target.m_6084_()) {
            return;
        }
        // Particles are spawned only on the server side, where the level is a ServerLevel.
        if (living.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.7), target.m_20189_(),
                    10, 0.3, 0.3, 0.3, 0.1);
        }
        // Animation length 80 matches HOLD_TIME for prey.
        this.animationComponent.start(living, InoAnimations.GRIFFON_CARRY, 80);
    }

    @Override
    protected void onMissed(LivingEntity living, LivingEntity target, boolean guarded) {
        if (living instanceof Player player) {
            player.m_5661_(Component.m_237115_(KEY + (guarded ? "blocked" : "missed")), true);
        }
        living.m_9236_().m_5594_(null, target.m_20183_(), guarded ? SoundEvents.f_12346_ : SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.0F, guarded ? 0.9F : 1.3F);
    }

    @Override
    protected Vec3 holdPoint(LivingEntity living, LivingEntity target) {
        // Just under the wielder's feet, slightly ahead along the horizontal look direction.
        Vec3 look = living.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking straight up or down leaves almost no horizontal direction; normalizing that
        // would blow up, so the offset falls back to zero.
        Vec3 offset = forward.m_82556_() < 1.0E-4 ? Vec3.f_82478_
                : forward.m_82541_().m_82490_(living.m_20205_() * 0.35);
        // Target's top sits 0.15 below the wielder's feet, so the hold point depends on the
        // target's height, not only the wielder's.
        return new Vec3(living.m_20185_() + offset.f_82479_, living.m_20186_() - target.m_20206_() - 0.15,
                living.m_20189_() + offset.f_82481_);
    }

    @Override
    protected void onCarryTick(LivingEntity living, LivingEntity target, int ticks) {
        // Only an ally asks to be released: standing up and then crouching again sets them down.
        if (!this.friendly) {
            return;
        }
        // Two-step release: crouching sets the ally down only after a tick of standing has set
        // stoodUp.
        if (!target.m_6144_()) {
            this.stoodUp = true;
        } else if (this.stoodUp) {
            this.release(living);
        }
    }

    @Override
    protected void onCarryEnd(LivingEntity living, @Nullable LivingEntity target, CarryAbility.End status) {
        // A carried ally is set down when the carry ends.
        if (this.friendly && target != null) {
            // Ends for any reason on an ally route through setDown; prey gets no set-down and
            // simply drops.
            SkydropAbility.setDown(living, target);
        }
    }

    @Override
    protected Component carrierLine(LivingEntity living, LivingEntity target, int ticksLeft) {
        if (this.friendly) {
            return Component.m_237110_(KEY + "lifting", target.m_5446_(), ticksLeft);
        }
        // Shows the fall damage the prey would take if released now.
        return Component.m_237110_(KEY + "carrying",
                Math.round(SkydropAbility.damage(heightAboveGround(target))), ticksLeft);
    }

    @Override
    protected Component carriedLine(LivingEntity living, LivingEntity target, int ticksLeft) {
        return Component.m_237110_(KEY + (this.friendly ? "lifted" : "carried"), ticksLeft);
    }

    /**
     * Distance between the carried prey and the first solid block beneath it, or 12 when none is
     * found within 15 blocks.
     */
    private static double heightAboveGround(LivingEntity target) {
        BlockPos.MutableBlockPos probe = target.m_20183_().m_122032_();
        // Probes 15 blocks below the target's block, i.e. i from 0 through 14, stepping down
        // first.
        for (int i = 0; i <= 14; i++) {
            probe.m_122184_(0, -1, 0);
            if (target.m_9236_().m_8055_(probe).m_280296_()) {
                // Top of the solid block is its y + 1; clamped to zero so a target sinking into it
                // never gives a negative height.
                return Math.max(0.0, target.m_20186_() - (probe.m_123342_() + 1.0));
            }
        }
        return 12.0;
    }
}
