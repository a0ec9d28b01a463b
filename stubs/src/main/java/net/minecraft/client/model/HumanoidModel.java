// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel (not the real engine).
package net.minecraft.client.model;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * The biped model: head, hat, body, two arms and two legs, posed for walking and crouching.
 */
public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> implements ArmedModel, HeadedModel
{
    private static final float PI = (float) Math.PI;

    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public ArmPose f_102815_ = ArmPose.EMPTY;
    public ArmPose f_102816_ = ArmPose.EMPTY;
    public boolean f_102817_;
    public float f_102818_;

    public HumanoidModel(ModelPart root)
    {
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    /** The standard biped mesh, every box grown by {@code grow} and lowered by {@code yOffset}. */
    public static MeshDefinition m_170681_(CubeDeformation grow, float yOffset)
    {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, grow), PartPose.m_171419_(0.0F, yOffset, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, grow.m_171469_(0.5F)), PartPose.m_171419_(0.0F, yOffset, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(0.0F, yOffset, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(-5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(-1.9F, 12.0F + yOffset, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> m_5607_()
    {
        return ImmutableList.of(this.f_102808_);
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return ImmutableList.of(this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_, this.f_102809_);
    }

    /**
     * Unlike the game's version, this only handles walking, the ITEM arm pose, crouching and the
     * idle arm sway. Riding, swimming, the attack swing and the other arm poses are not posed, and
     * the swing progress f_102608_ is never read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        this.f_102808_.f_104204_ = netHeadYaw * (PI / 180.0F);
        this.f_102808_.f_104203_ = headPitch * (PI / 180.0F);
        this.f_102810_.f_104204_ = 0.0F;
        this.f_102811_.f_104202_ = 0.0F;
        this.f_102811_.f_104200_ = -5.0F;
        this.f_102812_.f_104202_ = 0.0F;
        this.f_102812_.f_104200_ = 5.0F;

        float swing = limbSwing * 0.6662F;
        this.f_102811_.f_104203_ = cos(swing + PI) * limbSwingAmount;
        this.f_102812_.f_104203_ = cos(swing) * limbSwingAmount;
        this.f_102811_.f_104204_ = 0.0F;
        this.f_102812_.f_104204_ = 0.0F;
        this.f_102811_.f_104205_ = 0.0F;
        this.f_102812_.f_104205_ = 0.0F;
        this.f_102813_.f_104203_ = cos(swing) * 1.4F * limbSwingAmount;
        this.f_102814_.f_104203_ = cos(swing + PI) * 1.4F * limbSwingAmount;
        this.f_102813_.f_104204_ = 0.0F;
        this.f_102814_.f_104204_ = 0.0F;
        this.f_102813_.f_104205_ = 0.0F;
        this.f_102814_.f_104205_ = 0.0F;

        if (this.f_102816_ == ArmPose.ITEM)
        {
            this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * 0.5F - PI / 10.0F;
        }
        if (this.f_102815_ == ArmPose.ITEM)
        {
            this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * 0.5F - PI / 10.0F;
        }

        if (this.f_102817_)
        {
            this.f_102810_.f_104203_ = 0.5F;
            this.f_102811_.f_104203_ += 0.4F;
            this.f_102812_.f_104203_ += 0.4F;
            this.f_102813_.f_104202_ = 4.0F;
            this.f_102814_.f_104202_ = 4.0F;
            this.f_102813_.f_104201_ = 12.2F;
            this.f_102814_.f_104201_ = 12.2F;
            this.f_102808_.f_104201_ = 4.2F;
            this.f_102810_.f_104201_ = 3.2F;
            this.f_102812_.f_104201_ = 5.2F;
            this.f_102811_.f_104201_ = 5.2F;
        }
        else
        {
            this.f_102810_.f_104203_ = 0.0F;
            this.f_102813_.f_104202_ = 0.1F;
            this.f_102814_.f_104202_ = 0.1F;
            this.f_102813_.f_104201_ = 12.0F;
            this.f_102814_.f_104201_ = 12.0F;
            this.f_102808_.f_104201_ = 0.0F;
            this.f_102810_.f_104201_ = 0.0F;
            this.f_102812_.f_104201_ = 2.0F;
            this.f_102811_.f_104201_ = 2.0F;
        }

        // Idle breathing sway of the arms.
        this.f_102811_.f_104205_ += cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.f_102812_.f_104205_ -= cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.f_102811_.f_104203_ += (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        this.f_102812_.f_104203_ -= (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        this.f_102809_.m_104315_(this.f_102808_);
    }

    /**
     * Math.cos and Math.sin are called directly, while the game uses Mth.cos and Mth.sin, which
     * read a lookup table, so the angles can differ slightly in their low digits.
     */
    private static float cos(float angle)
    {
        return (float) Math.cos(angle);
    }

    public ModelPart m_102851_(HumanoidArm arm)
    {
        return arm == HumanoidArm.LEFT ? this.f_102812_ : this.f_102811_;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack)
    {
        this.m_102851_(arm).m_104299_(poseStack);
    }

    @Override
    public ModelPart m_5585_()
    {
        return this.f_102808_;
    }

    /**
     * The game's enum has more poses, such as BLOCK and BOW_AND_ARROW, but this stub has only
     * these two, so only ITEM changes an arm in m_6973_.
     */
    public enum ArmPose
    {
        EMPTY,
        ITEM
    }
}
