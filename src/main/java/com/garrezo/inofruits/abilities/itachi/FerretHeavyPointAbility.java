/*
 * Morph ability that turns the user into the FERRET_HEAVY form and gives that form a fixed set of
 * stats. MorphAbility performs the transformation using the morph returned by getTransformation.
 * The constructor fills this.statsComponent through the MorphStats builder, keyed by INSTANCE.
 * Compared with the walk form, this form has more punch, armor and toughness, but less speed,
 * jump, attack speed and mining speed.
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

public class FerretHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<FerretHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility("ferret_heavy_point",
            "Ferret Heavy Point", (abilityLoc, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityLoc,
                ImmutablePair.of("Transforms the user into a ferret hybrid, clawed and quick.", null));
        return new AbilityCore.Builder(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, FerretHeavyPointAbility::new)
                .addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/ferret_heavy_point.png"))
                .build("inofruits");
    });

    public FerretHeavyPointAbility(AbilityCore<FerretHeavyPointAbility> core) {
        super(core);

        // Stats are set up in the constructor, so each new instance configures its own
        // statsComponent. INSTANCE is passed as the key, along with the display label. Example:
        // movementSpeed 0.34 here against 0.55 in the walk form.
        MorphStats.on(this.statsComponent, INSTANCE, "Ferret Heavy Point")
                .movementSpeed(0.34)
                .punch(6.0)
                .armor(5.0)
                .attackSpeed(0.20)
                .stepHeight(0.5)
                .jump(1.40)
                .fallResistance(2.0)
                .toughness(1.5)
                .miningSpeed(1.5);
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph is read from the registry on each call. RegistryObject.get fails if InoMorphs
        // has not been registered yet, so this must not run before that.
        return InoMorphs.FERRET_HEAVY.get();
    }

}
