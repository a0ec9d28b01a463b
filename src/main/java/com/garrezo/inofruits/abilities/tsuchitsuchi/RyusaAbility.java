/*
 * Turns the point the user aims at into a timed quicksand zone that pulls, slows and damages
 * nearby enemies on a fixed tick rhythm and draws a spiral of particles. A use toggles the zone:
 * the first use starts the continuous component, and a second stops it early. Either way the end
 * event clears the zone and starts the cooldown. The start event captures the aim point and
 * whether the user is in the golem morph, and every tick reads only those captured fields, so
 * moving or changing mode mid-run does not move or resize the zone. The tooltip lines are built
 * from the same constants the ticks use.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class RyusaAbility extends Ability implements IAmplifiableAbility {

    /**
     * Horizontal radius of the zone in blocks in normal mode; the tooltip shows the same value.
     */
    private static final float RADIUS = 5F;
    private static final float RANGE = 24F;
    private static final int DURATION = 160;
    /**
     * A pulse (pull, slow, damage, sound) happens on ticks where the counter is a multiple of
     * this, so on ticks 0, 10, 20 and so on.
     */
    private static final int PULSE = 10;
    private static final float PULSE_DAMAGE = 2F;
    /**
     * At 20 ticks the slow lasts twice PULSE, so each pulse renews it before the previous one runs
     * out while a target stays inside.
     */
    private static final int SLOW_TICKS = 20;
    private static final float COOLDOWN = 400F;

    private static final float AMPLIFIED_RADIUS = 8F;
    private static final int AMPLIFIED_DURATION = 200;
    private static final float AMPLIFIED_PULSE_DAMAGE = 3F;

    /**
     * Pull settings for normal mode; AMPLIFIED_SUCK copies them and raises only max, from 0.5 to
     * 0.75.
     */
    private static final PullProfile SUCK = PullProfile.builder().base(0.15).perBlock(0.06).max(0.5).lift(-0.05).minDistance(0.4).build();
    private static final PullProfile AMPLIFIED_SUCK = SUCK.toBuilder().max(0.75).build();

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/ryusa.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/ryusa_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("ryusa_amplified", "Dai-Ryusa"));

    /**
     * Registers one tooltip block per mode, each filled from the constants used at runtime, so
     * editing a constant changes both the behaviour and the tooltip. The cooldown is the same in
     * both modes.
     */
    public static final RegistryObject<AbilityCore<RyusaAbility>> INSTANCE = InoRegistry.registerAbility("ryusa", "Ryusa", (id, name) -> {
        var descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                ImmutablePair.of("Turns the ground where the user looks into quicksand, enemies caught in it are slowed, damaged and dragged towards the middle.", null),
                ImmutablePair.of("The quicksand is wider, lasts longer, grinds harder and swallows faster.", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RyusaAbility::new)
                .addAdvancedDescriptionLine(
                        (entity, abl) -> TsuchiHelper.NORMAL_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        (entity, abl) -> descriptions[0],
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip((float) DURATION),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(PULSE_DAMAGE)),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE)
                )
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        (entity, abl) -> TsuchiHelper.GOLEM_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        (entity, abl) -> descriptions[1],
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip((float) AMPLIFIED_DURATION),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(AMPLIFIED_PULSE_DAMAGE)),
                        RangeComponent.getTooltip(AMPLIFIED_RADIUS, RangeComponent.RangeType.AOE)
                )
                .setIcon(NORMAL_ICON)
                .setSourceType(SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * Swaps the icon and name between modes; it does not set the zone size, which onStart reads
     * from the golem morph.
     */
    private final AmplifiedPresentation<TsuchiHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE, TsuchiHelper.Mode.class,
            TsuchiHelper.Mode.NORMAL, TsuchiHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    /**
     * Fixed zone centre, set in onStart and cleared in onEnd; null means no zone is active, which
     * onTick checks.
     */
    private Vec3 centre;
    /**
     * Ticks since the zone started; onStart resets it to 0.
     */
    private int ticks;
    /**
     * Amplified state captured once at start and used by every tick, the swirl and the start
     * sound.
     */
    private boolean big;

    public RyusaAbility(AbilityCore<RyusaAbility> core) {
        super(core);

        this.addComponents(this.dealDamageComponent, this.continuousComponent, this.amplified.component());
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Mode switch for this ability; it only forwards to the presentation.
     */
    public void setAmplified(LivingEntity entity, boolean value) {
        this.amplified.setAmplified(entity, value);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the zone runs stops it early; the end event still runs, so the cooldown
        // starts in both cases.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The duration comes from the morph state at use time: 200 ticks in golem mode, otherwise
        // 160.
        this.continuousComponent.startContinuity(entity, TsuchiHelper.isAmplified(entity) ? AMPLIFIED_DURATION : DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // big is set before the sound below so that its volume (2.2 or 1.6) matches the mode.
        this.big = TsuchiHelper.isAmplified(entity);
        // The zone is anchored at the aim point found within RANGE and does not move afterwards.
        this.centre = AkumaTargeting.aimPoint(entity, RANGE);
        this.ticks = 0;
        entity.m_9236_().m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_,
                SoundEvents.f_12331_, SoundSource.PLAYERS, this.big ? 2.2F : 1.6F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Skips ticks when no zone is active or the level is not a ServerLevel; the pattern
        // binding supplies the level used for the search, the particles and the sound.
        if (this.centre == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        float radius = this.big ? AMPLIFIED_RADIUS : RADIUS;
        // Post-increment: this call uses the value before the increment, so the first tick is 0
        // and both draws the swirl and pulses.
        int tick = this.ticks++;

        // Particles appear every 4 ticks, apart from the pulse rhythm; ticks 0, 20, 40 and so on
        // get both.
        if (tick % 4 == 0) {
            this.drawSwirl(level, tick, radius);
        }
        if (tick % PULSE != 0) {
            return;
        }

        // Candidates come from a box grown by radius, 2 and radius around the centre. They are
        // then filtered: not the user, passing m_6084_, within radius squared by a distance test
        // whose middle coordinate is taken from the target itself so that height inside the box is
        // ignored, and AkumaTargeting.isEnemy.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, new AABB(this.centre, this.centre).m_82377_(radius, 2.0, radius),
                target -> target != entity && target.m_6084_()
                          && target.m_20182_().m_82531_(this.centre.f_82479_, target.m_20186_(), this.centre.f_82481_) <= radius * (double) radius
                          && AkumaTargeting.isEnemy(entity, target));
        // Damage is scaled once per pulse from a base of 2, or 3 when amplified, and shared by
        // every target.
        float damage = AkumaAbilityHelper.scaledDamage(this.big ? AMPLIFIED_PULSE_DAMAGE : PULSE_DAMAGE);
        for (LivingEntity target : targets) {
            // Each target is pulled toward the fixed centre, given the slow effect at amplifier 2,
            // then hurt through the damage component.
            AkumaMotion.pullToward(target, this.centre, this.big ? AMPLIFIED_SUCK : SUCK);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 2, false, true));
            this.dealDamageComponent.hurtTarget(entity, target, damage);
        }
        // The grind sound plays on every pulse, even when no target was found.
        level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_,
                SoundEvents.f_12335_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    /**
     * Draws 3 spokes, or 5 when amplified, spread evenly in angle and rotating 0.35 rad per tick.
     * Each spoke's distance is radius times 1 - ((tick*0.04 + i/spokes) mod 1). With 3 spokes at
     * tick 0, the spokes sit at radius, 2/3 radius and 1/3 radius. As tick grows they move inward,
     * and a spoke that reaches the middle wraps back to the rim. The pattern repeats every 25
     * ticks.
     */
    private void drawSwirl(ServerLevel level, int tick, float radius) {
        int spokes = this.big ? 5 : 3;
        for (int i = 0; i < spokes; i++) {
            // sand fills the bowl, drawing inward
            double frac = 1.0 - ((tick * 0.04 + (double) i / spokes) % 1.0);
            double r = radius * frac;
            double angle = tick * 0.35 + (Math.PI * 2 * i / spokes);
            level.m_8767_(new SimpleParticleData(InoParticles.TSUCHI.get()),
                    this.centre.f_82479_ + Math.cos(angle) * r, this.centre.f_82480_ + 0.1, this.centre.f_82481_ + Math.sin(angle) * r,
                    2, 0.1, 0.02, 0.1, 0.0);
        }
    }

    /**
     * Clearing centre makes any later tick return at once; the cooldown starts here, so it applies
     * whether the zone expired or was cancelled.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.centre = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
