/*
 * Gives the user a cleanse: on use it strips every effect whose category is HARMFUL from the user,
 * then plays particles, an arm-raise animation and a sound, and starts the cooldown. The static
 * INSTANCE builds the ability's core and tooltip. Each constructed ability owns one
 * AnimationComponent, and onUseEvent, registered as the use event, drives it together with the
 * cooldown component.
 */
package com.garrezo.inofruits.abilities.kizakiza;

import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// Removes every HARMFUL effect on the user at once.
public class KizaModoshiAbility extends Ability {

    /**
     * Passed both to the tooltip at registration and to startCooldown, so the shown cooldown and
     * the applied cooldown always match.
     */
    private static final float COOLDOWN = 1200;
    /**
     * Length handed to the animation component for the RAISE_ARMS animation.
     */
    private static final int ANIMATION_TICKS = 12;

    public static final RegistryObject<AbilityCore<KizaModoshiAbility>> INSTANCE = InoRegistry
            .registerAbility("kiza_modoshi", "Kiza Modoshi", (abil, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abil,
                    ImmutablePair.of("The user pulls back their own sliders, removing every bad effect on them at once", null));

                // The constructor reference is how the core creates KizaModoshiAbility instances;
                // the advanced line puts the cooldown tooltip after a blank line.
                return new AbilityCore.Builder<KizaModoshiAbility>(abil, name, AbilityCategory.DEVIL_FRUITS,
                        KizaModoshiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kiza_modoshi.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent;

    public KizaModoshiAbility(AbilityCore<KizaModoshiAbility> core) {
        super(core);

        // The component has to go through addComponents before it can run; onUseEvent starts it on
        // every use.
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Effects are cleared only when this check passes; the particle, animation, sound and
        // cooldown steps below run either way.
        if (!entity.m_9236_().f_46443_) {
            clearHarmful(entity);
        }

        if (entity.m_9236_() instanceof ServerLevel server) {
            // Twenty particles around the user, centred one unit above its position, with spreads
            // of 0.35, 0.6 and 0.35 and a speed of 0.02.
            server.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 20,
                    0.35, 0.6, 0.35, 0.02);
        }

        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS, 1.0f,
                1.4f);

        // The full cooldown starts on every use, even when no harmful effect was present.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static void clearHarmful(LivingEntity entity) {
        // Collect first so we aren't removing effects while iterating the live collection.
        List<MobEffect> harmful = new ArrayList<>();
        for (MobEffectInstance instance : entity.m_21220_()) {
            // Only HARMFUL effects match, so BENEFICIAL and NEUTRAL ones stay on the entity. If
            // the entity has no effects, the list stays empty and the second loop does nothing.
            if (instance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                harmful.add(instance.m_19544_());
            }
        }

        for (MobEffect effect : harmful) {
            entity.m_21195_(effect);
        }
    }
}
