/*
 * Area ability for either ferret form that works in a single pass when used. It gives every living
 * entity within RANGE, except the user, three effects for DURATION ticks. It then plays a sound at
 * the user and starts the cooldown. The constructor registers only the range component, a start
 * gate and this one use event, and onUseEvent does all the work.
 */
package com.garrezo.inofruits.abilities.itachi;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class SaigoppeAbility extends Ability {

    /**
     * Radius passed to getTargetsInArea. The tooltip also shows it as an AOE range.
     */
    private static final float RANGE = 5.0F;
    /**
     * Effect length in ticks: 300 ticks is fifteen seconds at 20 ticks per second.
     */
    private static final int DURATION = 300;
    /**
     * Started explicitly at the end of onUseEvent. The tooltip reads the same value.
     */
    private static final float COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<SaigoppeAbility>> INSTANCE = InoRegistry.registerAbility("saigoppe",
            "Saigoppe", (abilityLoc, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityLoc,
                ImmutablePair.of("Releases a foul musk. Everything nearby is left reeling, sick and slow - the " +
                        "user walks away.", null));
        return new AbilityCore.Builder(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, SaigoppeAbility::new)
                .addDescriptionLine(desc)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.FERRET_HEAVY, InoMorphs.FERRET_WALK))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/saigoppe.png"))
                .build("inofruits");
    });

    public SaigoppeAbility(AbilityCore<SaigoppeAbility> core) {
        super(core);

        // rangeComponent is declared further down, but Java runs field initializers before the
        // rest of the constructor body, so it is already set here.
        this.addComponents(this.rangeComponent);
        // Only a start gate is needed, because the whole effect happens inside the single use
        // event.
        this.addCanUseCheck(ItachiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private final RangeComponent rangeComponent = new RangeComponent(this);

    private void onUseEvent(final LivingEntity entity, final IAbility ability) {
        for (final LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            // Skips the user in case the area query returns it.
            if (target == entity) {
                continue;
            }

            // DIZZY comes from the base mod's effects, and the next two from vanilla MobEffects.
            // All three use amplifier 0 and both flags false, so no particles are shown.
            target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.DIZZY.get(), DURATION, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, DURATION, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 0, false, false));
        }

        // The sound plays once, after the loop, at volume 2.0 and pitch 0.9. Because it is outside
        // the loop, it plays even when no target is in range.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) InoSounds.SAIGOPPE.get(), SoundSource.PLAYERS, 2.0F, 0.9F);
        // The cooldown starts even with zero targets, so a use that hits nothing still costs the
        // full 400.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
