package com.garrezo.inofruits.renderers.abilities;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inofruits.abilities.gamugamu.KikyuAbility;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;
import xyz.pixelatedw.mineminenomi.models.CubeModel;

/**
 * Draws a translucent gum balloon around the entity while
 * {@link com.garrezo.inofruits.abilities.gamugamu.KikyuAbility} is running.
 *
 * The balloon is a single {@link CubeModel} scaled non-uniformly
 * ({@value #SCALE_X}×{@value #SCALE_Y}×{@value #SCALE_X}), attached to the
 * head and given a small sway.
 */
public class GumBalloonLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /** Vertical shift of the balloon relative to the head (model space, y down). */
    private static final double OFFSET_UP = -0.19;
    /** Forward shift of the balloon relative to the head. */
    private static final double OFFSET_FORWARD = -0.56;
    /**
     * Scale relative to the unit cube. {@code SCALE_X} is used for width and
     * depth, {@code SCALE_Y} for height.
     */
    private static final float SCALE_X = 1.25F;
    /**
     * SCALE_Y is below SCALE_X, so the balloon comes out wider than it is tall, for example 1.25
     * wide and deep against 1.05 high.
     */
    private static final float SCALE_Y = 1.05F;
    /** Gentle sway: a small tilt that wobbles over time. */
    private static final float WOBBLE_DEGREES = 4F;
    /**
     * The angle is sin(ageInTicks * 0.06) * 4, so it swings between -4 and +4 degrees over about
     * 105 ticks (2π / 0.06).
     */
    private static final float WOBBLE_SPEED   = 0.06F;
    /** Balloon tint, a translucent pink. */
    private static final float RED = 0.96F, GREEN = 0.72F, BLUE = 0.82F, ALPHA = 0.85F;

    private final CubeModel<T> model;

    public GumBalloonLayer(EntityRendererProvider.Context context, RenderLayerParent<T, M> parent) {
        super(parent);
        model = new CubeModel<>(context.m_174023_(CubeModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack matrix, MultiBufferSource buffer, int light, T entity,
                       float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing is pushed onto the pose stack before this return, so skipping here leaves the
        // stack balanced.
        if (!isFloating(entity)) return;

        matrix.m_85836_();

        // Attach to the head so the balloon follows its movement.
        if (m_117386_() instanceof HumanoidModel<?> humanoid) {
            // A non-humanoid parent model has no head part to follow, so the balloon is then
            // placed relative to the entity's own model origin.
            humanoid.f_102808_.m_104299_(matrix);
        }

        // Shift up and forward from the head.
        matrix.m_85837_(0, OFFSET_UP, OFFSET_FORWARD);

        // A gentle wobble so it doesn't stand perfectly still like a prop.
        matrix.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(ageInTicks * WOBBLE_SPEED) * WOBBLE_DEGREES));

        // Scaling comes last, so the earlier offsets are in unscaled head space and stay fixed
        // whatever the scale.
        matrix.m_85841_(SCALE_X, SCALE_Y, SCALE_X);

        VertexConsumer vertexBuilder = buffer.m_6299_(ModRenderTypes.TRANSPARENT_COLOR);
        model.m_7695_(matrix, vertexBuilder, light, OverlayTexture.f_118083_,
                RED, GREEN, BLUE, ALPHA);

        // This pops the push made above, so head, offset and scale transforms never reach later
        // layers.
        matrix.m_85849_();
    }

    /**
     * The balloon is drawn only on frames where this check is true, so it shows only while the
     * ability runs.
     */
    private static boolean isFloating(LivingEntity entity) {
        return Techniques.isRunning(entity, KikyuAbility.INSTANCE.get());
    }
}
