/*
 * Draws the worn sole on both legs of humanoid-model entities. The sole is read from
 * KutsuKutsuHelper and mapped to a texture that is built once per Sole value. One buffer and one
 * overlay are used for both legs. Each leg is drawn in its own pushed pose, so the right leg's
 * transform does not carry over into the left.
 */
package com.garrezo.inofruits.renderers.abilities;

import com.garrezo.inofruits.abilities.kutsukutsu.KutsuKutsuHelper;
import com.garrezo.inofruits.abilities.kutsukutsu.Sole;
import com.garrezo.inofruits.models.abilities.ShoeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders the worn sole on both legs of a humanoid entity.
 */
@OnlyIn(Dist.CLIENT)
public class ShoeLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /**
     * This map is filled once when the class loads, with one texture for every Sole value, at
     * textures/models/shoes/<key>.png.
     */
    private static final Map<Sole, ResourceLocation> TEXTURES = new EnumMap<>(Sole.class);

    static {
        for (Sole sole : Sole.values()) {
            TEXTURES.put(sole, new ResourceLocation("inofruits", "textures/models/shoes/" + sole.key + ".png"));
        }
    }

    private final ShoeModel model;

    public ShoeLayer(EntityRendererProvider.Context context, RenderLayerParent<T, M> parent) {
        super(parent);
        this.model = new ShoeModel(context.m_174023_(ShoeModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack matrix, MultiBufferSource buffer, int light, T entity,
                       float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible entities draw nothing, and non-humanoid parents are skipped because the leg
        // parts come only from HumanoidModel.
        if (entity.m_20145_() || !(m_117386_() instanceof HumanoidModel<?> humanoid)) {
            return;
        }
        Sole sole = KutsuKutsuHelper.wornSole(entity);
        // A null result means no sole is worn, so nothing is drawn.
        if (sole == null) return;

        // The lookup cannot miss, because the static block filled an entry for every Sole.
        VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110458_(TEXTURES.get(sole)));
        // The overlay is taken from the entity's state, so the shoes tint along with the body; a
        // white-flash amount of 0 adds no extra flash.
        int packed = LivingEntityRenderer.m_115338_(entity, 0.0F);

        // The right leg is drawn first, then the left; both start from the layer's unchanged pose.
        renderOn(humanoid.f_102813_, sole, matrix, vertexBuilder, light, packed);
        renderOn(humanoid.f_102814_, sole, matrix, vertexBuilder, light, packed);
    }

    /**
     * Renders the shoe on a single leg part, using that part's transform.
     * Skipped when the leg is hidden.
     */
    private void renderOn(ModelPart legPart, Sole sole, PoseStack matrix,
                          VertexConsumer vertexBuilder, int light, int overlay) {
        // A hidden leg gets no shoe, so hiding a leg hides its shoe too.
        if (!legPart.f_104207_) return;
        matrix.m_85836_();
        // The leg's pivot and rotation are applied so the shoe swings with the leg; the push and
        // pop around this step keep it from leaking into the next leg.
        legPart.m_104299_(matrix);
        model.render(sole, matrix, vertexBuilder, light, overlay);
        matrix.m_85849_();
    }
}
