// Stand-in for the devil-fruit host mod's HumanoidMorphModel (draws nothing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.morph;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/** A morph model shaped like the player model, used by partial morphs. */
public class HumanoidMorphModel<T extends LivingEntity> extends HumanoidModel<T>
{
    public HumanoidMorphModel(ModelPart root)
    {
        super(root);
    }

    /** The leg on the given side. */
    public ModelPart getLeg(HumanoidArm side)
    {
        return side == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_;
    }

    /** Draws the first-person arm (or leg); false when the model draws none. */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean flag)
    {
        return false;
    }
}
