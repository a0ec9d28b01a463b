/*
 * Defines a full-body griffon flight morph with a 2.0-wide hitbox, a 1.6x render scale, a fixed
 * eye height and shadow, and a 4.5 camera zoom. It also places a rider from the caster's body yaw
 * and ground state. positionRider reads the caster's current coordinates on each call, so the seat
 * follows the griffon as it moves.
 */
package com.garrezo.inofruits.morphs.torigriffon;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inofruits.abilities.torigriffon.GriffonFlyPointAbility;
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

public class GriffonFlyMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(2.00F, 2.1F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(2.00F, 1.8F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/griffon_fly.png");
    /**
     * Seat height above the caster's Y while airborne; on the ground RIDER_GROUND_LIFT is added,
     * giving 1.90.
     */
    private static final double RIDER_Y = 1.55D;
    /**
     * Negative, so both horizontal offsets flip sign compared with a positive value and put the
     * rider on the opposite side along the yaw direction.
     */
    private static final double RIDER_FORWARD = -0.35D;
    private static final double RIDER_GROUND_LIFT = 0.35D;

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entitylivingbase) {
        return TEXTURE;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entitylivingbase, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float ticks) {
        matrix.m_85841_(1.6f, 1.6f, 1.6f);
    }

    @Override
    public Component getDisplayName() {
        return GriffonFlyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity caster) {
        // Constant for every pose, unlike the assault form; 1.68 sits below the 1.8 crouching box
        // top.
        return 1.68F;
    }

    @Override
    public float getShadowSize() {
        return 1.25F;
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
    public double getCameraZoom(LivingEntity caster) {
        return 4.5D;
    }

    // Seats the rider along the body yaw, raised a bit more while on the ground
    @Override
    public void positionRider(LivingEntity caster, Entity rider) {
        // Multiplying by 0.017453292, which is pi/180, turns the yaw from degrees to radians; the
        // walk morph spells out the same factor.
        float yaw = caster.f_20883_ * 0.017453292F;
        double offsetX = -Mth.m_14031_(yaw) * RIDER_FORWARD;
        double offsetZ = Mth.m_14089_(yaw) * RIDER_FORWARD;
        // Example: an airborne caster at Y 64.0 puts the rider at 65.55, while on the ground the
        // ternary adds 0.35 to give 65.90.
        rider.m_6034_(caster.m_20185_() + offsetX, caster.m_20186_() + RIDER_Y + (caster.m_20096_() ? RIDER_GROUND_LIFT : 0D), caster.m_20189_() + offsetZ);
    }

    @Override
    public boolean isPartial() {
        return false;
    }
}
