/*
 * Defines a partial griffon morph for the assault-point ability. It gives a fixed texture, a 1.25x
 * client-side scale with the base model's legs hidden, and a 0.75-wide hitbox that is 2.31 tall
 * standing and 1.94 crouching. Eye heights are passed to MorphEyes, and mounting is refused. Every
 * value here is constant except the eye height that MorphEyes derives from the caster.
 */
package com.garrezo.inofruits.morphs.torigriffon;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inofruits.abilities.torigriffon.GriffonAssaultPointAbility;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class GriffonAssaultMorphInfo extends MorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.75F, 2.31F);
    /**
     * Crouching keeps the 0.75 width and lowers the height by 0.37, from 2.31 to 1.94.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.75F, 1.94F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/models/morphs/griffon_assault.png");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entitylivingbase) {
        return TEXTURE;
    }

    /**
     * Marked client-only, so server-side code must not reach this method.
     */
    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entitylivingbase, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float ticks) {
        // Hide both legs of the base model
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT))
            part.f_104207_ = false;
        // The left side gets the same treatment; without this loop only the right leg would be
        // hidden.
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT))
            part.f_104207_ = false;
        // The 1.25 factor is applied equally on all three axes, so the model draws a quarter
        // larger in every direction.
        matrix.m_85841_(1.25f, 1.25f, 1.25f);
    }

    @Override
    public Component getDisplayName() {
        return GriffonAssaultPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity caster) {
        // Both values lie below the 1.94 crouching box top; MorphEyes chooses the result from the
        // caster and these two heights.
        return MorphEyes.of(caster, 2.03F, 1.59F);
    }

    @Override
    public float getShadowSize() {
        return 0.62F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // A new map is built on each call, and only the standing and crouching poses get entries.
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
    public boolean isPartial() {
        return true;
    }
}
