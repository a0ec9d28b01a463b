/*
 * Self-heal. On use it gives the user the vanilla effect MobEffects.f_19605_ at amplifier 1 for
 * 200 ticks, emits a particle puff around m_20227_(1.1), plays a raise-arms animation and a sound,
 * then starts a 600-tick cooldown. There is no target, range check or continuous phase, so
 * everything happens in the single use event.
 */
package com.garrezo.inofruits.abilities.mitsumitsu;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class MitsuGusuriAbility extends Ability {

    /**
     * Effect length in ticks.
     */
    private static final int DURATION = 200;
    private static final int AMPLIFIER = 1;
    /**
     * 120 * 5 = 600 ticks, the longest cooldown among these honey abilities.
     */
    private static final float COOLDOWN = 120f * 5.0f;
    private static final int ANIMATION_TICKS = 10;

    public static final RegistryObject<AbilityCore<MitsuGusuriAbility>> INSTANCE = InoRegistry.registerAbility(
            "mitsu_gusuri", "Mitsu Gusuri", (id, name) -> {
                var descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("The user eats some of their own honey, healing slowly for 8 seconds.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MitsuGusuriAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/mitsu_gusuri.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MitsuGusuriAbility(AbilityCore<MitsuGusuriAbility> core) {
        super(core);

        this.addComponents(animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Added only when f_46443_ is false. Unlike the other honey effects here, the visible flag
        // is true, so the effect shows its own particles as well as its icon.
        if (!entity.m_9236_().f_46443_) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, DURATION, AMPLIFIER,
                    false, true, true));
        }

        if (entity.m_9236_() instanceof ServerLevel sl) {
            // 12 particles with a fixed 0.3 spread on each axis, whatever the user's body size.
            sl.m_8767_(ParticleTypes.f_123780_,
                    entity.m_20185_(), entity.m_20227_(1.1), entity.m_20189_(),
                    12,
                    0.3, 0.3, 0.3,
                    0.0);
        }
        // The 10-tick animation is started without the f_46443_ check used for the effect.
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11970_,
                SoundSource.PLAYERS, 1.0F, 1.0F);

        // The cooldown is always set, since this ability has no miss path.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
