/*
 * Describes a partial morph for the Neji Neji point ability. It has a fixed texture and a display
 * name taken from the ability's localized name. Sizing and render values come from MorphInfo's own
 * methods.
 */
package com.garrezo.inofruits.morphs.nejineji;

import com.garrezo.inofruits.abilities.nejineji.NejiNejiPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class NejiNejiMorphInfo extends MorphInfo {
	private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits",
			"textures/models/morphs/neji_neji.png");

	@Nullable
	@Override
	public ResourceLocation getTexture(LivingEntity entity) {
		return TEXTURE;
	}

	@Override
	public Component getDisplayName() {
		return ((AbilityCore<?>) NejiNejiPointAbility.INSTANCE.get()).getLocalizedName();
	}

	@Override
	public boolean isPartial() {
		return true;
	}
}
