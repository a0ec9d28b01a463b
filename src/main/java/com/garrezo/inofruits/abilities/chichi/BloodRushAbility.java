/*
 * Turns MoveAbility's dash into a blood-paid rush. The first use pays blood and hands over to
 * MoveAbility, and the start hook then fixes the dash's damage once from FIXED and PERCENT. Each
 * enemy the dash hits is made to bleed and, on the server, gets a blood splash. Speed, hold time,
 * range and dash cooldown come from the constants through the overridden getters.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Chi-Chi Fruit dash: the user rushes forward and makes every enemy hit on the
 * way bleed. Built on {@link MoveAbility}.
 */
public class BloodRushAbility extends MoveAbility {

    /**
     * FIXED and PERCENT feed both the tooltip and scaledDamage, so the shown numbers match the
     * damage dealt.
     */
    private static final float FIXED = 3F;
    private static final float PERCENT = 2F;
    private static final float COST = 1F;
    private static final double SPEED = 1.4D;
    private static final int HOLD = 6;
    private static final float RANGE = 1.3F;
    private static final float COOLDOWN = 80F;

    public static final RegistryObject<AbilityCore<BloodRushAbility>> INSTANCE = InoRegistry.registerAbility("blood_rush", "Blood Rush", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BloodRushAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Dashes forward through enemies, making everyone on the way bleed. Costs blood.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ChiChiHelper.damageTooltip(FIXED, PERCENT))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_rush.png"))
            .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .build("inofruits"));

    private float damage;

    public BloodRushAbility(AbilityCore<BloodRushAbility> core) {
        super(core);
        // Adds the shared momentum-ability rule to the checks MoveAbility already runs before a
        // use.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
    }

    @Override
    protected void useEvent(LivingEntity entity, IAbility ability) {
        // Blood is paid only when the dash isn't already running, so a use during the dash goes to
        // MoveAbility without charging again.
        if (!this.isContinuous() && !ChiChiHelper.pay(entity, COST)) {
            // A failed payment gives a short 10-tick cooldown and never reaches MoveAbility.
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        super.useEvent(entity, ability);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        super.startContinuityEvent(entity, ability);
        // Damage is worked out once when the dash starts and held in the field, so getDamage
        // returns the same value for every hit of that dash.
        this.damage = ChiChiHelper.scaledDamage(entity, this, FIXED, PERCENT);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 0.6F);
    }

    @Override
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damageTaken, DamageSource source) {
        // Bleeding is applied on every hit, while the splash is only spawned when running on a
        // ServerLevel.
        ChiChiHelper.bleed(target, 0);
        if (entity.m_9236_() instanceof ServerLevel level) ChiChiHelper.splash(level, target, 10);
    }

    /**
     * Returns the value set at the last dash start, and 0 before any dash has started.
     */
    @Override
    public float getDamage() { return this.damage; }

    @Override
    public double getSpeed() { return SPEED; }

    @Override
    public int getHoldTime() { return HOLD; }

    @Override
    public float getRange() { return RANGE; }

    /**
     * Uses the same 80 ticks as the tooltip's cooldown line.
     */
    @Override
    public float getDashCooldown() { return COOLDOWN; }
}
