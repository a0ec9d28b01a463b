/*
 * When used, this finds the first living entity in the user's line, up to 8 blocks ahead and 1.5
 * wide, and gives it a hidden bleeding effect and a sound. In a server level it then draws a
 * blood-dust line from the user's eyes to the hit point, or to the end of the reach when nothing
 * is hit, plus a burst on the target. The animation and cooldown start on every use, hit or miss.
 * KoboKoboHelper draws the line and the burst, and the static INSTANCE registers the ability once.
 */
package com.garrezo.inofruits.abilities.kobokobo;

import com.garrezo.inofruits.util.InoTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Chi Kobo. Makes the first target in the line bleed out. */
public class ChiKoboAbility extends Ability {

    private static final float RANGE = 8F;
    private static final float WIDTH = 1.5F;
    /**
     * Bleeding lasts 100 ticks, which is 5 seconds at 20 ticks a second, and amplifier 0 is the
     * effect's first level.
     */
    private static final int BLEED_DURATION = 100;
    private static final int BLEED_AMPLIFIER = 0;
    /**
     * The cooldown is in ticks, so 140 is 7 seconds.
     */
    private static final float COOLDOWN = 140F;
    private static final int ANIMATION_TICKS = 14;

    /**
     * The tooltip is built from the same RANGE and COOLDOWN constants the use event applies, so
     * changing a constant keeps the text and the behaviour in step.
     */
    public static final RegistryObject<AbilityCore<ChiKoboAbility>> INSTANCE = InoRegistry.registerAbility("chi_kobo", "Chi Kobo", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                Pair.of("Spills the blood of the first target in the way, making it bleed out", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ChiKoboAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/chi_kobo.png"))
                .setSourceType(SourceType.INTERNAL)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
    });

    private final RangeComponent rangeComponent;
    private final AnimationComponent animationComponent;

    public ChiKoboAbility(AbilityCore<ChiKoboAbility> core) {
        super(core);
        this.rangeComponent = new RangeComponent(this);
        this.animationComponent = new AnimationComponent(this);
        // Both components are registered here so the ability updates them, and the range component
        // is the one handed to the targeting call.
        this.addComponents(this.rangeComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // This is empty when nobody is in the line, and every later step handles that case instead
        // of returning early.
        final Optional<LivingEntity> struck = InoTargeting.firstInLine(this.rangeComponent, entity, RANGE, WIDTH);

        struck.ifPresent(hit -> {
            // Both false flags turn off the ambient and visible settings, so the effect shows no
            // particles of its own and the blood dust drawn below is the visible cue.
            hit.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_DURATION, BLEED_AMPLIFIER, false, false));
            hit.m_9236_().m_5594_(null, hit.m_20183_(), SoundEvents.f_11964_, SoundSource.PLAYERS, 1.0F, 0.6F);
        });

        // Particles are only sent from a server level, so the visuals are skipped elsewhere while
        // the effect and sound above still run.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The line ends at 0.55 of the target's height, the same height bleedBurst uses, so
            // the line and the burst meet. For example, a 1.8-tall mob gets an end 0.99 above its
            // feet.
            Vec3 end = struck
                    .map(hit -> hit.m_20182_().m_82520_(0, hit.m_20206_() * 0.55, 0))
                    .orElseGet(() -> KoboKoboHelper.rangeEnd(entity, RANGE));
            KoboKoboHelper.drawBloodLine(level, entity, end);
            struck.ifPresent(hit -> KoboKoboHelper.bleedBurst(level, hit));
        }

        this.animationComponent.start(entity, InoAnimations.CLENCH_PULL, ANIMATION_TICKS);
        // This runs even on a miss, so a use that hits nothing still costs the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
