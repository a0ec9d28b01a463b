/*
 * Runs a gravity-free forward dash through MoveAbility, and this class supplies the damage, range,
 * speed, hold time and cooldown through its getter overrides. The constructor turns gravity off
 * and sets the re-hit interval before any dash starts. On top of the base behaviour, it plays a
 * launch sound when continuity starts and emits a steam trail on each continuity tick. On every
 * target hit it applies the Joki and wet effects through YugeHelper.soak. Netto and Suijoki
 * Bakuhatsu pick their larger hit when YugeHelper.isSoaked is true.
 */
package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Suijoki Funshin — Yuge Yuge no Mi dash. The user blasts steam behind them and
 * is launched forward without gravity, damaging anything they pass through.
 *
 * <p>Every target it strikes is left soaked, setting it up for the other Yuge
 * abilities.</p>
 */
public class SuijokiFunshinAbility extends MoveAbility {

    private static final float DAMAGE       = 5.0F;
    /**
     * 120 ticks is six seconds at the standard 20 ticks per second.
     */
    private static final int   SOAK_DURATION = 120; // ticks
    private static final float RANGE        = 2.5F;
    private static final double SPEED       = 1.2;
    private static final int   HOLD_TIME    = 14;    // ticks the steam carries the user
    /**
     * Because the 20-tick window is longer than the 14-tick hold, one dash can strike a given
     * target at most once under that rule.
     */
    private static final int   HIT_RESET_TICKS = 20; // re-hit window: one hit per target per 20 ticks
    private static final float COOLDOWN     = 160.0F; // ticks
    private static final int   TRAIL_PARTICLES = 10;

    public static final RegistryObject<AbilityCore<SuijokiFunshinAbility>> INSTANCE = InoRegistry
            .registerAbility("suijoki_funshin", "Suijoki Funshin", (id, abilityName) -> {
                // A single description text, shown as the basic description line.
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("The user blasts steam behind them and gets launched where they are looking, burning everything along the way", null));
                // The tooltip reads the same COOLDOWN, HOLD_TIME and scaled DAMAGE that the
                // getters return, so what it shows matches the dash.
                return new AbilityCore.Builder<SuijokiFunshinAbility>(id, abilityName, AbilityCategory.DEVIL_FRUITS, SuijokiFunshinAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/suijoki_funshin.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceElement(SourceElement.FIRE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    public SuijokiFunshinAbility(AbilityCore<SuijokiFunshinAbility> core) {
        super(core);
        // Both settings are made in the constructor, so they are in place before the first dash.
        this.setNoGravity();
        this.hitResetInterval = new Interval(HIT_RESET_TICKS);
    }

    // Launch sound as the dash starts.
    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Calling super first keeps MoveAbility's own start handling ahead of the launch sound.
        super.startContinuityEvent(entity, ability);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12031_, SoundSource.PLAYERS, 1.3F, 1.8F);
    }

    // A trail of steam behind the dash, using the same particle as the rest of the set.
    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        // super runs first, so the base per-tick behaviour still happens on a client, where the
        // particle code below returns early.
        super.duringContinuity(entity, ability);
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The trail point is 0.8 blocks back along the look vector from the feet, then raised by
        // half the body height so it sits at mid-body.
        Vec3 behind = entity.m_20182_().m_82546_(entity.m_20154_().m_82490_(0.8));
        level.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()),
                behind.f_82479_, behind.f_82480_ + entity.m_20206_() / 2.0, behind.f_82481_,
                TRAIL_PARTICLES, 0.3, 0.3, 0.3, 0.05);
    }

    @Override
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        // Each hit target gets the Joki and wet effects for SOAK_DURATION ticks, and then the hit
        // sound plays at its position.
        YugeHelper.soak(target, SOAK_DURATION);
        // The impact of hot water meeting a body.
        target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.9F, 1.4F);
    }

    @Override
    public float getDashCooldown() {
        return COOLDOWN;
    }

    @Override
    public float getDamage() {
        // Scaled at call time with the same scaledDamage used for the tooltip, so the base that is
        // dealt and the base that is shown agree.
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getRange() {
        return RANGE;
    }

    @Override
    public double getSpeed() {
        return SPEED;
    }

    @Override
    public int getHoldTime() {
        // HOLD_TIME is also the figure the ContinuousComponent tooltip shows.
        return HOLD_TIME;
    }
}
