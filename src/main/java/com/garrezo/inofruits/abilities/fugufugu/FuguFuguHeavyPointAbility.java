/*
 * Defines the Heavy Point transformation, which maps to the FUGU_FUGU_HEAVY morph. It applies
 * heavier stats than Guard Point through MorphStats and keeps the water-breathing tick event. It
 * also marks the user amplified while the form runs: the start event pushes true, and the end
 * event pushes false, through FuguFuguHelper.setAmplified to the Bocho and Togeuchi cores. Bocho's
 * damage values read the form directly, so this push drives only its presentation.
 */
package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Fugu Fugu Heavy Point: covers your chest, arms and legs in spiky pufferfish skin; enhanced defense. */
public class FuguFuguHeavyPointAbility extends MorphAbility {
    /**
     * Jump uses MULTIPLY_BASE, so -0.35 leaves 65% of the base jump, compared with Guard Point's
     * 55%.
     */
    private static final double MOVEMENT_SPEED = -0.35D;
    private static final double JUMP = -0.35D;
    /**
     * Negative, unlike Guard Point's 0.35.
     */
    private static final double SWIM_SPEED = -0.20D;
    private static final double ARMOR = 6.0D;
    private static final double TOUGHNESS = 2.0D;
    private static final double KNOCKBACK_RESISTANCE = 0.55D;
    private static final double PUNCH = 4.0D;
    private static final double ATTACK_SPEED = -0.15D;
    /**
     * Only this form adds fall resistance.
     */
    private static final double FALL_RESISTANCE = 2.0D;

    public static final RegistryObject<AbilityCore<FuguFuguHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "fugu_fugu_heavy_point", "Fugu Fugu Heavy Point", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.<String, Object>of("Covers the user's chest, arms and legs in spiky pufferfish skin", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FuguFuguHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/fugu_fugu_heavy_point.png"))
                        .build("inofruits");
            });

    public FuguFuguHeavyPointAbility(AbilityCore<FuguFuguHeavyPointAbility> core) {
        super(core);
        // No step-height entry or SizedStep is used here, unlike Guard Point.
        MorphStats.on(this.statsComponent, INSTANCE, "Fugu Fugu Heavy Point")
                .movementSpeed(MOVEMENT_SPEED)
                .jump(JUMP, AttributeModifier.Operation.MULTIPLY_BASE)
                .swimSpeed(SWIM_SPEED)
                .armor(ARMOR)
                .toughness(TOUGHNESS)
                .knockbackResistance(KNOCKBACK_RESISTANCE)
                .fallResistance(FALL_RESISTANCE)
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED);
        // Same breathing upkeep as Guard Point.
        this.continuousComponent.addTickEvent((entity, ability) -> FuguFuguHelper.keepBreathing(entity));
        // The start and end events are paired, so the amplified state holds exactly while the
        // continuity runs.
        this.continuousComponent
                .addStartEvent((entity, ability) -> FuguFuguHelper.setAmplified(entity, true))
                .addEndEvent((entity, ability) -> FuguFuguHelper.setAmplified(entity, false));
    }

    @Override
    public MorphInfo getTransformation() {
        // Resolved from the registry object on each call.
        return InoMorphs.FUGU_FUGU_HEAVY.get();
    }
}
