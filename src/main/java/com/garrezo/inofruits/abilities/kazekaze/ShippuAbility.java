/*
 * Defines a wind dash on top of MoveAbility, supplying its numbers through getters: speed 1.4,
 * hold time 50, range 2, a scaled damage and cooldown 240. The class itself adds only a sound when
 * continuity starts, a particle trail on the server during continuity, and a shove on each target
 * passed to onTargetHit. The constructor also calls setNoGravity and replaces hitResetInterval
 * with a 40-tick Interval.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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

public class ShippuAbility extends MoveAbility
{
    private static final float DAMAGE = 8f;
    private static final int HOLD_TIME = 50;
    private static final double SPEED = 1.4;
    private static final int HIT_RESET_TICKS = 40;
    private static final float RANGE = 2f;
    private static final double PUSH = 1.0;
    private static final double LIFT = 0.5;
    private static final float COOLDOWN = 240f;
    private static final int TRAIL_PARTICLES = 10;

    public static final RegistryObject<AbilityCore<ShippuAbility>> INSTANCE = InoRegistry.registerAbility(
            "shippu",
            "Shippu",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inofruits",
                        id,
                        new Pair[]{
                                ImmutablePair.of("The user turns into wind and rushes forward in a line, cutting and launching everything caught in it.", null)
                        });

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShippuAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE))
                        )
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/shippu.png"))
                        .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    public ShippuAbility(AbilityCore<ShippuAbility> core)
    {
        super(core);
        this.setNoGravity();
        // hitResetInterval is inherited from MoveAbility and gets a fresh Interval of
        // HIT_RESET_TICKS in each instance.
        this.hitResetInterval = new Interval(HIT_RESET_TICKS);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        // The parent's start logic runs first and the sound follows. Keep the super call so
        // MoveAbility's start behaviour still happens.
        super.startContinuityEvent(entity, ability);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.3F, 1.2F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability)
    {
        // super runs first so the parent's continuity work happens before the trail. The trail is
        // placed at m_20186_() plus half of m_20206_(), with TRAIL_PARTICLES per call, and only on
        // a ServerLevel.
        super.duringContinuity(entity, ability);

        if (entity.m_9236_() instanceof ServerLevel level)
            level.m_8767_(new SimpleParticleData(InoParticles.KAZE.get()),
                    entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0,
                    entity.m_20189_(), TRAIL_PARTICLES,
                    0.35, 0.5, 0.35, 0.06);
    }

    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source)
    {
        // The target is shoved along the user's m_20154_() with PUSH 1.0 and LIFT 0.5. The same
        // shove applies to every hit whatever damage value is passed in.
        AkumaMotion.shoveAlong(target, entity.m_20154_(), PUSH, LIFT);
    }

    /**
     * Returns COOLDOWN, the same 240 shown in the tooltip.
     */
    public float getDashCooldown()
    {
        return COOLDOWN;
    }

    public float getDamage()
    {
        // Returns the value scaled by AkumaAbilityHelper, the same figure the tooltip shows, so
        // raising DAMAGE changes both.
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    public float getRange()
    {
        return RANGE;
    }

    public double getSpeed()
    {
        return SPEED;
    }

    public int getHoldTime()
    {
        return HOLD_TIME;
    }
}
