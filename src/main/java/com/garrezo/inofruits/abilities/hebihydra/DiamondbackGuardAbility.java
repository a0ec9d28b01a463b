/*
 * Runs a timed frontal guard for a hydra form. A use triggers the continuous hold, and the start
 * and end hooks set and clear head pose 3; the end hook also starts the cooldown. While the hold
 * is active, the hurt hook first checks that the damage origin lies within 70 degrees either side
 * of the user's horizontal facing and that the continue-use checks still pass. It then plays a
 * sound and particles and cuts the damage by a head-scaled fraction. The same guard() formula
 * feeds the tooltip line, so the shown percentage matches the cut onHurt applies.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;

public class DiamondbackGuardAbility extends Ability
{

    private static final float BASE_GUARD = 0.35f;

    /**
     * Each head adds this on top of BASE_GUARD, before the 0.80 cap in guard().
     */
    private static final float GUARD_PER_HEAD = 0.05f;

    /**
     * Half-width of the frontal cone in degrees; isFromTheFront compares against cos(70°), about
     * 0.342.
     */
    private static final float HALF_ANGLE = 70f;
    /**
     * Used both as the hold length given to triggerContinuity and as the pose duration in onStart.
     */
    private static final float HOLD_TIME = 80f;

    private static final float COOLDOWN = 280f;


    /**
     * The advanced line shows guard() of the current head count as a whole percentage; for example
     * 4 heads give 0.55, shown as 55.
     */
    public static final RegistryObject<AbilityCore<DiamondbackGuardAbility>> INSTANCE = InoRegistry.registerAbility(
            "diamondback_guard", "Diamondback Guard", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DiamondbackGuardAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("The necks cross in front of the user and block part of the damage coming from the front, "
                                    + "half with 3 heads and up to four fifths with 9 heads. The user is slowed and can still lose a head.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD_TIME))
                    .addAdvancedDescriptionLine(HydraHelper.now("ability.inofruits.hydra.now.guard", i -> String.valueOf(Math.round(guard(i) * 100f))))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/diamondback_guard.png"))
                    .build("inofruits"));

    private final ContinuousComponent continuousComponent;
    private final DamageTakenComponent damageTakenComponent;

    private final PoolComponent poolComponent;

    public DiamondbackGuardAbility(AbilityCore<DiamondbackGuardAbility> core)
    {
        super(core);

        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.damageTakenComponent = new DamageTakenComponent(this).addOnHurtEvent(200, this::onHurt);
        this.poolComponent = new PoolComponent(this, ModAbilityPools.GUARD_ABILITY);

        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addContinueUseCheck(HydraHelper.EITHER_POINT);
        this.addComponents(this.continuousComponent, this.damageTakenComponent, this.poolComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Fraction of incoming damage removed. 3 heads give 0.35 + 0.15 = 0.50, 9 heads reach exactly
     * 0.80, and 10 or more heads stay capped at 0.80.
     */
    static float guard(int heads)
    {
        return Math.min(0.80f, BASE_GUARD + GUARD_PER_HEAD * heads);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Pose index 3 must match the one passed to endPose in onEnd, or the pose would not be
        // cleared.
        HydraHelper.pose(entity, 3, (int) HOLD_TIME);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // The effect is added only when f_46443_ is false; its 5-tick duration is renewed on every
        // tick event, so it lapses shortly after the hold stops.
        if (!entity.m_9236_().f_46443_)
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 2, false, false));
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        HydraHelper.endPose(entity, 3);
        // The cooldown starts when the hold ends, not when it is triggered.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float damage)
    {
        // Damage passes through unchanged unless the hold is active and the source comes from the
        // front.
        if (!this.continuousComponent.isContinuous() || !isFromTheFront(entity, source))
            return damage;

        // Rechecks the continue-use gates (EITHER_POINT) on every hit, so a hit that lands after
        // the user has left both hydra forms mid-hold gets no reduction.
        if (this.getContinueUseChecksStream().anyMatch(event -> event.canUse(entity, ability).isFail()))
            return damage;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_GUARD.get(), SoundSource.PLAYERS, 1f, 0.9f);
        // Particles are spawned only on a ServerLevel, placed 0.8 blocks out along the horizontal
        // part of the look vector.
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
        {
            Vec3 look = entity.m_20154_();
            serverLevel.m_8767_(ParticleTypes.f_123797_, entity.m_20185_() + look.f_82479_ * 0.8, entity.m_20227_(0.7), entity.m_20189_() + look.f_82481_ * 0.8,
                    8, 0.3, 0.3, 0.3, 0.1);
        }

        // Example: 10 damage with 5 heads gives guard 0.60, so 10 × 0.40 = 4 is taken.
        return damage * (1f - guard(HydraHelper.heads(entity)));
    }

    private static boolean isFromTheFront(LivingEntity entity, DamageSource source)
    {
        Vec3 origin = source.m_7270_();
        if (origin == null) return false; /* damage without a position is never guarded */

        // Both vectors have y zeroed, so only horizontal direction counts; an attacker far above
        // or below is judged by bearing alone.
        Vec3 toAttacker = new Vec3(origin.f_82479_ - entity.m_20185_(), 0d, origin.f_82481_ - entity.m_20189_());
        Vec3 look = entity.m_20154_();
        Vec3 flatLook = new Vec3(look.f_82479_, 0d, look.f_82481_);
        // If the origin is on the user's own column, or the look has almost no horizontal part, no
        // bearing can be found, so the hit is treated as frontal.
        if (toAttacker.m_82556_() < 1.0E-4 || flatLook.m_82556_() < 1.0E-4) return true;

        double dot = toAttacker.m_82541_().m_82526_(flatLook.m_82541_());
        // A hit exactly 70 degrees off-axis still passes; one from straight behind gives dot near
        // -1 and fails.
        return dot >= Math.cos(Math.toRadians(HALF_ANGLE));
    }
}
