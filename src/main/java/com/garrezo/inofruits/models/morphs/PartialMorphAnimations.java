/*
 * Has no instances and holds one static helper. The helper passes a model, an entity and the limb,
 * age and head-angle values unchanged to the library's Animation.animationAngles.
 */
package com.garrezo.inofruits.models.morphs;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;

public final class PartialMorphAnimations {

    private PartialMorphAnimations() {
    }

    public static <E extends LivingEntity, M extends EntityModel<E>> void followAbility(M model, E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        Animation.animationAngles(entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
