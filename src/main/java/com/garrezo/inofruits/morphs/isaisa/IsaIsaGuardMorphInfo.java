package com.garrezo.inofruits.morphs.isaisa;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.isaisa.IsaIsaGuardPointAbility;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Full whale form, the largest guard form; others can ride on its back.
 */
public class IsaIsaGuardMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(4.0F, 4.0F);
    /**
     * Crouching keeps the 4.0 width and drops the height to 3.2, four fifths of standing.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(4.0F, 3.2F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/isa_isa_guard.png");
    /** Model scale. The 4.0 standing height is the 20/9 of the player's 1.8 that InoMorphs declares in FormSizes. */
    private static final float SCALE = 3.0F;
    /**
     * This is 0.1 below the 4.0 top of the standing box.
     */
    private static final double RIDER_Y = 3.9D;

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return TEXTURE;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTicks) {
        // The whale model is authored about a block tall; this scale brings it up to the 4.0 box.
        matrix.m_85841_(SCALE, SCALE, SCALE);
    }

    @Override
    public Component getDisplayName() {
        // The name comes from the ability, so renaming the ability renames this form.
        return IsaIsaGuardPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // 3.4 is 0.85 of the 4.0 height, and 2.7 is about 0.84 of 3.2.
        return MorphEyes.of(entity, 3.4F, 2.7F);
    }

    @Override
    public float getShadowSize() {
        // 2.8 is 0.7 of the 4.0 width.
        return 2.8F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        return ImmutableMap.<Pose, EntityDimensions>builder()
                .put(Pose.STANDING, STANDING_SIZE)
                .put(Pose.CROUCHING, CROUCHING_SIZE)
                .build();
    }

    @Override
    public boolean canMount() {
        return false;
    }

    @Override
    public double getCameraZoom(LivingEntity entity) {
        // This is the largest camera zoom of these forms; the other full forms use 2.0 or set
        // none.
        return 10.0D;
    }

    /**
     * Seats the rider on the whale's back, at the top of the box above the caster.
     */
    @Override
    public void positionRider(LivingEntity caster, Entity rider) {
        // The rider keeps the caster's x and z, so only y is raised. The offset does not change
        // with pose, so over the 3.2 crouching box the rider sits 0.7 above the top.
        rider.m_6034_(caster.m_20185_(), caster.m_20186_() + RIDER_Y, caster.m_20189_());
    }

    @Override
    public boolean isPartial() {
        return false;
    }
}
