/*
 * Defines the whale hybrid morph ability: its constructor applies a fixed set of stat modifiers
 * through MorphStats, and on each tick of the continuous phase it calls
 * KujiraKujiraHelper.keepBreathing, which grants water breathing on the server whenever the user's
 * eyes are in water. getTransformation returns the KUJIRA_KUJIRA_HEAVY morph.
 */
package com.garrezo.inofruits.abilities.kujirakujira;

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

/**
 * Whale hybrid form, see {@link com.garrezo.inofruits.init.InoMorphs#KUJIRA_KUJIRA_HEAVY}.
 * Keeps the user breathing underwater while active.
 */
public class KujiraKujiraHeavyPointAbility extends MorphAbility
{
	public static final RegistryObject<AbilityCore<KujiraKujiraHeavyPointAbility>> INSTANCE =
			InoRegistry.registerAbility("kujira_kujira_heavy_point", "Kujira Kujira Heavy Point", (id, name) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Transforms the user into a whale hybrid - a head, a throat and a hump of solid mass on a body that still walks at a person's pace.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KujiraKujiraHeavyPointAbility::new)
						.addDescriptionLine(desc)
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/kujira_kujira_heavy_point.png"))
						.build("inofruits");
			});

	public KujiraKujiraHeavyPointAbility(AbilityCore<KujiraKujiraHeavyPointAbility> core)
	{
		super(core);

		// Compared with the Walk Point form, the hybrid loses far less movement speed (-0.10
		// against -0.90) but gets less armor (9 against 12), toughness, health and swim speed,
		// while hitting harder (punch 5 against 4).
		MorphStats.on(this.statsComponent, INSTANCE, "Kujira Kujira Heavy Point")
				.movementSpeed(-0.10)
				.swimSpeed(1.0)
				.health(0.5)
				.armor(9.0)
				.toughness(3.5)
				.knockbackResistance(0.6)
				.punch(5.0)
				.attackSpeed(-0.2);

		// The tick event only forwards to the helper; the client-side and eyes-in-water checks
		// live there, so calling it on the client or on dry land has no effect.
		this.continuousComponent.addTickEvent((entity, ability) -> KujiraKujiraHelper.keepBreathing(entity));
	}

	@Override
	public MorphInfo getTransformation()
	{
		return InoMorphs.KUJIRA_KUJIRA_HEAVY.get();
	}
}
