/*
 * Builds the ferret morph mesh by overriding the stock quadruped parts by name, and adds a
 * two-part tail under the body part f_103493_. The constructor finds tail1 under the body and
 * tail2 under tail1, which is the nesting createBodyLayer sets up. m_6973_ poses the morph each
 * frame: head look, diagonal leg swing, back arch, tail sway, then a lower stance while m_6047_
 * holds. m_6002_ places held items relative to the head part f_103492_.
 */
package com.garrezo.inofruits.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Ferret walk morph: a long low body on short legs, a small head with a snout and round ears, and
 * a two-segment tail. The six coat textures share this one UV layout.
 */
public class ItaItaWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "ita_ita_walk"), "main");

    private final ModelPart tail1;
    private final ModelPart tail2;

    public ItaItaWalkModel(ModelPart root) {
        super(root);
        // These lookups follow the nesting built in createBodyLayer, so renaming or moving a tail
        // part there must be matched here.
        this.tail1 = this.f_103493_.m_171324_("tail1");
        this.tail2 = this.tail1.m_171324_("tail2");
    }

    /**
     * Replaces the stock quadruped head, body and legs by name, so the parent class still drives
     * them. The texture is 64 by 32.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = meshDefinition.m_171576_();

        // Model y grows downward and the legs end at y 24, the ground line. The head pivots at the
        // body's front face (z -7), and the snout cube juts 2 pixels past the 5-deep head.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(38, 0).m_171488_(-2.5F, -2.5F, -5.0F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 10).m_171488_(-1.5F, -0.5F, -7.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 17.0F, -7.0F));
        head.m_171599_("rightEar", CubeListBuilder.m_171558_()
                .m_171514_(48, 10).m_171488_(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.0F, -2.5F, -1.5F));
        head.m_171599_("leftEar", CubeListBuilder.m_171558_()
                .m_171514_(54, 10).m_171488_(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.0F, -2.5F, -1.5F));

        // Centred at y 18.5 and 5 tall, the body spans y 16 to 21, so the leg pivots at y 20 sit
        // inside it and the 4-long legs reach y 24.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.5F, -2.5F, -7.0F, 5.0F, 5.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 18.5F, 0.0F));
        // The tail leaves the back of the body and droops slightly; tail2 hangs off tail1's end.
        PartDefinition tail1 = body.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(32, 19).m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.0F, 7.0F, -0.2F, 0.0F, 0.0F));
        // Pivoting at z 6, the end of the 6-long tail1, and shrunk by 0.2 on every face, tail2
        // reads as a thinner tip.
        tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(48, 19).m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(-0.2F)),
                PartPose.m_171423_(0.0F, 0.0F, 6.0F, 0.15F, 0.0F, 0.0F));

        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 19).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.8F, 20.0F, 5.5F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(8, 19).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.8F, 20.0F, 5.5F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(16, 19).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.8F, 20.0F, -5.5F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(24, 19).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.8F, 20.0F, -5.5F));

        return LayerDefinition.m_171565_(meshDefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The reset must come first, because the back arch and the m_6047_ drop below change
        // pivots with += and -=; without it those offsets would pile up from frame to frame.
        RendererHelper.resetModelToDefaultPivots(this);
        this.setupHeadRotation(entity, headPitch, netHeadYaw);

        // A quick bounding gait: the legs swing in diagonal pairs, faster when sprinting.
        float walkPos = limbSwing * (entity.m_20142_() ? 1.5F : 1.2F);
        // f_170854_ and f_170853_ share the phase walkPos, while f_170855_ and f_170852_ run half
        // a cycle behind, giving the diagonal pairs. Example: limbSwing 2 while m_20142_ is true
        // gives walkPos 3.0, and cos 3.0 is about -0.99. At full limbSwingAmount the first pair
        // swings to about -1.09 rad and the second pair to about +1.09 rad.
        this.f_170854_.f_104203_ = Mth.m_14089_(walkPos) * 1.1F * limbSwingAmount;
        this.f_170855_.f_104203_ = Mth.m_14089_(walkPos + (float) Math.PI) * 1.1F * limbSwingAmount;
        this.f_170852_.f_104203_ = Mth.m_14089_(walkPos + (float) Math.PI) * 1.1F * limbSwingAmount;
        this.f_170853_.f_104203_ = Mth.m_14089_(walkPos) * 1.1F * limbSwingAmount;

        // The back arches a little on every stride.
        this.f_103493_.f_104201_ -= (1.0F - Mth.m_14089_(walkPos * 2.0F)) * 0.4F * limbSwingAmount;

        // The sway never fully stops: its amplitude is 0.12 rad standing and 0.32 at full
        // limbSwingAmount. tail2 takes 1.3 times that, up to about 0.42 rad, on top of the yaw it
        // inherits as tail1's child.
        float tailSway = Mth.m_14031_(ageInTicks * 0.12F + walkPos * 0.5F) * (0.12F + 0.2F * limbSwingAmount);
        this.tail1.f_104204_ = tailSway;
        this.tail2.f_104204_ = tailSway * 1.3F;

        // Both offsets add to the pivots reset at the top, lowering the body by 0.8 pixel and the
        // head by 1.0 while m_6047_ holds.
        if (entity.m_6047_()) {
            this.f_103493_.f_104201_ += 0.8F;
            this.f_103492_.f_104201_ += 1.0F;
        }
    }

    /**
     * Items are carried in the mouth, so either arm is placed at the head.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.f_103492_.m_104299_(poseStack);

        // In head space, -0.45 of a block is 7.2 model pixels forward, about where the snout tip
        // sits at z -7.
        poseStack.m_85837_(0.0D, 0.1D, -0.45D);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260));
    }

    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
