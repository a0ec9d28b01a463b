/*
 * Describes a partial morph for the Fugu Fugu heavy point ability. It supplies a fixed texture, a
 * display name taken from the ability, hitboxes for two poses, two eye heights and a shadow size.
 * Each getter returns its own answer to the MorphInfo machinery, and no state is shared between
 * calls beyond the three constants.
 */
package com.garrezo.inofruits.morphs.fugufugu;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.fugufugu.FuguFuguHeavyPointAbility;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class FuguFuguHeavyMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.0F, 2.0F);
    /**
     * Crouching keeps the 1.0 width and cuts the height to 1.6, which is 80% of the 2.0 standing
     * height.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.0F, 1.6F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits",
            "textures/models/morphs/fugu_fugu_heavy.png");

    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    public Component getDisplayName() {
        return ((AbilityCore) FuguFuguHeavyPointAbility.INSTANCE.get()).getLocalizedName();
    }

    public float getEyeHeight(LivingEntity entity) {
        // The two heights, 1.62 and 1.48, go to MorphEyes.of along with the entity. The higher
        // 1.62 fits only inside the 2.0 standing box, while the lower 1.48 also fits inside the
        // 1.6 crouching box.
        return MorphEyes.of(entity, 1.62F, 1.48F);
    }

    public float getShadowSize() {
        return 0.62F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        return ImmutableMap.<Pose, EntityDimensions>builder()
                .put(Pose.STANDING, STANDING_SIZE)
                .put(Pose.CROUCHING, CROUCHING_SIZE)
                .build();
    }

    public boolean isPartial() {
        return true;
    }
}
