/*
 * Implements a charge attack on top of MoveAbility, which drives the dash and collision and reads
 * its tuning through the getters at the bottom. When a target is hit, onTargetHit gives it a
 * downward velocity, applies a movement-blocking effect, plays a sound and spawns block particles
 * on the server. It then stops continuity, so the charge ends at the first target hit. Starting
 * requires Heavy Point and permission for momentum abilities, while continuing requires only Heavy
 * Point.
 */
package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Active — Kuma Kuma Heavy Point. Ground slam: charge forward, hit the first
 * target, slam it to the ground and pin it for a moment. The movement and
 * collision come from MoveAbility; the slam and pin are applied to the victim.
 */
public class MaulAbility extends MoveAbility {

    /**
     * Base damage; getDamage and the tooltip both pass it through scaledDamage.
     */
    private static final float DAMAGE = 12.0F;
    /**
     * Dash tuning that MoveAbility receives through getSpeed, getHoldTime and getRange.
     */
    private static final double SPEED = 1.2;
    private static final int HOLD = 8;
    private static final float RANGE = 1.4F;
    private static final float COOLDOWN = 240.0F;
    private static final int PIN_TICKS = 40;       // 2s
    /**
     * Vertical velocity given to the target on hit; the negative value drives it downward, with no
     * horizontal part.
     */
    private static final double SLAM = -0.6;

    public static final RegistryObject<AbilityCore<MaulAbility>> INSTANCE = InoRegistry.registerAbility("maul",
            "Maul",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MaulAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Charges forward and slams the first enemy in the way into the ground, pinning it for a moment.",
                                    null)))
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.KUMA_KUMA_HEAVY))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/maul.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .build("inofruits"));

    public MaulAbility(AbilityCore<MaulAbility> core) {
        super(core);
        this.addCanUseCheck(KumaKumaHelper.HEAVY_POINT);
        // Both can-use checks must pass to start, but only the form check runs while the charge
        // continues.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addContinueUseCheck(KumaKumaHelper.HEAVY_POINT);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The parent's start logic runs first, and then the charge sound plays at the user's
        // position.
        super.startContinuityEvent(entity, ability);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12285_,
                SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Slam the target downward and pin it in place.
        target.m_20334_(0.0, SLAM, 0.0);
        target.f_19864_ = true;
        // The duration comes from PIN_TICKS and the amplifier is 1.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 1, false, true));
        // The impact sound plays at the target's position, not the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12357_,
                SoundSource.PLAYERS, 1.2F, 0.8F);
        // Particles are spawned only on a ServerLevel, and only when the block state read from the
        // target passes this check, since that same state feeds the particle option.
        if (entity.m_9236_() instanceof ServerLevel level && !target.m_20075_().m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, target.m_20075_()),
                    target.m_20185_(), target.m_20186_(), target.m_20189_(), 20, 0.4D, 0.1D, 0.4D, 0.15D);
        }
        // Ending continuity here stops the charge after the first hit, so later targets in the
        // path are not slammed.
        continuousComponent.stopContinuity(entity);
    }

    /**
     * Returns the same scaled value the tooltip shows.
     */
    public float getDamage() { return AkumaAbilityHelper.scaledDamage(DAMAGE); }
    public double getSpeed() { return SPEED; }
    public int getHoldTime() { return HOLD; }
    public float getRange() { return RANGE; }
    /**
     * Returns the same COOLDOWN the tooltip reports.
     */
    public float getDashCooldown() { return COOLDOWN; }
}
