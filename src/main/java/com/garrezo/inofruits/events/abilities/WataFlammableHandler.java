package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.api.effects.AkumaReactions;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.tags.DamageTypeTags;

/**
 * En Wata Yoroi, les dégâts de feu sont augmentés.
 */
public class WataFlammableHandler
{
	/**
	 * 25 % de dégâts de feu en plus.
	 */
	private static final float FIRE_MULTIPLIER = 1.25f;

	private WataFlammableHandler() {}

	/**
	 * Must be called once during setup; the class is not an event subscriber, so nothing registers
	 * it on its own.
	 */
	public static void register()
	{
		// A fire hit of 8 inside Wata Yoroi becomes 10.
		AkumaReactions.on(source -> source.m_269533_(DamageTypeTags.f_268745_),
				living -> InoMorphs.WATA_YOROI.get().isActive(living),
				(living, source, damage) -> damage * FIRE_MULTIPLIER);
	}
}
