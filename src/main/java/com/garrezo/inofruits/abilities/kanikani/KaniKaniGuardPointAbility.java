/*
 * Turns the user into the KANI_KANI_GUARD morph while the inherited continuous component runs.
 * Stat changes are registered once on the inherited stats component through MorphStats. A separate
 * step-height modifier with a fixed id follows the continuous component. Every tick of continuity
 * calls KaniKaniHelper to keep the user breathing and let it walk along the bottom, so these
 * effects last only as long as the morph.
 */
package com.garrezo.inofruits.abilities.kanikani;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KaniKaniGuardPointAbility extends MorphAbility {

    /**
     * Negative values lower a stat and positive values raise it.
     */
    private static final double MOVEMENT_SPEED = -0.25;
    /**
     * Passed with MULTIPLY_BASE below, so -0.6 removes 60% of the base jump; with no other jump
     * modifiers, that leaves 40%.
     */
    private static final double JUMP = -0.6;
    private static final double STEP_HEIGHT = 0.4;
    private static final double SWIM_SPEED = -0.5;
    private static final double ARMOR = 5.0;
    private static final double TOUGHNESS = 2.0;
    private static final double KNOCKBACK_RESISTANCE = 0.5;
    private static final double PUNCH = 3.0;
    private static final double ATTACK_SPEED = -0.2;

    public static final RegistryObject<AbilityCore<KaniKaniGuardPointAbility>> INSTANCE = InoRegistry.registerAbility("kani_kani_guard_point", "Kani Kani Guard Point",
            (abilityId, abilityName) -> {
                var descriptionLine = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                    Pair.of("Transforms the user into a crab, which focuses on defense, can breathe underwater and walk on the sea floor.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, KaniKaniGuardPointAbility::new)
                        .addDescriptionLine(descriptionLine)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kani_kani_guard_point.png"))
                        .build("inofruits");
            });

    /** Id of the step height modifier applied while transformed. */
    private static final UUID STEP_ID =
        UUID.fromString("31fa3fa0-743e-42f4-a8e5-034d1ea85c6f");

    public KaniKaniGuardPointAbility(AbilityCore<KaniKaniGuardPointAbility> core) {
        super(core);
        // Tied to continuousComponent, so the extra step height should follow the start and end of
        // the transformation.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Kani Kani Guard Point");

        MorphStats.on(this.statsComponent, INSTANCE, "Kani Kani Guard Point")
                .movementSpeed(MOVEMENT_SPEED)
                .jump(JUMP, AttributeModifier.Operation.MULTIPLY_BASE)
                .stepHeight(STEP_HEIGHT)
                .swimSpeed(SWIM_SPEED)
                .armor(ARMOR)
                .toughness(TOUGHNESS)
                .knockbackResistance(KNOCKBACK_RESISTANCE)
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED);

        // Runs every tick while transformed, adding to the morph's tick handling rather than
        // replacing it.
        this.continuousComponent.addTickEvent((entity, ability) -> {
            KaniKaniHelper.keepBreathing(entity);
            KaniKaniHelper.walkTheBottom(entity);
        });
    }

    @Override
    public MorphInfo getTransformation() {
        // HasamikomiAbility checks this same morph with isActive to decide whether the main hand
        // swings on a grab.
        return InoMorphs.KANI_KANI_GUARD.get();
    }
}
