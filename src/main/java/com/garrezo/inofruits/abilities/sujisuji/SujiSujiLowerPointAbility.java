/*
 * Defines the leg form of Suji Suji. It registers the ability core with a description and an icon,
 * gives the morph its leg stats, and links Choyaku's amplification to the form's continuous phase.
 * The hold time, the cooldown and the cooldown shared across the equipped forms all come from
 * SujiSujiPointAbility.
 */
package com.garrezo.inofruits.abilities.sujisuji;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SujiSujiLowerPointAbility extends SujiSujiPointAbility {

    /**
     * These values go to MorphStats in the constructor. No punch value is set, which fits the
     * description of faster movement without harder hits.
     */
    private static final double MOVEMENT_SPEED = 0.9D;
    private static final double JUMP = 3D;
    private static final double FALL_RESISTANCE = 3D;
    private static final double ARMOR = 1D;

    public static final RegistryObject<AbilityCore<SujiSujiLowerPointAbility>> INSTANCE = InoRegistry.registerAbility("suji_suji_lower_point", "Suji Suji Lower Point",
            (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Muscle fibers grow over the legs, making the user run faster and jump higher without hitting harder.", null));
                return new AbilityCore.Builder<SujiSujiLowerPointAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, SujiSujiLowerPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/suji_suji_lower_point.png"))
                        .build("inofruits");
            });

    /**
     * super(core) has already added the shared-cooldown end event to continuousComponent, so the
     * end hook below is added after it. The start hook pushes true and the end hook pushes false,
     * so the Choyaku amplification lasts as long as the continuous phase.
     */
    public SujiSujiLowerPointAbility(AbilityCore<SujiSujiLowerPointAbility> core) {
        super(core);

        MorphStats.on(this.statsComponent, INSTANCE, "Suji Suji Lower Point")
                .movementSpeed(MOVEMENT_SPEED)
                .jump(JUMP)
                .fallResistance(FALL_RESISTANCE)
                .armor(ARMOR);

        // Amplify Choyaku while the form is active.
        this.continuousComponent
                .addStartEvent((holder, instance) -> SujiSujiHelper.setLowerAmplified(holder, true))
                .addEndEvent((holder, instance) -> SujiSujiHelper.setLowerAmplified(holder, false));
    }

    @Override
    public MorphInfo getTransformation() {
        // SujiSujiHelper.isLowerAmplified checks whether this same morph is active, so
        // amplification reads follow this transformation.
        return InoMorphs.SUJI_SUJI_LOWER.get();
    }
}
