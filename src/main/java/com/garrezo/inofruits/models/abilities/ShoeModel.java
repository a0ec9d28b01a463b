/*
 * Builds and draws a client-side shoe model made of one boot and four alternative sole parts.
 * createBodyLayer registers the five named parts, and the constructor pulls them back out of a
 * root part by the same names. render draws the boot plus at most one sole, chosen from a Sole
 * value.
 */
package com.garrezo.inofruits.models.abilities;

import com.garrezo.inofruits.abilities.kutsukutsu.Sole;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShoeModel {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "shoe"), "main");
    /**
     * Used only on the boot's two cubes; the four sole parts are added without any deformation
     * argument.
     */
    private static final CubeDeformation OVER_ARMOUR = new CubeDeformation(1.15F);
    private final ModelPart boot;
    private final ModelPart fins;
    private final ModelPart plate;
    private final ModelPart spring;
    private final ModelPart blade;

    /**
     * Each string must match a name registered in createBodyLayer, so renaming a part there means
     * renaming it here too.
     */
    public ShoeModel(ModelPart root) {
        this.boot = root.m_171324_("boot");
        this.fins = root.m_171324_("fins");
        this.plate = root.m_171324_("plate");
        this.spring = root.m_171324_("spring");
        this.blade = root.m_171324_("blade");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The boot is two cubes in one part, a 4 by 4 by 4 block and a 4 by 2 by 2 piece spanning
        // z -4 to -2, so both are always drawn together.
        partdefinition.m_171599_("boot", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-2.0F, 8.0F, -2.0F, 4.0F, 4.0F, 4.0F, OVER_ARMOUR)
                        .m_171514_(0, 8).m_171488_(-2.0F, 10.0F, -4.0F, 4.0F, 2.0F, 2.0F, OVER_ARMOUR),
                PartPose.f_171404_);
        partdefinition.m_171599_("fins", CubeListBuilder.m_171558_()
                        .m_171514_(16, 0)
                        .m_171481_(-3.5F, 11.5F, -8.0F, 7.0F, 1.0F, 5.0F),
                PartPose.f_171404_);
        partdefinition.m_171599_("plate", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16)
                        .m_171481_(-3.5F, 11.0F, -4.5F, 7.0F, 2.0F, 8.0F),
                PartPose.f_171404_);
        partdefinition.m_171599_("spring", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171481_(-1.5F, 9.5F, 3.0F, 3.0F, 3.0F, 2.0F), PartPose.f_171404_);
        partdefinition.m_171599_("blade", CubeListBuilder.m_171558_()
                        .m_171514_(32, 16)
                        .m_171481_(-0.5F, 11.5F, -6.5F, 1.0F, 2.0F, 11.0F),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    /**
     * Draws the boot first, then only the sole that matches type, so one call shows at most two of
     * the five parts.
     */
    public void render(Sole type, PoseStack stack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay) {
        this.boot.m_104301_(stack, vertexConsumer, packedLight, packedOverlay);
        ModelPart sole = switch (type) {
            case WATER -> this.fins;
            case WEIGHTED -> plate;
            case SPRING -> spring;
            case SKATE -> blade;
            // Any Sole constant not listed here selects nothing, which leaves just the boot; a
            // null type instead throws NullPointerException from the switch itself.
            default -> null;
        };
        if (sole != null) sole.m_104301_(stack, vertexConsumer, packedLight, packedOverlay);
    }
}
