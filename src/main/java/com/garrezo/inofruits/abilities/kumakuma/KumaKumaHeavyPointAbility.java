/*
 * Defines the Heavy Point morph. It applies the heavy transformation, binds a size-based step
 * height to the ability's continuous lifecycle and registers the form's stat modifiers. Its morph
 * is the one that the HEAVY_POINT gate, and therefore Maul, requires.
 */
package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KumaKumaHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<KumaKumaHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility("kuma_kuma_heavy_point",
            "Kuma Kuma Heavy Point",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, KumaKumaHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Transforms the user into a grizzly, which focuses on strength and charging.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kuma_kuma_heavy_point.png"))
                    .build("inofruits"));

    /**
     * Used twice, for SizedStep and for the stats chain, so both uses must stay equal; it is twice
     * the Walk Point's value.
     */
    private static final double STEP_HEIGHT = 1.0;
    /**
     * Fixed identifier for this form's step-height modifier, separate from the one Walk Point
     * uses.
     */
    private static final UUID STEP_ID = UUID.fromString("eac0b648-adf0-4754-9cbe-90f89fd661ac");

    public KumaKumaHeavyPointAbility(AbilityCore<KumaKumaHeavyPointAbility> core) {
        super(core);
        // Step height follows the form's size while it is active.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Kuma Kuma Heavy Point");
        // Compared with Walk Point, every bonus here is larger and the attack speed penalty is
        // deeper, and only this form adds health.
        MorphStats.on(this.statsComponent, INSTANCE, "Kuma Kuma Heavy Point")
                .movementSpeed(0.10D)
                .health(0.5D)
                .punch(10.0D)
                .armor(8.0D)
                .attackSpeed(-0.5D)
                .knockbackResistance(0.7D)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(2.0D)
                .toughness(3.0D);
    }

    /**
     * Returns the morph that KumaKumaHelper.isHeavy, isMorphed and both morph gates check.
     */
    public MorphInfo getTransformation() {
        return InoMorphs.KUMA_KUMA_HEAVY.get();
    }
}
