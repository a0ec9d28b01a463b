/*
 * Runs a held tornado ability: one use starts it, a second use while it is still running ends it.
 * On the server, each tick casts a ray from the user up to STEER_RANGE blocks. The first tick
 * spawns the funnel at the ray's hit point. Later ticks steer the funnel toward a point above the
 * current hit point and damage nearby creatures every PULSE_TICKS ticks. The funnel and the pulse
 * counter are shared between ticks, and they are reset at both the start and the end so the next
 * use begins fresh.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inofruits.entities.abilities.KazeTornadoEntity;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Tatsumaki — a channelled tornado: a funnel is raised at the point the user
 * looks at, then steered toward the look point while it pulses air damage.
 * Using it again ends it.
 */
public class TatsumakiAbility extends Ability {

    /**
     * Passed through scaledDamage both for the tooltip and for each pulse, so the two show the
     * same number.
     */
    private static final float DAMAGE = 7F;
    /**
     * The pulse counter must reach this value before damage is dealt, so a pulse lands on every
     * 20th tick once the funnel exists.
     */
    private static final int PULSE_TICKS = 20;

    /**
     * Compared against the continue time with a modulo, so the wind sound plays on ticks 0, 40, 80
     * and so on of the hold.
     */
    private static final float WIND_INTERVAL = 40;
    /**
     * SIZE, SPIN and MAX_LIFE are only handed to the funnel when it is spawned; their effect
     * depends on the funnel entity.
     */
    private static final float SIZE = 8;
    private static final float SPIN = -2;
    private static final int MAX_LIFE = 200;
    /**
     * Maximum reach of the aiming ray, and also the range shown in the tooltip.
     */
    private static final double STEER_RANGE = 40;
    /**
     * Added to the aim height when steering: a hit point at y 64 becomes a target at y 74.
     */
    private static final double STEER_LIFT = 10;
    /**
     * Length of the hold given to startContinuity, and shown in the tooltip.
     */
    private static final float DURATION = 120F;
    private static final float COOLDOWN = 500F;

    public static final RegistryObject<AbilityCore<TatsumakiAbility>> INSTANCE = InoRegistry.registerAbility("tatsumaki", "Tatsumaki",
            (abilityId, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        Pair.of("Creates a tornado where the user is looking, which moves wherever they look next.", null));
                return (new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, TatsumakiAbility::new))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                ContinuousComponent.getTooltip(DURATION),
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip((float) STEER_RANGE, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/tatsumaki.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Links the start, tick and end handlers to the hold's lifecycle, so the fields below are only
     * changed inside that cycle.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

    /** The summoned funnel; null until the first tick raises it. */
    private KazeTornadoEntity funnel;
    /**
     * Ticks counted since the last pulse; it is not increased on the tick that spawns the funnel.
     */
    private int sinceLastPulse;

    public TatsumakiAbility(AbilityCore<TatsumakiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the ability is held ends it, and that runs onContinuityEnd and its
        // cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.continuousComponent.startContinuity(entity, DURATION);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        // The ability object is reused between uses, so clearing these values makes the first tick
        // spawn a new funnel instead of steering the old reference.
        this.funnel = null;
        this.sinceLastPulse = 0;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_,
                SoundSource.PLAYERS, 1.6F, 0.5F);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Spawning, steering and damage happen only on the server, so the client never creates a
        // second funnel.
        if (entity.m_9236_().f_46443_) return;

        Vec3 aim = WyHelper.rayTraceBlocksAndEntities(entity, STEER_RANGE).m_82450_();

        // Spawning takes up the whole first tick; steering, sound and pulse counting begin on the
        // next tick.
        if (this.funnel == null) {
            this.raise(entity, aim);
            return;
        }

        // A dead funnel, or one in another world than the user, ends the hold.
        if (!this.funnel.m_6084_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Compares level objects by identity, so a user who changes dimension loses the hold.
        if (this.funnel.m_9236_() != entity.m_9236_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.funnel.setVector(aim.m_82520_(0, STEER_LIFT, 0));

        // Placed before the pulse check's early return, so the sound does not depend on the pulse
        // counter.
        if (this.continuousComponent.getContinueTime() % WIND_INTERVAL == 0) {
            entity.m_9236_().m_5594_(null, this.funnel.m_20183_(),
                    InoSounds.TATSUMAKI.get(), SoundSource.PLAYERS, 1F, 1);
        }

        // Uses pre-increment: on ticks 1 to 19 the counter stays below 20 and the method returns;
        // on the 20th it resets and pulses.
        if (++this.sinceLastPulse < PULSE_TICKS) return;
        this.sinceLastPulse = 0;
        this.pulse(entity);
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // The funnel can still be null if the hold ends before any server tick, and one that is
        // already dead does not need removing.
        if (this.funnel != null && this.funnel.m_6084_())
            this.funnel.m_146870_();
        this.funnel = null;
        this.sinceLastPulse = 0;

        // Runs however the hold ends: a second use, funnel death, a change of world, or the
        // component ending on its own.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void raise(LivingEntity entity, Vec3 aim) {
        this.funnel = new KazeTornadoEntity(entity.m_9236_(), entity);
        this.funnel.setMaxLife(MAX_LIFE);
        this.funnel.setSize(SIZE);
        this.funnel.setSpeed(SPIN);
        // The funnel is placed and configured before it is added to the world, so it appears with
        // its final settings.
        this.funnel.m_6034_(aim.f_82479_, aim.f_82480_, aim.f_82481_);
        entity.m_9236_().m_7967_(this.funnel);
    }

    private void pulse(LivingEntity entity) {
        // The damage centre sits above the funnel's base, raised by the offset
        // AkumaSpawnSize.reach returns for 4.0, and rounded to a block position.
        BlockPos core = BlockPos.m_274561_(this.funnel.m_20185_(), this.funnel.m_20186_() + AkumaSpawnSize.reach(this.funnel, 4.0), this.funnel.m_20189_());

        // Radius 4 around that centre; the user is skipped so the funnel never hurts its own
        // caster.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, core, 4)) {
            if (target == entity) continue;
            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
        }
    }

}
