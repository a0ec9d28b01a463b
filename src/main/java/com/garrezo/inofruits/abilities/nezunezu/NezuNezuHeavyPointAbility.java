/*
 * Defines the Heavy Point rat hybrid morph ability. Registration builds its core with a
 * description and icon. The constructor ties step height to the continuous component through
 * SizedStep and sets the form's stats, and getTransformation returns the Heavy morph.
 */
package com.garrezo.inofruits.abilities.nezunezu;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Nezu Nezu Heavy Point — a rat hybrid form with more armour and punch than Walk Point.
 */
public class NezuNezuHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<NezuNezuHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility("nezu_nezu_heavy_point", "Nezu Nezu Heavy Point", (entry, properties) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", entry, Pair.of("Transforms the user into a rat hybrid with whiskers and a tail, a third smaller and harder to hit", null));

        return new AbilityCore.Builder<NezuNezuHeavyPointAbility>(entry, properties, AbilityCategory.DEVIL_FRUITS, NezuNezuHeavyPointAbility::new).addDescriptionLine(description)

                .setIcon(new ResourceLocation("inofruits", "textures/abilities/nezu_nezu_heavy_point.png")).build("inofruits");
    });

    /**
     * Step height while transformed.
     */
    private static final double STEP_HEIGHT = 0.5D;

    /**
     * This is a fixed id for this form's step-height entry, distinct from Walk Point's, so the two
     * forms never share one identifier.
     */
    private static final UUID STEP_ID = UUID.fromString("09e1f932-6fd1-468d-8395-dd38415337bf");

    public NezuNezuHeavyPointAbility(AbilityCore<NezuNezuHeavyPointAbility> core) {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Nezu Nezu Heavy Point");

        // Compared with Walk Point, punch (5.0 vs 2.0), armour (3.0 vs 1.0) and mining (1.5 vs
        // 1.0) are higher, and toughness 1.0 is set only here. Speed (0.3 vs 0.45), attack speed
        // (0.25 vs 0.4), jump (1.0 vs 1.2) and fall resistance (2.5 vs 3.5) are lower.
        MorphStats.on(this.statsComponent, INSTANCE, "Nezu Nezu Heavy Point").movementSpeed(0.3D).punch(5.0).armor(3.0D).attackSpeed(0.25D).stepHeight(STEP_HEIGHT).jump(1.0D).fallResistance(2.5D).toughness(1.0D).miningSpeed(1.5D);
    }

    @Override
    public MorphInfo getTransformation() {
        // HigeAbility and NezuNezuHelper.EITHER_POINT test for this morph, so this form grants
        // night vision and passes the either-point gate, but it fails Kajiru's Walk-only gate.
        return InoMorphs.NEZU_NEZU_HEAVY.get();
    }
}
