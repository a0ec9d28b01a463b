/*
 * Registers a passive ability whose core carries only a description line and an icon. The
 * constructor just hands the core to PassiveAbility and adds no components, checks or events, so
 * nothing in this class reacts to hits by itself.
 */
package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Toge</b> — passive: enemies hitting the user in melee while in a form take
 * some of the damage back.
 */
public class TogeAbility extends PassiveAbility {

	public static final RegistryObject<AbilityCore<TogeAbility>> INSTANCE = InoRegistry.registerAbility(
			"toge", "Toge", (abilityId, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId, new Pair[]{
						ImmutablePair.of("Enemies hitting the user in melee while in a form take some of the damage back.", null),
				});
				// The extra AbilityType.PASSIVE argument separates this builder call from the
				// active abilities' builders, which omit it.
				return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, TogeAbility::new)
						.addDescriptionLine(desc)
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/toge.png"))
						.build("inofruits");
			});

	public TogeAbility(AbilityCore<TogeAbility> core) {
		super(core);
	}
}
