// Stand-in for the devil-fruit host mod's QuadrupedMorphModel (draws nothing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.morph;

import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/** A four-legged morph model. */
public class QuadrupedMorphModel<T extends LivingEntity> extends QuadrupedModel<T> implements ArmedModel, HeadedModel
{
    public QuadrupedMorphModel(ModelPart root)
    {
        super(root);
    }

    @Override
    public void m_6002_(HumanoidArm side, PoseStack poseStack)
    {
    }

    @Override
    public ModelPart m_5585_()
    {
        return this.f_103492_;
    }

    /** Turns the head to where the entity looks. */
    public void setupHeadRotation(T entity, float headPitch, float netHeadYaw)
    {
        this.f_103492_.f_104203_ = headPitch * ((float) Math.PI / 180F);
        this.f_103492_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
    }

    /** Swings the right front leg while the entity attacks. */
    public void setupAttackAnimation(T entity, float ageInTicks)
    {
        if (this.f_102608_ > 0.0F)
        {
            this.f_170854_.f_104203_ -= (float) Math.sin(this.f_102608_ * Math.PI) * 1.2F;
        }
    }

    /** Puts every part back to its baked pose. */
    public void resetPose()
    {
        Stream.of(this.f_103492_, this.f_103493_, this.f_170852_, this.f_170853_, this.f_170854_, this.f_170855_)
                .flatMap(ModelPart::m_171331_).forEach(ModelPart::m_233569_);
    }
}
