/*
 * Hikisage works on a target that Kiza Dashi or Kiza Maki has marked. It finds the first entity in
 * sight within RANGE, and only if that entity carries the Kiza mark does it put a level II debuff
 * on the target and the matching buff on the user. It then consumes the mark through
 * KizaHelper.spend, so each mark pays for one transfer. The Dial value held in altModeComponent
 * picks which pair of effects is used. A miss or an unmarked target costs only a short cooldown,
 * while a success also draws a particle trail, plays an animation and a sound, and starts the full
 * cooldown.
 */
package com.garrezo.inofruits.abilities.kizakiza;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Hikisage — pulls down the slider on a marked target, debuffing them and
 * buffing the user. The dial picks whether speed or strength is transferred.
 */
public class HikisageAbility extends Ability {

    /**
     * Mode values for altModeComponent; onUseEvent reads only whether the mode is STRENGTH, so any
     * other value behaves as SPEED.
     */
    public enum Dial {
        /** Slows the target and speeds up the user. */
        SPEED,
        /** Weakens the target and strengthens the user. */
        STRENGTH
    }

    /**
     * Same 9 blocks as Kiza Dashi's reach, so anything close enough to be marked singly is close
     * enough to drain.
     */
    private static final float RANGE = 9.0F;        // a marked target must be close
    /**
     * Applied to both effects, so the debuff and the buff last equally long.
     */
    private static final int DURATION = 160;        // 8 seconds
    /**
     * Effect amplifiers are zero-based, so 1 gives the second level.
     */
    private static final int AMPLIFIER = 1;         // level II
    /**
     * 240 ticks at 20 per second; charged only on a successful transfer.
     */
    private static final float COOLDOWN = 240.0F;   // 12 seconds

    private static final int ANIMATION_TICKS = 10;

    public static final RegistryObject<AbilityCore<HikisageAbility>> INSTANCE = InoRegistry.registerAbility("hikisage", "Hikisage",
            (abilityId, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Pulls down the slider on a marked target and gives the user what gets taken off.", null));

                return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, HikisageAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/hikisage.png"))
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Starts in SPEED mode.
     */
    private final AltModeComponent<Dial> altModeComponent = new AltModeComponent<>(this, Dial.class, Dial.SPEED);

    public HikisageAbility(AbilityCore<HikisageAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.animationComponent, this.altModeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // May return null when nothing is in sight within RANGE.
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE);

        // Nothing is applied on a miss, and the 10-tick (half-second) cooldown blocks spamming
        // without charging the full 12 seconds.
        if (target == null || !KizaHelper.isGraduated(target)) {
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Dial-dependent: the debuff put on the target and the buff given to the user.
        final boolean muscle = this.altModeComponent.isMode(Dial.STRENGTH);
        MobEffect theirs = muscle ? MobEffects.f_19613_ : MobEffects.f_19597_;
        MobEffect yours = muscle ? MobEffects.f_19600_ : MobEffects.f_19596_;

        // Effects and mark removal happen only on the server side.
        if (!entity.m_9236_().f_46443_) {
            target.m_7292_(new MobEffectInstance(theirs, DURATION, AMPLIFIER, false, true, true));
            entity.m_7292_(new MobEffectInstance(yours, DURATION, AMPLIFIER, false, true, true));
            // Runs after both effects are applied; once the mark is removed, a second use on the
            // same target fails the check above until it is marked again.
            KizaHelper.spend(target);
        }

        // Particles are spawned only through a ServerLevel, so the client pass skips the trail.
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
            drawTransfer(serverLevel, target, entity);

        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);
        // The sound plays at the target's position rather than the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_12209_.m_203334_(), SoundSource.PLAYERS, 1.0F, 0.7F);
        // Reached only when a marked target was found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** A trail of particles from the target to the user. */
    private static void drawTransfer(ServerLevel level, LivingEntity target, LivingEntity thief) {
        // The loop runs from 0 to steps inclusive, giving 9 points at t = 0, 0.125 … 1; with the
        // target at x = 0 and the user at x = 8, particles land at x = 0, 1, …, 8, so both ends
        // are covered.
        final int steps = 8;
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            level.m_8767_(ParticleTypes.f_175827_,
                    target.m_20185_() + (thief.m_20185_() - target.m_20185_()) * t,
                    target.m_20227_(0.6) + (thief.m_20227_(0.6) - target.m_20227_(0.6)) * t,
                    target.m_20189_() + (thief.m_20189_() - target.m_20189_()) * t,
                    1, 0.05, 0.05, 0.05, 0.0);
        }
    }
}
