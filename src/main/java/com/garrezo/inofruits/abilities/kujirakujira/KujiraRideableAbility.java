/*
 * Defines a passive ability built on RideableAbility with its own description, a required-morph
 * tooltip and a reused icon, and adds a single can-use check so it works only while the Walk Point
 * whale form is active. The tooltip and the check both refer to KUJIRA_KUJIRA_WALK, so changing
 * the required form means changing both places.
 */
package com.garrezo.inofruits.abilities.kujirakujira;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Passive that lets others ride on the whale's back; usable only in the Walk Point form.
 */
public class KujiraRideableAbility extends RideableAbility
{
	/**
	 * Reuses the Walk Point form's icon texture instead of a dedicated one.
	 */
	private static final ResourceLocation ICON = new ResourceLocation("inofruits", "textures/abilities/kujira_kujira_walk_point.png");

	public static final RegistryObject<AbilityCore<KujiraRideableAbility>> INSTANCE =
			InoRegistry.registerAbility("kujira_rideable", "Kujira Rideable", (id, name) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Allows other players to ride on the whale's back.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KujiraRideableAbility::new)
						.addDescriptionLine(desc)
						.addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.KUJIRA_KUJIRA_WALK))
						.setIcon(ICON)
						.build("inofruits");
			});

	public KujiraRideableAbility(AbilityCore<KujiraRideableAbility> core)
	{
		super(core);

		// WALK_POINT accepts only KUJIRA_KUJIRA_WALK, unlike EITHER_POINT, so the Heavy Point
		// hybrid does not qualify.
		this.addCanUseCheck(KujiraKujiraHelper.WALK_POINT);
	}
}
