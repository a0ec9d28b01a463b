/*
 * Defines the guard whale morph. While its continuous component runs, the user has the
 * ISA_ISA_GUARD transformation, the stat changes built through MorphStats, a raised step height,
 * and breathing upkeep on each tick. Its start and end events switch the amplified flag on and off
 * for the whale attacks.
 */
package com.garrezo.inofruits.abilities.isaisa;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

// Amplified Isa Isa whale: slow and tough on land, fast in water.
public class IsaIsaGuardPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<IsaIsaGuardPointAbility>> INSTANCE = InoRegistry.registerAbility("isa_isa_guard_point",
            "Isa Isa Guard Point", (abilityKey, name) -> new AbilityCore.Builder(abilityKey, name, AbilityCategory.DEVIL_FRUITS, IsaIsaGuardPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityKey, ImmutablePair.of(
                            "Transforms the user into a whale, which focuses on defense, barely moving on land but very fast in water.",
                            null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/isa_isa_guard_point.png"))
                    .build("inofruits"));

    // lets the large whale walk up terrain without jumping
    private static final double STEP_HEIGHT = 1.4D;

    private static final UUID STEP_ID = UUID.fromString("e20e2f9a-f133-41c6-83e5-f41aa375436b");

    public IsaIsaGuardPointAbility(AbilityCore<IsaIsaGuardPointAbility> core) {
        super(core);

        // SizedStep.follow is bound to the continuous component with STEP_HEIGHT, the fixed
        // STEP_ID and the display name; the same height also goes to MorphStats.stepHeight below.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Isa Isa Guard Point");

        // Only jump names an operation, AttributeModifier.Operation.MULTIPLY_BASE, under which
        // -0.9 leaves a tenth of the base value instead of subtracting 0.9.
        MorphStats.on(this.statsComponent, INSTANCE, "Isa Isa Guard Point")
                .movementSpeed(-0.9)
                .jump(-0.9, AttributeModifier.Operation.MULTIPLY_BASE)
                .stepHeight(STEP_HEIGHT)
                .swimSpeed(2.0)
                .health(1.0)
                .armor(12.0)
                .toughness(4.0)
                .knockbackResistance(0.8)
                .punch(4.0)
                .attackSpeed(-0.5);

        // This is the same breathing upkeep as the heavy form, called on each tick event of the
        // continuous component.
        this.continuousComponent.addTickEvent((entity, ability) -> IsaIsaHelper.keepBreathing(entity));
        // Start and end are paired, so the amplified flag pushed to TaiatariAbility,
        // ShiofukiAbility and UtagoeAbility is cleared again when the form ends.
        this.continuousComponent.addStartEvent((entity, ability) -> IsaIsaHelper.setAmplified(entity, true))
                .addEndEvent((entity, ability) -> IsaIsaHelper.setAmplified(entity, false));
    }

    @Override
    public MorphInfo getTransformation() {
        // IsaIsaHelper.isAmplified checks this guard morph, and IsaRideableAbility requires it.
        return InoMorphs.ISA_ISA_GUARD.get();
    }
}
