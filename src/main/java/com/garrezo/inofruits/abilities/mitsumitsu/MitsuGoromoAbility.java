/*
 * Ranged slow. On use it finds the first enemy in sight within 12 blocks and gives it two
 * InoEffects for 120 ticks: NEBATSUKI at amplifier 1 and NAMAKURA at amplifier 0. It then bursts
 * particles around the target, plays an arm animation and a sound, and starts the 240-tick
 * cooldown. A miss gets the same quiet sound and 10-tick cooldown that KohakuAbility uses.
 */
package com.garrezo.inofruits.abilities.mitsumitsu;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class MitsuGoromoAbility extends Ability {

    /**
     * Line range in blocks, used both for targeting and the tooltip.
     */
    private static final float RANGE = 12;
    /**
     * 120 ticks, the 6 seconds of the description, used for both effects.
     */
    private static final int DURATION = 120;
    /**
     * Effect amplifiers count from zero, so 1 means level II and 0 means level I.
     */
    private static final int SLOW_AMPLIFIER = 1;
    private static final int FATIGUE_AMPLIFIER = 0;
    /**
     * 80 * 3 = 240 ticks.
     */
    private static final float COOLDOWN = 80f * 3.0f;
    private static final int ANIMATION_TICKS = 8;

    public static final RegistryObject<AbilityCore<MitsuGoromoAbility>> INSTANCE = InoRegistry.registerAbility(
            "mitsu_goromo", "Mitsu Goromo", (id, name) -> {
                var descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Covers the target in honey, slowing their movement and attacks for 6 seconds.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MitsuGoromoAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/mitsu_goromo.png"))
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MitsuGoromoAbility(AbilityCore<MitsuGoromoAbility> core) {
        super(core);

        this.addComponents(rangeComponent, animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only entities that AkumaTargeting.isEnemy accepts for the user count. The result is null
        // when none is in line.
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE, e -> AkumaTargeting.isEnemy(entity, e));
        if (target == null) {
            // Miss path: quiet sound at the user and a 10-tick cooldown, then a return before any
            // effect is applied.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11968_, SoundSource.PLAYERS, 0.6F, 1.2F);
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // Both effects hide their particles and show their icons; the ServerLevel burst below
        // supplies the visuals.
        target.m_7292_(new MobEffectInstance(InoEffects.NEBATSUKI.get(),  DURATION, SLOW_AMPLIFIER, false, false, true));
        target.m_7292_(new MobEffectInstance(InoEffects.NAMAKURA.get(),   DURATION, FATIGUE_AMPLIFIER, false, false, true));

        if (entity.m_9236_() instanceof ServerLevel sl) {
            // 18 particles at m_20227_(0.7), spread half the target's width and 40% of its height.
            // A 1.8-tall target gets a vertical spread of 0.72.
            sl.m_8767_(ParticleTypes.f_123779_,
                    target.m_20185_(), target.m_20227_(0.7), target.m_20189_(),
                    18,
                    target.m_20205_() * 0.5,
                    target.m_20206_() * 0.4,
                    target.m_20205_() * 0.5,
                    0.0);
        }
        // The 8-tick arm animation plays whether or not the level is a ServerLevel.
        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);

        // Same sound as the miss, but louder, lower in pitch and at the target.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11968_,
                SoundSource.PLAYERS, 1.2F, 0.9F);

        // The full 240-tick cooldown is set only on a hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
