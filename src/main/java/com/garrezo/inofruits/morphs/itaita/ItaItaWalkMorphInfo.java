/*
 * Describes the Ita Ita walk morph. It has a low hitbox 0.7 wide, two eye heights, a shadow, and a
 * display name from the walk point ability. Its coat texture is chosen per entity through
 * ItaCoats.
 */
package com.garrezo.inofruits.morphs.itaita;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.itaita.ItaItaWalkPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class ItaItaWalkMorphInfo extends MorphInfo
{
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7f, 0.6f);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7f, 0.5f);

	/**
	 * Built once with one texture per coat, in the same order as the ItaCoats ids, so the index
	 * from ItaCoats.of always falls in range.
	 */
	private static final ResourceLocation[] COATS = ItaCoats.textures("ita_ita_walk");

	@Override
	public @Nullable ResourceLocation getTexture(LivingEntity entity)
	{
		// ItaCoats.of takes the hash floor-modulo 6, so a negative hash such as -7 gives 5 and the
		// silver texture. The same entity gets the same coat on every call.
		return COATS[ItaCoats.of(entity)];
	}

	@Override
	public Component getDisplayName()
	{
		return ((AbilityCore<?>)ItaItaWalkPointAbility.INSTANCE.get()).getLocalizedName();
	}

	@Override
	public float getEyeHeight(LivingEntity entity) { return MorphEyes.of(entity, 0.45F, 0.38F); }

	@Override
	public float getShadowSize()
	{
		return 0.35F;
	}

	@Override
	public Map<Pose, EntityDimensions> getSizes()
	{
		return ImmutableMap.<Pose, EntityDimensions>builder()
				.put(Pose.STANDING, STANDING_SIZE)
				.put(Pose.CROUCHING, CROUCHING_SIZE)
				.build();
	}
}
