// Stand-in for the devil-fruit host mod's RendererHelper, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

public class RendererHelper
{
    /** Puts every part of the model back to its baked pose. */
    public static void resetModelToDefaultPivots(EntityModel<?> model)
    {
        if (model instanceof HumanoidModel<?> humanoid)
        {
            Stream.of(humanoid.f_102808_, humanoid.f_102809_, humanoid.f_102810_, humanoid.f_102811_, humanoid.f_102812_, humanoid.f_102813_, humanoid.f_102814_)
                    .flatMap(ModelPart::m_171331_).forEach(ModelPart::m_233569_);
        }
        else if (model instanceof QuadrupedMorphModel<?> quadruped)
        {
            quadruped.resetPose();
        }
    }

    /** The leg on the given side of a humanoid model; none for other models. */
    public static List<ModelPart> getLegPartsFrom(EntityModel<?> model, HumanoidArm side)
    {
        if (model instanceof HumanoidModel<?> humanoid)
        {
            return List.of(side == HumanoidArm.RIGHT ? humanoid.f_102813_ : humanoid.f_102814_);
        }
        return List.of();
    }
}
