/*
 * Defines a full-body walking horse morph with a 1.3-wide hitbox, a 1.1x render scale, eye heights
 * through MorphEyes and a 2.0 camera zoom. It seats a rider along the caster's body yaw. Unlike
 * the griffon flight form, the seat height stays the same whether or not the caster is on the
 * ground.
 */
package com.garrezo.inofruits.morphs.umauma;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.umauma.UmaUmaWalkPointAbility;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class UmaUmaWalkMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.3F, 1.7F);
    /**
     * Crouching cuts the height by 0.2, from 1.7 to 1.5, and keeps the 1.3 width.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.3F, 1.5F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/uma_uma_walk.png");
    /**
     * Added to the caster's Y in every state, so a caster at Y 70.0 seats the rider at 70.819.
     */
    private static final double RIDER_Y = 0.819D;
    /**
     * Small and positive, so the rider moves only 0.069 along the yaw direction, the opposite sign
     * to the griffon flight seat.
     */
    private static final double RIDER_FORWARD = 0.069D;

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entitylivingbase) {
        return TEXTURE;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entitylivingbase, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float ticks) {
        matrix.m_85841_(1.1f, 1.1f, 1.1f);
    }

    @Override
    public Component getDisplayName() {
        return UmaUmaWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity caster) {
        // Both values lie below the 1.5 crouching box top; MorphEyes picks the result from the
        // caster and these two heights.
        return MorphEyes.of(caster, 1.6f, 1.38f);
    }

    @Override
    public float getShadowSize() {
        return 0.8F;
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
    public double getCameraZoom(LivingEntity entitylivingbase) {
        return 2.0D;
    }

    // Seats the rider along the body yaw
    @Override
    public void positionRider(LivingEntity caster, Entity rider) {
        // Math.PI / 180 converts the body yaw from degrees to radians before the two Mth helpers
        // split it into X and Z parts scaled by RIDER_FORWARD.
        float yaw = caster.f_20883_ * (float) (Math.PI / 180.0);
        double offsetX = -Mth.m_14031_(yaw) * RIDER_FORWARD;
        double offsetZ = Mth.m_14089_(yaw) * RIDER_FORWARD;
        rider.m_6034_(caster.m_20185_() + offsetX, caster.m_20186_() + RIDER_Y, caster.m_20189_() + offsetZ);
    }

    @Override
    public boolean isPartial() {
        return false;
    }
}
