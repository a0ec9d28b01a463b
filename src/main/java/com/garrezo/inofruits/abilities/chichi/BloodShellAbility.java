/*
 * Casts a one-shot shield: on the server the user pays blood and gets the Blood Shell effect for
 * 160 ticks. The effect's amplifier is worked out from the user's max health. A splash and a sound
 * follow, and the cooldown starts at once.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Chi-Chi Fruit: the blood clots into a thick shell, granting the Blood Shell
 * effect with a strength scaled to the user's max health.
 */
public class BloodShellAbility extends Ability {

    private static final float COST = 6F;
    private static final float SHIELD_PERCENT = 40F;
    private static final int DURATION = 160;
    /** Upper bound for the effect amplifier. */
    private static final int MAX_AMPLIFIER = 126;
    private static final float COOLDOWN = 200F;

    public static final RegistryObject<AbilityCore<BloodShellAbility>> INSTANCE = InoRegistry.registerAbility("blood_shell", "Blood Shell", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BloodShellAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Clots the user's blood into a thick shell that absorbs a lot of damage for 8 seconds.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_shell.png"))
            .setSourceType(SourceType.SLASH, SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build("inofruits"));

    private static final int ANIMATION_TICKS = 14;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BloodShellAbility(AbilityCore<BloodShellAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The whole use runs only on the server, so the client does no payment, animation or
        // effect change.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // A failed payment gives a short 10-tick cooldown and no shell.
        if (!ChiChiHelper.pay(entity, COST)) {
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS, ANIMATION_TICKS);
        // Amplifier from SHIELD_PERCENT% of max health, clamped to [0, MAX_AMPLIFIER].
        int amplifier = Math.min(MAX_AMPLIFIER, Math.max(0, Math.round(entity.m_21233_() * SHIELD_PERCENT / 100F) - 1));
        // Clearing any running Blood Shell first means the new amplifier and duration replace it,
        // rather than being merged with the old instance.
        entity.m_21195_(InoEffects.BLOOD_SHELL.get());
        // 160 ticks is the 8 seconds named in the description.
        entity.m_7292_(new MobEffectInstance(InoEffects.BLOOD_SHELL.get(), DURATION, amplifier, false, true, true));

        ChiChiHelper.splash(level, entity, 20);
        level.m_5594_(null, entity.m_20183_(), InoSounds.BLOOD_SHELL_FORM.get(), SoundSource.PLAYERS, 1.2F, 0.9F);
        // The 200-tick cooldown starts at cast time and outlasts the 160-tick effect, so there are
        // at least 40 ticks without a shell between casts.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
