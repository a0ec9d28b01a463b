/*
 * Implements a single-target strike: on use it picks the first enemy within RANGE in the user's
 * sight, and on a landed hit deals scaled damage, lifts and slows the target and shows a particle
 * burst. The DRILLS can-use gate from NejiNejiHelper ties it to the Neji Neji morph. A miss ends
 * in a short cooldown, and a found target ends in the sound and the full cooldown.
 */
package com.garrezo.inofruits.abilities.nejineji;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * <b>Nejikiri</b>
 *
 * <p>Grabs the first enemy in sight, hurts it, pushes it upwards and slows it.
 * Usable only while Neji Neji is drilled. A miss only puffs and starts a short
 * cooldown.
 */
public class NejikiriAbility extends Ability {

    /**
     * Shared by the targeting call and the line-range tooltip, so both use the same value of 10.
     */
    private static final float RANGE = 10F;
    /**
     * Both the tooltip and the actual hit pass this through AkumaAbilityHelper.scaledDamage, so
     * the shown and dealt amounts come from the same scaling.
     */
    private static final float DAMAGE = 11F;
    private static final double LIFT = 0.55D;
    /**
     * Duration in ticks of the effect instance applied on a hit; 60 ticks is three seconds at the
     * game's 20 ticks per second.
     */
    private static final int SLOW_DURATION = 60;
    /**
     * Full cooldown for a use that found a target; a miss starts only 10, so after a miss the
     * ability is ready twelve times sooner (120 / 10).
     */
    private static final float COOLDOWN = 120F;
    private static final int ANIMATION_TICKS = 12;
    // Particle puff shown in front of the user on a miss.
    private static final int MISS_PARTICLES = 8;
    private static final double MISS_PUFF_DISTANCE = 0.9D;

    /**
     * The advanced tooltip reads the same constants as the use event, so changing a constant
     * updates both.
     */
    public static final RegistryObject<AbilityCore<NejikiriAbility>> INSTANCE =
            InoRegistry.registerAbility("nejikiri", "Nejikiri",
                    (abilityName, displayName) -> {
                        Component[] descriptions = AbilityHelper.registerDescriptionText("inofruits", abilityName,
                                ImmutablePair.of("Grabs one target in sight and twists them off their feet", null));
                        return new AbilityCore.Builder<>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS,
                                NejikiriAbility::new)
                                .addDescriptionLine(descriptions)
                                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.NEJI_NEJI))
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                                .setIcon(new ResourceLocation("inofruits",
                                        "textures/abilities/nejikiri.png"))
                                .setSourceType(SourceType.INTERNAL)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .build("inofruits");
                    });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Registers the components so the base class manages them, then adds the DRILLS check so the
     * use event runs only while the morph is active.
     */
    public NejikiriAbility(AbilityCore<NejikiriAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(NejiNejiHelper.DRILLS);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility instance) {
        if (entity.m_9236_().f_46443_) return;
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE,
                t -> AkumaTargeting.isEnemy(entity, t));
        // No enemy in sight: only the puff and the short cooldown of 10, with no damage and no
        // sound.
        if (target == null) {
            spawnMissPuff(entity);
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        // Lift, slow, animation and particles apply only when hurtBurst reports the hit landed; if
        // it fails, the code still falls through to the sound and the full cooldown.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);
            // Only vertical motion LIFT (0.55) is added; horizontal motion is left unchanged.
            target.m_5997_(0.0D, LIFT, 0.0D);
            target.f_19864_ = true;
            // Amplifier 0 for SLOW_DURATION ticks, with both boolean flags false.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_DURATION, 0, false, false));
            spawnWring(entity, target);
        }
        // Played at the target's block position with volume 0.9 and pitch 1.4, whatever hurtBurst
        // returned.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11998_,
                SoundSource.PLAYERS, 0.9F, 1.4F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void spawnWring(LivingEntity entity, LivingEntity target) {
        // Particles are sent through ServerLevel, so any other level type skips the effect.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Twice MISS_PARTICLES gives 16 particles, with spread 0.35, 0.5, 0.35 and speed 0.08, a
        // wider burst than the miss puff.
        serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(),
                MISS_PARTICLES * 2, 0.35D, 0.5D, 0.35D, 0.08D);
    }

    private void spawnMissPuff(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        Vec3 look = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(MISS_PUFF_DISTANCE));
        serverLevel.m_8767_(ParticleTypes.f_123797_, look.f_82479_, look.f_82480_, look.f_82481_, MISS_PARTICLES,
                0.12D, 0.12D, 0.12D, 0.05D);
    }
}
