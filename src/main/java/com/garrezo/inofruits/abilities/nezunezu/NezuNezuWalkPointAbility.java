/*
 * Defines the Walk Point rat morph ability. The INSTANCE registration builds its core, the
 * constructor ties step height to the continuous component through SizedStep and sets the form's
 * stats, and getTransformation returns the Walk morph.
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
 * Nezu Nezu Walk Point — the user becomes a rat: small, fast and resistant to falls.
 */
public class NezuNezuWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<NezuNezuWalkPointAbility>> INSTANCE = InoRegistry.registerAbility("nezu_nezu_walk_point", "Nezu Nezu Walk Point", (entry, properties) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", entry, Pair.of("Transforms the user into a rat, which is small enough to fit anywhere and too light to get hurt by falls.", null));

        return new AbilityCore.Builder<NezuNezuWalkPointAbility>(entry, properties, AbilityCategory.DEVIL_FRUITS, NezuNezuWalkPointAbility::new).addDescriptionLine(description)

                .setIcon(new ResourceLocation("inofruits", "textures/abilities/nezu_nezu_walk_point.png")).build("inofruits");
    });

    /**
     * Step height while transformed.
     */
    private static final double STEP_HEIGHT = 0.5D;

    /**
     * This is a fixed id for this form's step-height entry, kept distinct from Heavy Point's so
     * the two entries are never confused.
     */
    private static final UUID STEP_ID = UUID.fromString("240ad800-ece3-4bbe-a5a5-152638f223cc");

    public NezuNezuWalkPointAbility(AbilityCore<NezuNezuWalkPointAbility> core) {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Nezu Nezu Walk Point");

        // Tuned for mobility: movement speed 0.45, jump 1.2 and fall resistance 3.5 are the higher
        // of the two forms. Punch 2.0, armour 1.0 and mining 1.0 are the lower, and no toughness
        // is set.
        MorphStats.on(this.statsComponent, INSTANCE, "Nezu Nezu Walk Point").movementSpeed(0.45D).punch(2.0D).armor(1.0D).attackSpeed(0.4D).stepHeight(STEP_HEIGHT).jump(1.2D).fallResistance(3.5D).miningSpeed(1.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // NezuNezuHelper.WALK_POINT checks this morph, so Kajiru works only in this form.
        // HigeAbility's night vision and the either-point gate also accept it.
        return InoMorphs.NEZU_NEZU_WALK.get();
    }
}
