package com.garrezo.inofruits.morphs;

import com.garrezo.inofruits.abilities.honehone.HoneHonePointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Hone Hone morph info — a partial morph that only applies a texture to the player. Everything else is inherited.
 */
public class HoneHoneMorphInfo extends MorphInfo {

	/**
	 * This texture is the only thing a partial morph changes on the player.
	 */
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("inofruits", "textures/models/morphs/hone_hone.png");

	public HoneHoneMorphInfo() {
	}

	@Nullable
	@Override
	public ResourceLocation getTexture(LivingEntity entity) {
		return TEXTURE;
	}

	@Override
	public Component getDisplayName() {
		// The display name follows the ability's localized name, so the two always match.
		return HoneHonePointAbility.INSTANCE.get().getLocalizedName();
	}

	@Override
	public boolean isPartial() {
		// Partial means the player keeps the normal model and sizes and just takes the texture
		// above.
		return true;
	}

}
