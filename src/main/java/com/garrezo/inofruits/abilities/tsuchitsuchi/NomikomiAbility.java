/*
 * Traps one target in the ground, or in amplified mode a target and everyone around it, by
 * applying the Nomikomi effect. A single use picks a target, draws a line of earth particles from
 * the user toward it, applies the effect with sound and particles, and starts the cooldown whether
 * or not anything was hit. With no target, the particle line runs to a point at full range along
 * the user's horizontal facing. Amplified mode changes how the target is found, the reach, the
 * trap duration and adds the splash.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;
import com.garrezo.inofruits.util.InoTargeting;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class NomikomiAbility extends Ability implements IAmplifiableAbility {

    /**
     * Line reach in normal mode; amplified mode uses AMPLIFIED_RANGE instead.
     */
    private static final float RANGE = 8.0F;
    private static final float WIDTH = 1.5F;
    /**
     * Trap duration in ticks: 60 here and 100 when amplified, matching the 3 and 5 seconds in the
     * descriptions.
     */
    private static final int HOLD_DURATION = 60;
    private static final float COOLDOWN = 400F;
    private static final int SWALLOW_PARTICLES = 30;

    private static final int AMPLIFIED_HOLD_DURATION = 100;
    private static final double AMPLIFIED_SPLASH = 4.0;
    private static final float AMPLIFIED_RANGE = 14.0F;

    private static final int ANIMATION_TICKS = 10;
    /**
     * Particle points per horizontal block of crack length, used by drawCrack to space them.
     */
    private static final double CRACK_STEPS_PER_BLOCK = 2.0;
    private static final int CRACK_PUFFS = 2;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/nomikomi.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/nomikomi_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("nomikomi_amplified", "Dai-Nomikomi"));

    public static final RegistryObject<AbilityCore<NomikomiAbility>> INSTANCE = InoRegistry.registerAbility("nomikomi", "Nomikomi",
            (id, name) -> {
        // Texts are registered in order, so components[0] is the normal-mode description and
        // components[1] the amplified one.
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", id, new Pair[] {
            ImmutablePair.of("The ground opens under the first target in the way and traps it for 3 seconds.", null),
            ImmutablePair.of("Reaches 14 blocks, traps for 5 seconds and also swallows everything within 4 blocks of the target", null)
        });
        return new AbilityCore.Builder<NomikomiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, NomikomiAbility::new)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                (entity, ability) -> TsuchiHelper.NORMAL_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (entity, ability) -> components[0],
                CooldownComponent.getTooltip(COOLDOWN),
                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE)
            }).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                AbilityDescriptionLine.NEW_LINE,
                (entity, ability) -> TsuchiHelper.GOLEM_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (entity, ability) -> components[1],
                CooldownComponent.getTooltip(COOLDOWN),
                RangeComponent.getTooltip(AMPLIFIED_RANGE, RangeComponent.RangeType.LINE)
            })
            .setIcon(NomikomiAbility.NORMAL_ICON)
            .build("inofruits");
    });

    /**
     * Supplies the line search in normal mode and the area search around the target for the
     * amplified splash.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NomikomiAbility(AbilityCore<NomikomiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.amplified.component(), this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        boolean amplified = TsuchiHelper.isAmplified(entity);

        LivingEntity target = amplified
                ? AkumaTargeting.firstInSight(entity, AMPLIFIED_RANGE, other -> AkumaTargeting.isEnemy(entity, other))
                : InoTargeting.firstInLine(this.rangeComponent, entity, RANGE, WIDTH).orElse(null);

        if (entity.m_9236_() instanceof ServerLevel level) {
            // The crack is drawn on the server even on a miss, ending at the target's position or
            // at full range in front of the user.
            drawCrack(level, entity, target != null ? target.m_20182_() : crackEnd(entity, amplified ? AMPLIFIED_RANGE : RANGE));
        }

        if (target != null) {
            swallow(target, amplified ? AMPLIFIED_HOLD_DURATION : HOLD_DURATION);
            if (amplified) this.swallowAround(entity, target);
        }
        // The cooldown starts on every use, including a miss.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Searches within 4 blocks of the target's block position; the user and the already trapped
     * target are skipped, and only living entities are trapped.
     */
    private void swallowAround(LivingEntity entity, LivingEntity target) {
        for (LivingEntity nearby : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, target.m_20183_(), (float) AMPLIFIED_SPLASH, TargetPredicate.DEFAULT_AREA_CHECK)) {
            if (nearby != entity && nearby != target && nearby.m_6084_()) swallow(nearby, AMPLIFIED_HOLD_DURATION);
        }
    }

    private static void swallow(LivingEntity target, int duration) {
        // Effect level 0, not ambient, with visible particles, lasting the given duration in
        // ticks.
        target.m_7292_(new MobEffectInstance(InoEffects.NOMIKOMI.get(), duration, 0, false, true));
        // Particles are spawned only on the server; the sound below plays through the target's
        // level either way.
        if (target.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new SimpleParticleData(InoParticles.TSUCHI.get()), target.m_20185_(),
                    target.m_20186_() + 0.2, target.m_20189_(), SWALLOW_PARTICLES, 0.55, 0.25, 0.55, 0.08);
        }
        target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11996_, SoundSource.PLAYERS, 1.3F, 0.5F);
    }

    private static Vec3 crackEnd(LivingEntity entity, double range) {
        // Horizontal facing; falls back to the yaw when looking straight up or down
        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking almost straight up or down leaves a horizontal length near zero, so the yaw
        // gives the direction instead and the end point stays in front of the user.
        Vec3 dir = flat.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0, entity.m_146908_()) : flat.m_82541_();
        return entity.m_20182_().m_82549_(dir.m_82490_(range));
    }

    private static void drawCrack(ServerLevel level, LivingEntity entity, Vec3 end) {
        Vec3 start = entity.m_20182_();
        Vec3 delta = end.m_82546_(start);
        // The step count uses only horizontal distance, with at least 2 steps: 5 blocks gives 10
        // steps and 0.3 blocks gives 2.
        int steps = Math.max(2, (int) (CRACK_STEPS_PER_BLOCK
                * Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_)));
        // Starting at 1 skips the user's own position, and i = steps lands exactly on the end
        // point; points follow the full offset, height included.
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.m_82549_(delta.m_82490_((double) i / steps));
            level.m_8767_(new SimpleParticleData(InoParticles.TSUCHI.get()), point.f_82479_, point.f_82480_ + 0.1,
                    point.f_82481_, CRACK_PUFFS, 0.12, 0.02, 0.12, 0.01);
        }
    }

    /**
     * Switches between the normal and amplified icon and name according to the Tsuchi mode; field
     * initialisers run before the constructor body, so it is already set when the constructor adds
     * its component.
     */
    private final AmplifiedPresentation<TsuchiHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE,
            TsuchiHelper.Mode.class, TsuchiHelper.Mode.NORMAL, TsuchiHelper.Mode.AMPLIFIED,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        this.amplified.setAmplified(entity, amplified);
    }
}
