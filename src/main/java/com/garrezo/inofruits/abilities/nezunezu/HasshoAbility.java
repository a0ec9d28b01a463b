/*
 * Detonates the plague on nearby carriers: it gathers every other living entity within 8 blocks
 * that carries the EKIBYO effect, deals each one the damage its plague still had left, then
 * removes the effect. EkibyoEffect.damageLeft turns each carrier's effect into that remaining
 * damage. A use that sets off no carrier plays a failure sound and starts only a 10-point
 * cooldown, while a use that sets off at least one starts the full 240.
 */
package com.garrezo.inofruits.abilities.nezunezu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.effects.EkibyoEffect;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HasshoAbility extends Ability {
    /**
     * Used both to grow the search box and, squared, for the round distance check.
     */
    private static final float RADIUS = 8f;
    private static final float COOLDOWN = 240f;

    /**
     * Number of dust particles sent at each carrier that bursts.
     */
    private static final int BURST_PARTICLES = 22;

    public static final RegistryObject<AbilityCore<HasshoAbility>> INSTANCE = InoRegistry.registerAbility("hassho",
            "Hassho", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        Pair.of(
                                "Sets off the plague on every nearby carrier dealing all of its remaining damage at once",
                                null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        HasshoAbility::new).addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(0, AkumaAbilityHelper.scaledDamage(10f)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/hassho.png"))
                        .setSourceType(SourceType.INTERNAL).setSourceElement(SourceElement.POISON)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL).build("inofruits");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public HasshoAbility(AbilityCore<HasshoAbility> core) {
        super(core);

        this.addComponents(this.dealDamageComponent);
        this.addCanUseCheck(NezuNezuHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The entity search and particles need a ServerLevel; in any other level the use ends here
        // with no cooldown started.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The box is the user's bounding box grown by RADIUS on every side, a cube; the predicate
        // then excludes the user and entities without the plague.
        List<LivingEntity> carriers = serverLevel.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(RADIUS),
                target -> target != entity && target.m_6084_()
                        && target.m_21023_(InoEffects.EKIBYO.get())
                        && target.m_20280_(entity) <= RADIUS * RADIUS);

        int burst = 0;
        for (LivingEntity target : carriers) {
            // The effect is read again here and a null result is skipped, so the loop never works
            // on a missing instance.
            MobEffectInstance plague = target.m_21124_(InoEffects.EKIBYO.get());
            if (plague == null) {
                continue;
            }
            // The remaining damage is computed from the effect instance at the moment of the
            // burst, so a plague further along yields less.
            float remaining = EkibyoEffect.damageLeft(plague.m_19557_());
            // A carrier whose plague has nothing left to deal is skipped and keeps its effect.
            if (remaining <= 0) {
                continue;
            }
            // If the helper reports the hit did not land, the carrier keeps the plague and is not
            // counted, so the effect is only removed after a successful hit.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(remaining))) {
                continue;
            }
            // Removing the effect after the burst stops the same plague from being detonated again
            // on a later use.
            target.m_21195_(InoEffects.EKIBYO.get());
            serverLevel.m_8767_(NezuNezuHelper.PLAGUE_DUST, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                    BURST_PARTICLES, 0.35, 0.45, 0.35, 0.02);
            // Counts only carriers that were actually hurt; this count alone decides which
            // cooldown applies below.
            burst++;
        }

        // With no successful burst the use ends early with the short 10-point cooldown, so an
        // empty cast can be retried quickly.
        if (burst == 0) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12315_,
                    SoundSource.PLAYERS, 0.8f, 1.2f);
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }

        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_,
                SoundSource.PLAYERS, 1f, 0.8f);
        // The full 240 cooldown is reached only after at least one carrier burst.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
