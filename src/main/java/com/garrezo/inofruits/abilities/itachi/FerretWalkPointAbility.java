/*
 * Morph ability that turns the user into the FERRET_WALK form with its own stat set. It mirrors
 * the heavy form in structure: getTransformation names the morph and the constructor fills
 * statsComponent through MorphStats. This form favours mobility: it has higher movement speed,
 * jump, attack speed, fall resistance and mining speed, with lower punch, armor and toughness.
 */
package com.garrezo.inofruits.abilities.itachi;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class FerretWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<FerretWalkPointAbility>> INSTANCE = InoRegistry.registerAbility("ferret_walk_point",
            "Ferret Walk Point", (abilityLoc, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityLoc,
                ImmutablePair.of("Transforms the user into a ferret, fast and low to the ground.", null));
        return new AbilityCore.Builder(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, FerretWalkPointAbility::new)
                .addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/ferret_walk_point.png"))
                .build("inofruits");
    });

    public FerretWalkPointAbility(AbilityCore<FerretWalkPointAbility> core) {
        super(core);

        // The stats are the reverse of the heavy form's. Example: jump is 1.80 here against 1.40
        // there, and punch is 4.0 against 6.0.
        MorphStats.on(this.statsComponent, INSTANCE, "Ferret Walk Point")
                .movementSpeed(0.55)
                .punch(4.0)
                .armor(3.0)
                .attackSpeed(0.35)
                .stepHeight(0.5)
                .jump(1.80)
                .fallResistance(2.5)
                .toughness(1.0)
                .miningSpeed(2.5);
    }

    @Override
    public MorphInfo getTransformation() {
        // Read from the registry on each call. This is the same morph that the EITHER_POINT and
        // WALK_POINT gates in ItachiHelper are built from.
        return InoMorphs.FERRET_WALK.get();
    }

}
