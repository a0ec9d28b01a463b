package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Uma Uma Heavy Point - the unicorn hybrid transformation, focused on
 * strength. While the morph is up the user gets a raised step height and
 * unicorn flight.
 */
public class UmaUmaHeavyPointAbility extends MorphAbility
{
    /**
     * Registered under the id "uma_uma_heavy_point"; the morph it applies comes from
     * getTransformation.
     */
    public static final RegistryObject<AbilityCore<UmaUmaHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "uma_uma_heavy_point", "Uma Uma Heavy Point",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, UmaUmaHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                            Pair.of("Transforms the user into a unicorn hybrid, which focuses on strength and the horn.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/uma_uma_heavy_point.png"))
                    .build("inofruits"));

    /** Step height applied while transformed, in blocks. */
    private static final double STEP_HEIGHT = 0.5D;
    /**
     * Fixed id so the step-height modifier added by the morph can be found and removed again.
     */
    private static final UUID STEP_ID = UUID.fromString("19709b60-fbd1-4eb1-b97e-821c409a0e30");

    public UmaUmaHeavyPointAbility(AbilityCore<UmaUmaHeavyPointAbility> core)
    {
        super(core);

        // Step assist is live only for the duration of the morph.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Uma Uma Heavy Point");

        // Heavy Point stats: strong punches, armor, toughness and knockback resistance.
        MorphStats.on(this.statsComponent, INSTANCE, "Uma Uma Heavy Point")
                .movementSpeed(0.15D)
                .health(0.5D)
                .punch(10D)
                .armor(8D)
                .knockbackResistance(0.5D)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(500D)
                .toughness(4D);

        // Unicorn flight is granted when the morph starts and taken away when it ends.
        this.continuousComponent
                .addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, UnicornFlightAbility.INSTANCE))
                .addEndEvent((entity, ability) -> AkumaFlight.land(entity, UnicornFlightAbility.INSTANCE));
    }

    /**
     * The morph shown while this ability is active.
     */
    @Override
    public MorphInfo getTransformation()
    {
        return InoMorphs.UMA_UMA_HEAVY.get();
    }
}
