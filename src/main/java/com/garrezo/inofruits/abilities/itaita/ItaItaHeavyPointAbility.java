/*
 * Defines the heavy Ita Ita transformation as a MorphAbility whose getTransformation returns the
 * heavy morph, the one that FerretDartAbility and ItaHelper check for. The constructor ties a
 * step-height adjustment to the continuous component through SizedStep. It also registers the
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

public class ItaItaHeavyPointAbility extends MorphAbility {
	public static final RegistryObject<AbilityCore<ItaItaHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility("ita_ita_heavy_point", 
			"Ita Ita Heavy Point",
			(abilityId, abilityName) -> {
        		var desc = AbilityHelper.registerDescriptionText("inofruits", abilityId, 
            			ImmutablePair.<String, String>of("Transforms the user into a ferret hybrid, which "
            					+ "focuses on speed and claw attacks.", null));
        			
				return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ItaItaHeavyPointAbility::new)
						.addDescriptionLine(desc)
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/ita_ita_heavy_point.png"))
						.build("inofruits");
			});
	private static final double STEP_HEIGHT = 0.5;
	/**
	 * A fixed key handed to SizedStep for this morph's step adjustment; it differs from the walk
	 * point's key, so the two morphs never share one.
	 */
	private static final UUID STEP_ID = UUID.fromString("fd4a2ce6-32b9-4a9a-b91c-8b0cc4b4dd0d");

	public ItaItaHeavyPointAbility(AbilityCore<ItaItaHeavyPointAbility> core) {
		super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Ita Ita Heavy Point");
        // Compared with the walk point, this form is slower (speed 0.34 against 0.55), jumps lower
        // and mines slower, but it hits harder (punch 6 against 4) and has more armor and
        // toughness. stepHeight repeats 0.5 as a literal, separate from STEP_HEIGHT, so changing
        // one does not change the other.
        MorphStats.on(this.statsComponent, INSTANCE, "Ita Ita Heavy Point")
				.movementSpeed(0.34D)
                .punch(6)
                .armor(5)
                .attackSpeed(0.2D)
                .stepHeight(0.5D)
                .jump(1.4D)
				.fallResistance(2.0D)
				.toughness(1.5D)
                .miningSpeed(1.5D);
	}

	@Override
	public MorphInfo getTransformation() {
		return InoMorphs.ITA_ITA_HEAVY.get();
	}
}
