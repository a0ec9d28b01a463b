package com.garrezo.inofruits.morphs;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inofruits.abilities.itachi.FerretWalkPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Ferret Walk morph info.
 * 
 * <p>Applies the ferret texture and name, a low eye height and shadow, disallows mounting, and gives the morph a
 * small hitbox for standing and crouching.
 */
public class FerretWalkMorphInfo extends MorphInfo {

	/** Standing hitbox — flat-ish and wide, for the horizontal ferret model (not as tall as the human player). */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7F, 0.6F);
	/** Lower/crouched hitbox — applied while the player crouches in the morph. */
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7F, 0.5F);

	/**
	 * Only one texture exists, so every entity in this morph uses the same skin whatever its
	 * state.
	 */
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("inofruits", "textures/models/morphs/ferret_walk.png");

	public FerretWalkMorphInfo() {
	}

	@Nullable
	@Override
	public ResourceLocation getTexture(LivingEntity entity) {
		return TEXTURE;
	}

	@Override
	public Component getDisplayName() {
		// The name comes from the ability's localized name, so renaming the ability also renames
		// the morph.
		return FerretWalkPointAbility.INSTANCE.get().getLocalizedName();
	}

	// Eye sits at about head height of the low quadruped.
	@Override
	public float getEyeHeight(LivingEntity entity) {
		// 0.45 keeps the eyes under the 0.5 crouching height and the 0.6 standing height, so the
		// camera stays inside both hitboxes.
		return 0.45F;
	}

	@Override
	public float getShadowSize() {
		return 0.35F;
	}

	@Override
	public boolean canMount() {
		// Mounting is refused while morphed, so the small hitbox never rides on anything.
		return false;
	}

	// Hitbox per pose: standing and crouching each get their own low size.
	@Override
	public Map<Pose, EntityDimensions> getSizes() {
		// Only STANDING and CROUCHING have sizes here; any other pose falls back to whatever
		// MorphInfo does for unlisted poses.
		return ImmutableMap.<Pose, EntityDimensions>builder().put(Pose.STANDING, STANDING_SIZE).put(Pose.CROUCHING, CROUCHING_SIZE).build();
	}

}
