/*
 * When used, this gives every living entity the range component finds within 5 blocks, except the
 * user, three hidden effects: the mod's hunger for 10 seconds and two vanilla effects for 5
 * seconds each. In a server level each target also gets a particle puff, and a particle ring marks
 * the radius around the user. The sound, animation and cooldown run in any level.
 */
package com.garrezo.inofruits.abilities.kobokobo;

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
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Hara Kobo. Empties the stomach of everyone nearby: hunger, then nausea and slowness for a moment. */
public class HaraKoboAbility extends Ability {

    private static final float RANGE = 5F;
    /**
     * At 20 ticks a second, 200 ticks is 10 seconds and the 100-tick timers below are 5 seconds.
     */
    private static final int HUNGER_DURATION = 200;
    private static final int NAUSEA_DURATION = 100;
    private static final int FAINTNESS_DURATION = 100;
    private static final float COOLDOWN = 100F;
    /**
     * These are the points of the range ring, and at a radius of 5 they sit about 1.12 blocks
     * apart along the circle (31.4 / 28).
     */
    private static final int RING_POINTS = 28;
    private static final int ANIMATION_TICKS = 10;

    public static final RegistryObject<AbilityCore<HaraKoboAbility>> INSTANCE = InoRegistry.registerAbility("hara_kobo", "Hara Kobo", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                Pair.of("Empties the stomach of everyone nearby, leaving them starving, sick and too weak to move.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HaraKoboAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/hara_kobo.png"))
                .build("inofruits");
    });

    private final RangeComponent rangeComponent;
    private final AnimationComponent animationComponent;

    public HaraKoboAbility(AbilityCore<HaraKoboAbility> core) {
        super(core);
        this.rangeComponent = new RangeComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.rangeComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // This is null outside a server level. The effects still apply there, but every particle
        // call checks it first.
        ServerLevel level = entity.m_9236_() instanceof ServerLevel server ? server : null;

        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            // The user is skipped in case the area search includes it, so the caster never gets
            // the effects.
            if (target == entity) {
                continue;
            }
            // All three effects use amplifier 0 with the ambient and visible flags off, so they
            // show no particles of their own and drainBurst supplies the visual.
            target.m_7292_(new MobEffectInstance(ModEffects.HUNGER.get(), HUNGER_DURATION, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, NAUSEA_DURATION, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FAINTNESS_DURATION, 0, false, false));
            if (level != null) {
                KoboKoboHelper.drainBurst(level, target);
            }
        }

        if (level != null) {
            // The ring is drawn at the full RANGE so it outlines the area that was searched.
            KoboKoboHelper.drawRing(level, entity.m_20182_(), RANGE, ParticleTypes.f_123780_, RING_POINTS);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12321_,
                SoundSource.PLAYERS, 1.0F, 0.7F);

        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS, ANIMATION_TICKS);
        // The 100-tick cooldown (5 seconds) starts whether or not anyone was in range.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
