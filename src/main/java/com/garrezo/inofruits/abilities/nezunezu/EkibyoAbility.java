/*
 * Bites the first living entity in a short line and gives it a plague through
 * NezuNezuHelper.infect, with sound and dust particles on the victim. When nothing is in the line,
 * a different sound plays at the user instead. It deals no damage itself and has no damage
 * component; the cooldown starts on every use whether the bite hit or not. Use is gated by
 * NezuNezuHelper.EITHER_POINT.
 */
package com.garrezo.inofruits.abilities.nezunezu;

import com.garrezo.inofruits.util.InoTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class EkibyoAbility extends Ability {
    /**
     * Reach of the bite; at 3.5 blocks with WIDTH 1.2 it works only at close range.
     */
    private static final float RANGE = 3.5f;
    private static final float WIDTH = 1.2f;

    /**
     * Passed unchanged to NezuNezuHelper.infect as the plague length.
     */
    private static final int PLAGUE_DURATION = 400;
    private static final float COOLDOWN = 300f;

    /**
     * Number of dust particles sent around a bitten target.
     */
    private static final int PLAGUE_PARTICLES = 14;

    public static final RegistryObject<AbilityCore<EkibyoAbility>> INSTANCE = InoRegistry.registerAbility("ekibyo",
            "Ekibyo", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        Pair.of("Bites the first target in the way giving it a plague that spreads to others.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        EkibyoAbility::new).addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/ekibyo.png"))
                        .setSourceElement(SourceElement.POISON).build("inofruits");
            });

    private static final int ANIMATION_TICKS = 6;

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public EkibyoAbility(AbilityCore<EkibyoAbility> core) {
        super(core);

        // Only range and animation components are registered, matching that the bite applies the
        // plague but no direct damage.
        this.addComponents(this.rangeComponent, this.animationComponent);
        this.addCanUseCheck(NezuNezuHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The claw animation plays only while the NEZU_NEZU_WALK morph is active; in other forms
        // the bite still works, just without it.
        if (InoMorphs.NEZU_NEZU_WALK.get().isActive(entity)) {
            this.animationComponent.start(entity, InoAnimations.CLAW_SNAP, ANIMATION_TICKS);
        }

        // InoTargeting.firstInLine yields at most one entity, so the plague never lands on more
        // than one target per use.
        Optional<LivingEntity> target = InoTargeting.firstInLine(this.rangeComponent, entity, RANGE, WIDTH);
        target.ifPresent(hit -> {
            NezuNezuHelper.infect(hit, PLAGUE_DURATION);
            hit.m_9236_().m_5594_(null, hit.m_20183_(), SoundEvents.f_12434_,
                    SoundSource.PLAYERS, 0.8f, 1.8f);
            // Particles need a ServerLevel; in any other level the sound still plays but no dust
            // appears.
            if (hit.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(NezuNezuHelper.PLAGUE_DUST, hit.m_20185_(), hit.m_20227_(0.6), hit.m_20189_(),
                        PLAGUE_PARTICLES, 0.25, 0.3, 0.25, 0);
            }
        });
        // The miss sound is chosen only when no target was found, so exactly one of the two sounds
        // plays per use.
        if (target.isEmpty()) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12315_,
                    SoundSource.PLAYERS, 0.8f, 1.2f);
        }

        // Cooldown starts even on a miss, so a missed bite costs the full 300.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
