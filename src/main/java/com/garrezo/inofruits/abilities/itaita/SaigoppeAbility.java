/*
 * Releases a musk cloud that weakens everything around the user in one instant use. Using the
 * ability runs onUseEvent, which picks a body animation by morph and spawns dust particles at
 * mid-body on the server. It then applies three effects to each living entity within RANGE except
 * the user, plays a sound, and starts the cooldown itself. RANGE and COOLDOWN also feed the static
 * tooltip built in the registry entry, so changing them updates both behaviour and description.
 */
package com.garrezo.inofruits.abilities.itaita;

import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class SaigoppeAbility extends Ability {
    /**
     * Radius used both for the tooltip and for getTargetsInArea, keeping the displayed and real
     * area in step.
     */
    private static final float RANGE = 5.0F;
    /**
     * Each effect lasts 300 ticks, fifteen seconds at twenty ticks per second.
     */
    private static final int DURATION = 300;
    /**
     * 400 ticks, twenty seconds, started at the end of onUseEvent.
     */
    private static final float COOLDOWN = 400.0F;
    private static final int ANIMATION_TICKS = 14;
    /**
     * Walk-morph shake runs 16 ticks, two more than the wide-arms animation used in other states.
     */
    private static final int SHAKE_TICKS = 16;
    /**
     * Dust colour given as RGB floats in the 0 to 1 range, with particle size 1.6.
     */
    private static final DustParticleOptions MUSK = new DustParticleOptions(new Vector3f(0.62F, 0.66F, 0.24F), 1.6F);
    private static final int MUSK_PARTICLES = 70;

    public static final RegistryObject<AbilityCore<SaigoppeAbility>> INSTANCE = InoRegistry.registerAbility("saigoppe", "Saigoppe", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Releases a foul musk that makes everyone nearby dizzy, sick and slow.", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SaigoppeAbility::new)
                .addDescriptionLine(desc)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ITA_ITA_HEAVY, InoMorphs.ITA_ITA_WALK))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/saigoppe.png"))
                .build("inofruits");
    });

    /**
     * Supplies the list of living entities around the user inside RANGE.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SaigoppeAbility(AbilityCore<SaigoppeAbility> core) {
        super(core);

        this.addComponents(this.rangeComponent, this.animationComponent);

        // Only a start check is registered; there is no continue check on this ability.
        this.addCanUseCheck(ItaHelper.EITHER_POINT);
        // All the ability's work happens in this single use event.
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The animation depends on morph: body shake for walk, the library's wide-arms rotation
        // otherwise.
        if (InoMorphs.ITA_ITA_WALK.get().isActive(entity)) {
            this.animationComponent.start(entity, InoAnimations.BODY_SHAKE, SHAKE_TICKS);
        } else {
            this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS, ANIMATION_TICKS);
        }

        // Musk cloud around the user's mid-body
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Centred at half the user's height, so a 1.8-tall user gets particles at feet plus
            // 0.9; 70 particles spread 2.25 horizontally and 0.5 vertically with speed 0.02.
            level.m_8767_(MUSK, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                    MUSK_PARTICLES, 2.25, 0.5, 2.25, 0.02);
        }

        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            // The area search can return the user, who is skipped so the musk never affects its
            // own source.
            if (target == entity) {
                continue;
            }

            // Each target gets fresh level-0, non-ambient effect instances with hidden particles,
            // all lasting DURATION.
            target.m_7292_(new MobEffectInstance(ModEffects.DIZZY.get(), DURATION, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, DURATION, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 0, false, false));
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.SAIGOPPE.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);

        // Started manually here because this plain ability has no punch or continuity flow that
        // would start it.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
