/*
 * Inflates the user in a single use: an immediate area burst, then a 60-tick inflated phase, then
 * deflation. onUseEvent reads the Heavy Point state once, damages and knocks back the other
 * entities within the burst radius, blocks the user's movement and hands, and starts the
 * continuity, animation and cooldown. While the continuity runs, onInflateTick deals contact
 * damage in a smaller ring, gated by the contactInterval field that onUseEvent resets. onDeflate
 * removes the two effects and plays a sound. The ability can only be used while the user is in one
 * of the two Fugu Fugu forms.
 */
package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Inflates the user into a spiky ball: everything nearby is pushed away and
 * anyone touching the user takes damage while it stays inflated.
 */
public class BochoAbility extends Ability implements IAmplifiableAbility {

    /**
     * These are raw values that go through AkumaAbilityHelper.scaledDamage both when dealing
     * damage and in the tooltip. The amplified ones apply while FuguFuguHelper.isAmplified is
     * true, which means the Heavy Point form is active.
     */
    private static final float BURST_DAMAGE = 6.0F;
    private static final float AMPLIFIED_BURST_DAMAGE = 9.0F;
    private static final float CONTACT_DAMAGE = 2.0F;
    private static final float AMPLIFIED_CONTACT_DAMAGE = 3.0F;

    private static final float RADIUS = 3.5F;
    private static final float AMPLIFIED_RADIUS = 5.0F;
    // smaller skin ring for the damaging "don't touch the spikes" aura
    private static final float CONTACT_RADIUS = 2.2F;
    /**
     * Used by push as the length of the horizontal shove. For example, 1.1 against a target due
     * east gives a motion of (1.1, 0.35, 0) once the fixed lift is added.
     */
    private static final double KNOCKBACK = 1.1D;
    private static final double AMPLIFIED_KNOCKBACK = 1.5D;
    /**
     * The same duration drives the continuity in onUseEvent and both effects in hold, so the
     * effects and the inflated phase expire together. Change all of them as one.
     */
    private static final int INFLATE_TICKS = 60;
    /**
     * Contact damage fires at most once per this many ticks of the inflated phase.
     */
    private static final int CONTACT_INTERVAL = 20;
    /**
     * The cooldown starts at use, so it also counts down during the inflation.
     */
    private static final float COOLDOWN = 300.0F;
    private static final int ANIMATION_TICKS = 12;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/bocho.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/bocho_amplified.png");
    /**
     * Shown together with AMPLIFIED_ICON by the amplified presentation when the state is
     * amplified.
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("bocho_amplified", "Dai Bocho"));

    /**
     * The tooltip shows both scaled burst damages and both radii as an area range. The contact
     * damage does not appear in it.
     */
    public static final RegistryObject<AbilityCore<BochoAbility>> INSTANCE = InoRegistry.registerAbility("bocho", "Bocho",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.<String, Object>of("The user puffs up into a spiky ball, pushing everything nearby away.", null),
                        ImmutablePair.<String, Object>of("The hybrid's belly is bigger, pushing things away from further", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BochoAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BURST_DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(AMPLIFIED_BURST_DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, AMPLIFIED_RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;
    /**
     * Shared between onUseEvent, which resets it, and onInflateTick, which consumes it.
     */
    private final Interval contactInterval = new Interval(CONTACT_INTERVAL);
    // amplified state with its icon and name
    private final AmplifiedPresentation<FuguFuguHelper.Mode> amplified;

    public BochoAbility(AbilityCore<BochoAbility> core) {
        super(core);
        this.rangeComponent = new RangeComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onInflateTick)
                .addEndEvent(this::onDeflate);

        // GUARD maps to the normal icon and name, HEAVY to the amplified ones. Its component is
        // registered with the others on the next line.
        this.amplified = AmplifiedPresentation.of(this, INSTANCE, FuguFuguHelper.Mode.class,
                FuguFuguHelper.Mode.GUARD, FuguFuguHelper.Mode.HEAVY,
                NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent,
                this.continuousComponent, this.amplified.component());
        // Use is refused unless the user is in the Guard Point or the Heavy Point form.
        this.addCanUseCheck(FuguFuguHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /** Sets the amplified state for the given entity. */
    public void setAmplified(LivingEntity entity, boolean value) {
        this.amplified.setAmplified(entity, value);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Read once here for the burst. onInflateTick re-reads it on every pulse, so switching
        // form mid-inflation changes only the contact damage.
        boolean big = FuguFuguHelper.isAmplified(entity);
        // Makes every inflation start its contact timing fresh instead of carrying over the
        // previous use's count.
        this.contactInterval.restartIntervalToZero();
        this.burst(entity, big);
        this.hold(entity);
        this.continuousComponent.startContinuity(entity, INFLATE_TICKS);
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** True while the balloon is up. */
    public static boolean isInflated(LivingEntity entity) {
        // Static, so other code can ask whether an entity is inflated without holding this ability
        // instance.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void burst(LivingEntity entity, boolean big) {
        float radius = big ? AMPLIFIED_RADIUS : RADIUS;
        float damage = big ? AMPLIFIED_BURST_DAMAGE : BURST_DAMAGE;
        double knockback = big ? AMPLIFIED_KNOCKBACK : KNOCKBACK;

        // The user is skipped by the next line because the area query can include it.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, radius)) {
            if (target == entity) continue;
            // Knockback follows only when hurtBurst returns true, so a target the hit does not
            // land on stays in place.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(damage))) {
                push(entity, target, knockback);
            }
        }
        // Effects play once at the chosen radius, whether or not anything was hit.
        this.spawnBurst(entity, radius);
    }

    /** Blocks movement and hand use while inflated. */
    private void hold(LivingEntity entity) {
        // Returns early on the same level flag that onDeflate checks before removing the effects,
        // so applying and removing happen on the same side.
        if (entity.m_9236_().f_46443_) return;
        // MOVEMENT_BLOCKED uses amplifier 1 and NO_HANDS uses 0. Both last INFLATE_TICKS and show
        // no particles.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), INFLATE_TICKS, 1, false, false));
        entity.m_7292_(new MobEffectInstance(ModEffects.NO_HANDS.get(), INFLATE_TICKS, 0, false, false));
    }

    private void onInflateTick(LivingEntity entity, IAbility ability) {
        // Most ticks return here, and only interval pulses deal damage.
        if (!this.contactInterval.canTick()) return;
        boolean big = FuguFuguHelper.isAmplified(entity);
        float damage = big ? AMPLIFIED_CONTACT_DAMAGE : CONTACT_DAMAGE;

        // The 2.2 ring is smaller than either burst radius. Contact hits use plain hurtTarget with
        // no knockback, and the result is ignored.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, CONTACT_RADIUS)) {
            if (target == entity) continue;
            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(damage));
        }

        // Particles are sent only through a ServerLevel: six at 0.6 of the user's height, with
        // offsets of 0.5, 0.4 and 0.5.
        if (entity.m_9236_() instanceof ServerLevel world) {
            world.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(),
                    entity.m_20227_(0.6D), entity.m_20189_(),
                    6, 0.5D, 0.4D, 0.5D, 0.0D);
        }
    }

    private void onDeflate(LivingEntity entity, IAbility ability) {
        // Removing the effects here means an early end of the continuity frees the user, rather
        // than leaving the effects for their remaining duration.
        if (!entity.m_9236_().f_46443_) {
            entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
            entity.m_21195_(ModEffects.NO_HANDS.get());
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_11775_, SoundSource.PLAYERS, 0.9F, 0.6F);
    }

    private static void push(LivingEntity entity, LivingEntity target, double strength) {
        // The direction is taken from the user to the target.
        Vec3 away = target.m_20182_().m_82546_(entity.m_20182_());
        // If the positions nearly coincide, the offset gives no usable direction, so the target is
        // pushed purely along the middle axis by strength.
        if (away.m_82556_() < 1.0E-4D) {
            target.m_5997_(0.0D, strength, 0.0D);
            target.f_19864_ = true;
            return;
        }
        Vec3 motion = away.m_82541_().m_82490_(strength);
        // The middle component is made non-negative and raised by 0.35, so a target below the user
        // is still lifted rather than driven down.
        target.m_5997_(motion.f_82479_, Math.abs(motion.f_82480_) + 0.35D, motion.f_82481_);
        // Set after the motion change in both branches.
        target.f_19864_ = true;
    }

    private void spawnBurst(LivingEntity entity, float radius) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;
        // Half the radius: 1.75 normally and 2.5 amplified. The second particle burst uses 0.7 and
        // 0.4 of this value.
        double spread = radius * 0.5D;
        // Centred on the user, with the vertical coordinate raised by half of the m_20206_ value.
        world.m_8767_(ParticleTypes.f_123772_, entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_(),
                40, spread, spread * 0.6D, spread, 0.1D);
        world.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_(),
                18, spread * 0.7D, spread * 0.4D, spread * 0.7D, 0.12D);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12291_,
                SoundSource.PLAYERS, 1.2F, 0.8F);
    }
}
