/*
 * Defines the walk Ita Ita transformation as a MorphAbility whose getTransformation returns the
 * walk morph, the one FerretDartAbility checks to play its stretch animation. The constructor ties
 * a step-height adjustment to the continuous component through SizedStep. It also registers the
 * morph's stat changes on the stats component through MorphStats, keyed to this ability's
 * INSTANCE.
 */
package com.garrezo.inofruits.abilities.itaita;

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

public class ItaItaWalkPointAbility extends MorphAbility {
	public static final RegistryObject<AbilityCore<ItaItaWalkPointAbility>> INSTANCE = InoRegistry.registerAbility("ita_ita_walk_point", "Ita Ita Walk Point",
			(abilityId, abilityName) -> {
        		var desc = AbilityHelper.registerDescriptionText("inofruits", abilityId, 
            			ImmutablePair.<String, String>of("Transforms the user into a ferret, "
            					+ "which focuses on speed and staying low to the ground", null));
        			
				return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ItaItaWalkPointAbility::new)
						.addDescriptionLine(desc)
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/ita_ita_walk_point.png"))
						.build("inofruits");
			});
	private static final double STEP_HEIGHT = 0.5;
	/**
	 * A fixed key handed to SizedStep for this morph's step adjustment; it differs from the heavy
	 * point's key, so the two morphs never share one.
	 */
	private static final UUID STEP_ID = UUID.fromString("0c4880ab-a51a-41b1-8b9f-a3c36cba95ba");

	public ItaItaWalkPointAbility(AbilityCore<ItaItaWalkPointAbility> core) {
		super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Ita Ita Walk Point");
        // Compared with the heavy point, this form is faster (speed 0.55 against 0.34), jumps
        // higher (1.8 against 1.4) and mines faster, but it hits softer (punch 4 against 6) with
        // less armor and toughness. stepHeight repeats 0.5 as a literal, separate from
        // STEP_HEIGHT, so the two must be changed together.
        MorphStats.on(this.statsComponent, INSTANCE, "Ita Ita Walk Point")
				.movementSpeed(0.55D)
                .punch(4)
                .armor(3)
                .attackSpeed(0.35D)
                .stepHeight(0.5D)
                .jump(1.8D)
				.fallResistance(2.5D)
				.toughness(1.0D)
                .miningSpeed(2.5D);
	}
	
	@Override
	public MorphInfo getTransformation() {
		return InoMorphs.ITA_ITA_WALK.get();
	}
}
